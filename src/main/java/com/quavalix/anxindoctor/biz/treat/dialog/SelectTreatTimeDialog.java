package com.quavalix.anxindoctor.biz.treat.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.quavalix.anxindoctor.vo.TreatSetModel;

/**
 * Picks the morning / afternoon / evening periods of one weekday. On confirm the choice is written
 * into the TimeList (1 on, 0 off) and the listener is told.
 */
public class SelectTreatTimeDialog {

    private final Context context;
    private final String[] names;
    private final View.OnClickListener listener;
    private TreatSetModel.TimeList timeList;

    public SelectTreatTimeDialog(Context context, String amDes, String pmDes, String ntDes, View.OnClickListener listener) {
        this.context = context;
        this.names = new String[]{"上午 " + amDes, "下午 " + pmDes, "晚上 " + ntDes};
        this.listener = listener;
    }

    public void selectAmPmNt(TreatSetModel.TimeList timeList) {
        this.timeList = timeList;
    }

    public void show() {
        final boolean[] checked = {timeList.getAm() == 1, timeList.getPm() == 1, timeList.getNt() == 1};
        new AlertDialog.Builder(context).setTitle("选择时段")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        timeList.setAm(checked[0] ? 1 : 0);
                        timeList.setPm(checked[1] ? 1 : 0);
                        timeList.setNt(checked[2] ? 1 : 0);
                        if (listener != null) {
                            listener.onClick(null);
                        }
                    }
                })
                .setNegativeButton("取消", null).show();
    }
}
