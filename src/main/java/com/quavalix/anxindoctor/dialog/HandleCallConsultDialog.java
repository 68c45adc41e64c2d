/*
 * Shows a dialog where the user picks one appointment time for a call consultation. The
 * constructor copies the time list out of the given CallAppointedTime and builds a today or
 * tomorrow label from the server time and tag. It then sizes the window and wires the grid and the
 * two buttons. A chosen time reaches the caller only through ResultCallback, when OK is pressed
 * with a non-zero selection.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.HandleCallTimeAdapter;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.util.ResultCallback;
import com.quavalix.anxindoctor.vo.CallAppointedTime;

import java.util.ArrayList;
import java.util.List;

public class HandleCallConsultDialog extends Dialog {
    private HandleCallTimeAdapter adapter;
    private GridView gridView;
    private final String TAG = getClass().getSimpleName();
    private int itemHeightDp = 44;//每个item的高度
    private int COUNT = 12;//设定展示12个数据，如果超过这个数据，gridview可以滚动
    /**
     * Working copy of the server's time list. It stays empty when the data or its list is null,
     * and the grid then shows no slots.
     */
    private List<CallAppointedTime.AppointTime> appointTimeList = new ArrayList<>();
    private Context activity;
    private ResultCallback callback;
    private CallAppointedTime callAppointedTime;
    private String dateTime = "";

    public HandleCallConsultDialog(Context context, CallAppointedTime callAppointedTime, String tag, String day, ResultCallback callback) {
        super(context, R.style.global_dialog_style);
        setContentView(R.layout.dialog_handle_call_consult);
        activity = context;
        this.callback = callback;
        this.callAppointedTime = callAppointedTime;
        // Order matters: bindData fills appointTimeList and handleTimeTag sets dateTime, and
        // initView reads both afterwards.
        bindData();
        handleTimeTag(tag, day);
        setDialogLocation(context);
        initView();
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        if (callAppointedTime == null) {
            return;
        }
        if (callAppointedTime.getTimeList() != null) {
            appointTimeList.clear();
            appointTimeList.addAll(callAppointedTime.getTimeList());
        }
    }

    private void initView() {
        Button cancel = (Button) findViewById(R.id.btn_cancel);
        Button ok = (Button) findViewById(R.id.btn_ok);
        TextView timeTag = (TextView) findViewById(R.id.tv_timetag);
        timeTag.setText(dateTime);
        gridView = (GridView) findViewById(R.id.grid_view);
        adapter = new HandleCallTimeAdapter(activity);
        if (callAppointedTime != null) {
            // The server time is handed to the adapter before the list is loaded into it.
            adapter.setServerTime(callAppointedTime.getServerTime());
        }
        setGridViewHeight(gridView);
        gridView.setAdapter(adapter);
        adapter.updateData(appointTimeList);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A selection of 0 means nothing is chosen, so the dialog stays open and the
                // callback is not called.
                if (adapter.getSelectTime() == 0) {
                    return;
                }
                if (callback != null) {
                    callback.onResult(adapter.getSelectTime());
                }
                dismiss();
            }
        });


    }

    private void setDialogLocation(Context context) {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The width is four fifths of the screen, so a 1080 px screen gives 864 px, and the height
        // follows the content.
        wl.width = DensityUtils.getScreenWidth(context) * 4 / 5;
        wl.height = android.app.ActionBar.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    private void setGridViewHeight(GridView gridView) {
        if (appointTimeList == null) {  //列表为空
            return;
        }
        int dataAcount = appointTimeList.size();
        // The height is fixed only when there are more than COUNT items; with 12 or fewer the grid
        // keeps its layout height. Example: 13 items gives dp2px(12 / 2 * 44) = dp2px(264), and
        // the remaining slots are reached by scrolling.
        if (dataAcount > COUNT) {//判断数据数量是否大于设置的条目数，超过设置的条目，数据必须要滑动
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = DensityUtils.dp2px(activity, COUNT / 2 * itemHeightDp);//COUNT/2=行数
            gridView.setLayoutParams(params);
        }
    }

    public void handleTimeTag(String tag, String day) {
        // Without data, dateTime keeps its empty default and the label shows nothing.
        if (callAppointedTime == null) {
            return;
        }
        // Only the day of the month is compared. Example: a server time on the 15th and a tag that
        // parses to the 15th gives "今天" (today) plus the converted day text; any other day gives
        // "明天" (tomorrow).
        if (DateUtils.getDayOfMonth(callAppointedTime.getServerTime()) == DateUtils.getDateDayOfMonth(DateUtils.parseDate(tag))) {
            dateTime = "今天" + DateUtils.amPmToChinese(day);
        } else {
            dateTime = "明天" + DateUtils.amPmToChinese(day);
        }
    }

}
