/*
 * Bottom-sheet dialog with one cyclic numeric wheel covering start to end, which reports the
 * chosen wheel position through IReceiveCallBack. The range, the initial position, the title and
 * the callback are only stored by their setters. onCreate, which Dialog runs on the first show,
 * applies them once: it sets the layout, sizes the window and builds the wheel. They must
 * therefore be set before the first show.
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
import com.quavalix.anxindoctor.view.wheel.NumericWheelAdapter;
import com.quavalix.anxindoctor.view.wheel.WheelStyle;
import com.quavalix.anxindoctor.view.wheel.WheelView;

public class CommonSelectIntegerDialog extends Dialog {

    private static String TAG = CommonSelectIntegerDialog.class.getSimpleName();
    /**
     * A wheel position, not a number value, selected when the wheel is built.
     */
    private int selectItem = 0;
    /**
     * The default range is 1 to 10, used unless init is called before the first show.
     */
    private int start = 1;
    private int end = 10;
    private WheelView mWheelView1;
    private WheelView mWheelView2;
    private WheelView mWheelView3;
    private TextView enter_tv;
    private Activity activity;
    private String title;
    private IReceiveCallBack mCallBack;
    private TextView title_tv;

    public CommonSelectIntegerDialog(Activity context) {
        super(context, R.style.global_dialog_style);
        this.activity = context;
    }

    private void setWheelStyle(WheelView wheelView) {
        WheelStyle style = new WheelStyle();
        style.textSize = 18;
        wheelView.getAdapter().setStyle(style);
        wheelView.setCenterSelectDrawable(activity.getResources().getDrawable(R.drawable.wheel_select_bg));
    }

    public void init(int start, int end) {
        this.start = start;
        this.end = end;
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
        // The layout holds three wheels, and only the first is used here.
        mWheelView3.setVisibility(View.GONE);
        mWheelView2.setVisibility(View.GONE);

        enter_tv = (TextView) findViewById(R.id.enter_tv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(title);
        enter_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.warn(TAG, "index:" + mWheelView1.getCurrentItem());
                if (mCallBack != null) {
                    // The callback gets the wheel position from getCurrentItem, not the number
                    // shown at that position.
                    mCallBack.receive(mWheelView1.getCurrentItem());
                }
                dismiss();
            }
        });

        // Cyclic, so scrolling past the last number continues at the first.
        mWheelView1.setCyclic(true);
        mWheelView1.setAdapter(new NumericWheelAdapter(activity, start, end));
        setWheelStyle(mWheelView1);
        mWheelView1.setCurrentItem(selectItem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.select_date_layout_3);
        initDialogLocation();
        initWheel();
    }

    /**
     * Only takes effect if called before the first show, when initWheel applies it.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * An overload, not an override, of Dialog.setTitle(CharSequence). It only stores the text that
     * initWheel puts in title_tv.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setmCallBack(IReceiveCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public interface IReceiveCallBack {
        void receive(int index);
    }

}
