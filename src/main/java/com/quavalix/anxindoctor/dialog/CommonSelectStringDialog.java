/*
 * Bottom-sheet dialog with one wheel over a list of strings, which reports the chosen string
 * through IReceiveCallBack. The setters only store the list, the initial name, the title and the
 * callback. onCreate, which Dialog runs on the first show, sizes the window and builds the wheel
 * from them once. The list must be set before the first show, because building the wheel and
 * confirming both read it.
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

import java.util.List;

public class CommonSelectStringDialog extends Dialog {

    private static String TAG = CommonSelectStringDialog.class.getSimpleName();
    private WheelView mWheelView1;
    private WheelView mWheelView2;
    private WheelView mWheelView3;
    private TextView enter_tv;
    private Activity activity;
    private String selectName;
    private String title;
    /**
     * Wheel positions index into this list, both when the wheel is built and when confirm is
     * pressed.
     */
    private List<String> stringList;
    private IReceiveCallBack mCallBack;
    private TextView title_tv;

    public CommonSelectStringDialog(Activity context) {
        super(context, R.style.global_dialog_style);
        this.activity = context;
    }

    private void setWheelStyle(WheelView wheelView) {
        WheelStyle style = new WheelStyle();
        style.textSize = 18;
        wheelView.getAdapter().setStyle(style);
        wheelView.setCenterSelectDrawable(activity.getResources().getDrawable(R.drawable.wheel_select_bg));
    }


    public void initDialogLocation() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full screen width and bottom gravity place the dialog as a sheet along the lower edge of
        // the screen.
        layoutParams.width = DensityUtils.getScreenWidth(this.getContext());
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.AnimDialog_bottom_to_up);
    }


    public void initWheel() {
        mWheelView1 = (WheelView) findViewById(R.id.wheelView1);
        mWheelView2 = (WheelView) findViewById(R.id.wheelView2);
        mWheelView3 = (WheelView) findViewById(R.id.wheelView3);
        // Only the first of the layout's three wheels is used.
        mWheelView3.setVisibility(View.GONE);
        mWheelView2.setVisibility(View.GONE);

        enter_tv = (TextView) findViewById(R.id.enter_tv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(title);

        enter_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.warn(TAG, "index:" + mWheelView1.getCurrentItem());
                // With an empty list no value is reported, but the dialog still closes.
                if (mCallBack != null && stringList.size() > 0) {
                    mCallBack.receive(stringList.get(mWheelView1.getCurrentItem()));
                }
                dismiss();
            }
        });

        // The wheel is not set cyclic, so it stops at both ends of the list.
        mWheelView1.setAdapter(new ArrayWheelAdapter<String>(activity, stringList));
        setWheelStyle(mWheelView1);
        // The start position comes from indexOf, which matches by equals and returns -1 when
        // selectName is absent or was never set.
        mWheelView1.setCurrentItem(stringList.indexOf(selectName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.select_date_layout_3);
        initDialogLocation();
        initWheel();
    }

    /**
     * Only takes effect if called before the first show, when initWheel looks it up.
     */
    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    public void setStringList(List<String> stringList) {
        this.stringList = stringList;
    }

    /**
     * An overload of Dialog.setTitle(CharSequence) that only stores the text initWheel shows in
     * title_tv.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setmCallBack(IReceiveCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public interface IReceiveCallBack {
        void receive(String name);
    }

}
