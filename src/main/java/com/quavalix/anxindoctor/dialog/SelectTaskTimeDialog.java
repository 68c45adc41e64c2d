/*
 * A bottom-sheet picker for an interval given as a number plus a unit of day, week or month. The
 * range of the number wheel depends on the unit (1–30 days, 1–52 weeks, 1–24 months), and changing
 * the unit swaps in a new number adapter and reapplies the remembered position. setSelect takes a
 * one-based unit and number before the dialog is created, and the callback also returns both
 * one-based. Confirming reports the choice but does not dismiss the dialog.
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
import com.quavalix.anxindoctor.view.wheel.NumericWheelAdapter;
import com.quavalix.anxindoctor.view.wheel.WheelStyle;
import com.quavalix.anxindoctor.view.wheel.WheelView;

import java.util.Arrays;
import java.util.List;

public class SelectTaskTimeDialog extends Dialog {

    public static final String DAY = "天";
    public static final String WEEK = "周";
    public static final String MONTH = "月";
    private static String TAG = SelectTaskTimeDialog.class.getSimpleName();
    private WheelView mNumberWheelView;
    private WheelView mUnitWheelView;
    private WheelView mWheelView3;
    private Activity activity;


    private TextView enter_tv;
    private TextView title_tv;


    private IReceiveCallBack mCallBack;
    /**
     * Holds the one-based unit from setSelect (1 = day); the default 0 becomes index -1 in
     * initWheel.
     */
    private int selectUnitIndex = 0;//单位选中状态
    private int selectNumber = 0;//数字选中状态
    /**
     * Zero-based position of the number wheel, updated on every change so that a unit switch can
     * restore it.
     */
    private int numberIndex = 0;//数字选中状态


    public SelectTaskTimeDialog(Activity context) {
        super(context, R.style.global_dialog_style);
        this.activity = context;
    }

    /**
     * 根据单位获取数字适配器
     */
    private NumericWheelAdapter getNumericWheelAdapterByUnit(int index) {
        // Indexes 0, 1 and 2 match DAY, WEEK and MONTH. Any other index, such as the -1 produced
        // by the default selectUnitIndex of 0, falls back to the 1–30 day range. Every range
        // starts at 1, which the confirm handler relies on when it adds 1 to a wheel position.
        NumericWheelAdapter resultGroup = new NumericWheelAdapter(activity, 1, 30);
        switch (index) {
            case 0:
                resultGroup = new NumericWheelAdapter(activity, 1, 30);
                break;
            case 1:
                resultGroup = new NumericWheelAdapter(activity, 1, 52);
                break;
            case 2:
                resultGroup = new NumericWheelAdapter(activity, 1, 24);
                break;
        }
        return resultGroup;
    }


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
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtils.getScreenWidth(getContext());
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.AnimDialog_bottom_to_up);
    }


    public void initWheel() {
        // The positions of these labels must stay aligned with the cases in
        // getNumericWheelAdapterByUnit.
        List<String> strings = Arrays.asList(DAY, WEEK, MONTH);
        mNumberWheelView = findViewById(R.id.wheelView1);
        mUnitWheelView = findViewById(R.id.wheelView2);
        mWheelView3 = findViewById(R.id.wheelView3);
        mWheelView3.setVisibility(View.GONE);

        enter_tv = findViewById(R.id.enter_tv);
        title_tv = findViewById(R.id.title_tv);

        enter_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.warn(TAG, "number:" + mNumberWheelView.getCurrentItem());
                Logger.warn(TAG, "unit:" + mUnitWheelView.getCurrentItem());
                if (mCallBack != null) {
                    // Both positions are zero-based, so adding 1 gives the unit (1 = day, 2 =
                    // week, 3 = month) and the number itself; for example, positions 1 and 9
                    // report week and 10.
                    mCallBack.receive(mUnitWheelView.getCurrentItem() + 1, mNumberWheelView.getCurrentItem() + 1);
                }
            }
        });

        mNumberWheelView.setCyclic(true);
        // Built from the preset unit converted to zero-based; for example, setSelect(2, 10) gives
        // the 1–52 week range.
        mNumberWheelView.setAdapter(getNumericWheelAdapterByUnit(selectUnitIndex - 1));

        mUnitWheelView.setAdapter(new ArrayWheelAdapter<String>(activity, strings));
        mUnitWheelView.setCyclic(false);

        mUnitWheelView.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A new adapter has no style, so it is restyled here, and the remembered number
                // position is applied again.
                mNumberWheelView.setAdapter(getNumericWheelAdapterByUnit(newValue));
                setWheelStyle(mNumberWheelView);
                mNumberWheelView.setCurrentItem(numberIndex);

            }
        });

        mNumberWheelView.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                numberIndex = newValue;
            }
        });

        // Styling comes after both adapters are set, because setWheelStyle reads each wheel's
        // adapter.
        setWheelStyle(mNumberWheelView);
        setWheelStyle(mUnitWheelView);
        // The one-based presets become zero-based positions; with setSelect(2, 10) the number
        // wheel lands on 10 and the unit wheel on the week label.
        mNumberWheelView.setCurrentItem(selectNumber - 1);
        mUnitWheelView.setCurrentItem(selectUnitIndex - 1);
        // Syncs numberIndex with the position the number wheel actually holds, so the first unit
        // change restores that position.
        numberIndex = mNumberWheelView.getCurrentItem();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_date_layout_3);
        initDialogLocation();
        initWheel();
    }


    /**
     * Must be called before the dialog is created; both values are one-based and are read only in
     * initWheel.
     */
    public void setSelect(int unitIndex, int number) {
        selectUnitIndex = unitIndex;
        selectNumber = number;
    }

    public void setmCallBack(IReceiveCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public interface IReceiveCallBack {
        void receive(int unitIndex, int number);
    }


}
