/*
 * Handles a tap on a reward's return link. Unless the reward is already returned, it asks for
 * confirmation and passes its activity and reward to RefuseConfirmListener.
 */
package com.quavalix.anxindoctor.biz.reward;

import android.view.View;

import com.quavalix.anxindoctor.dialog.DialogUtils;
import com.quavalix.anxindoctor.vo.Reward;

class RefuseClickListener implements View.OnClickListener {
    final RewardDetailActivity activity;
    final Reward reward;

    RefuseClickListener(RewardDetailActivity activity, Reward reward) {
        this.activity = activity;
        this.reward = reward;
    }

    @Override
    public void onClick(View v) {
        // Status 2 means already returned to the patient, so no confirmation is offered for it.
        if (reward.getStatus() == 2) {
            return;
        }
        DialogUtils.dialogEnterCancel(activity.defaultCallback.getActivity(), "提醒", "确认退还患者为我赠送的心意？", new RefuseConfirmListener(this), "确定", "取消");
    }
}
