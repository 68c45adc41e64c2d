/*
 * Runs when a choice is confirmed in the picker: it re-reads the row's TimeList and rewrites the
 * row text through the activity's TimeDealHelper, which initTimeConfig creates before any row
 * listener exists.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import android.view.View;

class TimeSelectedListener implements View.OnClickListener {

    final TimeItemClickListener clickListener;

    TimeSelectedListener(TimeItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        clickListener.item.tv_time.setText(clickListener.activity.timeDealHelper.getTreatTimeStr(clickListener.timeList.getAm(),
                clickListener.timeList.getPm(), clickListener.timeList.getNt()));
    }
}
