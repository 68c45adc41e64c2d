/*
 * Runs the return once the confirmation dialog fires this callback, using the activity and reward
 * held by the RefuseClickListener that created it; the which argument is not inspected.
 */
package com.quavalix.anxindoctor.biz.reward;

import android.content.DialogInterface;

class RefuseConfirmListener implements DialogInterface.OnClickListener {
    final RefuseClickListener clickListener;

    RefuseConfirmListener(RefuseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.activity.refuseReward(clickListener.reward.get_id());
    }
}
