/*
 * Opens the time-slot picker for one weekday row of the consultation settings screen. It passes
 * the morning, afternoon and night descriptions from the activity's loaded model and preselects
 * the row's current slots. A TimeSelectedListener built from this object rewrites the row text
 * once a choice is confirmed.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import android.view.View;

import com.quavalix.anxindoctor.biz.treat.dialog.SelectTreatTimeDialog;
import com.quavalix.anxindoctor.biz.treat.util.TreatSelectTimeItem;
import com.quavalix.anxindoctor.vo.TreatSetModel;

class TimeItemClickListener implements View.OnClickListener {

    final TreatSelectTimeItem item;

    final TreatSetModel.TimeList timeList;

    final TreatSettingActivity activity;

    TimeItemClickListener(TreatSettingActivity activity, TreatSelectTimeItem item,
                          TreatSetModel.TimeList timeList) {
        this.activity = activity;
        this.item = item;
        this.timeList = timeList;
    }

    @Override
    public void onClick(View v) {
        SelectTreatTimeDialog dialog = new SelectTreatTimeDialog(activity.mActivity, activity.treatSetModel.getAmDes(),
                activity.treatSetModel.getPmDes(), activity.treatSetModel.getNtDes(), new TimeSelectedListener(this));
        dialog.selectAmPmNt(timeList);
        dialog.show();
    }
}
