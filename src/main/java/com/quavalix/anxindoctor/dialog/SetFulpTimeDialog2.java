/*
 * Shows a titled alert dialog as soon as it is constructed, holding five radio buttons. The button
 * at index id starts checked. Taps on the buttons move currentId to the tapped button's position
 * in the list. Confirm passes that position to the callback as a decimal string, and cancel only
 * dismisses. initDialog has to run before initListener, since initView, called while the dialog is
 * built, is what assigns the five button fields that the listener setup dereferences.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class SetFulpTimeDialog2 implements View.OnClickListener {

    private static final String TAG = SetFulpTimeDialog2.class.getSimpleName();
    private Context activity;
    private ResultCallback callback;
    private int currentId = 0;
    private RadioButton time_rb_1;
    private RadioButton time_rb_2;
    private RadioButton time_rb_3;
    private RadioButton time_rb_4;
    private RadioButton time_rb_5;
    private List<RadioButton> timeRadioButtons;

    public SetFulpTimeDialog2(Context activity, int id, ResultCallback resultCallback) {
        this.activity = activity;
        this.callback = resultCallback;
        this.currentId = id;
        initDialog();
        initListener();

    }

    private void initDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        View view = View.inflate(activity, R.layout.set_fulp_time_dialog2, null);
        initView(view);
        dialog.setView(view);
        dialog.setTitle("设置提醒");
        dialog.setNeutralButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    // Reports currentId even when no button was tapped, so an initial id of 9
                    // reaches the callback as "9" although no button appeared checked.
                    callback.onResult("" + currentId);
                }
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void initListener() {
        time_rb_1.setOnClickListener(this);
        time_rb_2.setOnClickListener(this);
        time_rb_3.setOnClickListener(this);
        time_rb_4.setOnClickListener(this);
        time_rb_5.setOnClickListener(this);
    }

    private void initView(View view) {
        timeRadioButtons = new ArrayList<>();
        time_rb_1 = (RadioButton) view.findViewById(R.id.time_rb_1);
        time_rb_2 = (RadioButton) view.findViewById(R.id.time_rb_2);
        time_rb_3 = (RadioButton) view.findViewById(R.id.time_rb_3);
        time_rb_4 = (RadioButton) view.findViewById(R.id.time_rb_4);
        time_rb_5 = (RadioButton) view.findViewById(R.id.time_rb_5);
        timeRadioButtons.add(time_rb_1);
        timeRadioButtons.add(time_rb_2);
        timeRadioButtons.add(time_rb_3);
        timeRadioButtons.add(time_rb_4);
        timeRadioButtons.add(time_rb_5);
        // An id at or beyond the list size, such as 5 here, leaves all five buttons unchecked.
        if (currentId < timeRadioButtons.size()) {
            timeRadioButtons.get(currentId).setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the button already recorded as current changes nothing and skips the loop.
        if (currentId < timeRadioButtons.size() && timeRadioButtons.get(currentId).getId() == view.getId()) {
            return;
        }
        // Example: with currentId 1, tapping the fifth button sets currentId to 4 and unchecks
        // buttons 0 to 3. The tapped button stays checked because a click on a radio button only
        // checks it.
        for (int i = 0; i < timeRadioButtons.size(); i++) {
            if (timeRadioButtons.get(i).getId() == view.getId()) {
                currentId = i;
            } else {
                timeRadioButtons.get(i).setChecked(false);
            }
        }
    }
}
