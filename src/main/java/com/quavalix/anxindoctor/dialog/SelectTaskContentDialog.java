/*
 * A bottom sheet with one wheel that lets the user pick one TaskBean.ContentBean by its title.
 * Callers set the bean list, the preselected title and the callback before showing it, because
 * onCreate reads all three once when it builds the wheel. Pressing the confirm view hands the bean
 * at the wheel's current position to the callback and closes the sheet.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.view.wheel.ArrayWheelAdapter;
import com.quavalix.anxindoctor.view.wheel.WheelStyle;
import com.quavalix.anxindoctor.view.wheel.WheelView;
import com.quavalix.anxindoctor.vo.TaskBean;

import java.util.ArrayList;
import java.util.List;

public class SelectTaskContentDialog extends Dialog {
    private static String TAG = SelectTaskContentDialog.class.getSimpleName();
    private WheelView mWheelView1;
    private WheelView mWheelView2;
    private WheelView mWheelView3;
    private Activity activity;


    private TextView enter_tv;
    private TextView title_tv;


    private IReceiveCallBack mCallBack;


    private List<TaskBean.ContentBean> beanList;
    private String selectName;

    public SelectTaskContentDialog(Activity context) {
        super(context, R.style.global_dialog_style);
        this.activity = context;
    }


    /**
     * Builds the wheel labels in list order, so wheel position i always names beanList.get(i); a
     * null list yields an empty wheel.
     */
    private List<String> getData() {
        List<String> strings = new ArrayList<>();
        if (beanList != null) {
            for (TaskBean.ContentBean bean : beanList) {
                strings.add(bean.getTitle());
            }
        }
        return strings;

    }

    /**
     * Reads the wheel's adapter, so it must run after setAdapter.
     */
    private void setWheelStyle(WheelView wheelView) {
        WheelStyle style = new WheelStyle();
        style.textSize = 18;
        wheelView.getAdapter().setStyle(style);
        wheelView.setCenterSelectDrawable(activity.getResources().getDrawable(R.drawable.wheel_select_bg));
    }

    /**
     * 设置弹框的位置和宽度
     */
    public void initDialogLocation() {
        // Stretches the window to the full screen width and anchors it to the bottom, which
        // together with the slide-up animation makes it behave as a bottom sheet.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtils.getScreenWidth(getContext());
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.AnimDialog_bottom_to_up);
    }


    public void initWheel() {
        mWheelView1 = findViewById(R.id.wheelView1);
        mWheelView2 = findViewById(R.id.wheelView2);
        mWheelView3 = findViewById(R.id.wheelView3);
        // The shared layout holds three wheels; only the first is used here.
        mWheelView3.setVisibility(View.GONE);
        mWheelView2.setVisibility(View.GONE);

        enter_tv = findViewById(R.id.enter_tv);
        title_tv = findViewById(R.id.title_tv);
        title_tv.setText("添加随访内容");

        enter_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.warn(TAG, "index:" + mWheelView1.getCurrentItem());
                if (mCallBack != null) {
                    // The wheel index maps straight back into beanList because getData built the
                    // labels from it in the same order.
                    mCallBack.receive(beanList.get(mWheelView1.getCurrentItem()));
                }
                dismiss();
            }
        });

        List<String> data = getData();

        mWheelView1.setAdapter(new ArrayWheelAdapter<>(activity, data));
        setWheelStyle(mWheelView1);
        // indexOf gives the first title equal to selectName, or -1 when selectName is null or
        // absent; WheelView decides how a -1 position is treated.
        mWheelView1.setCurrentItem(data.indexOf(selectName));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_date_layout_3);
        initDialogLocation();
        initWheel();
    }

    /**
     * Read only in onCreate, so replacing the list after the first show does not refresh the
     * wheel.
     */
    public void setBeanList(List<TaskBean.ContentBean> beanList) {
        this.beanList = beanList;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    public void setmCallBack(IReceiveCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public interface IReceiveCallBack {
        void receive(TaskBean.ContentBean bean);
    }


}
