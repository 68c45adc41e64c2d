/*
 * Handles taps on and dismissals of push notifications, running on the IntentService worker
 * thread. A click action first flags every stored message that shares the tapped notice's biz id
 * as deleted, then opens either the home screen or the splash screen with the message key
 * attached. A delete action removes the stored rows for a biz id and cancels the notification
 * derived from it. The action string and the extras "push_key", "push_noticeId" and "bizId" decide
 * which path runs and on what data.
 */
package com.quavalix.anxindoctor.biz.push;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.biz.main.HomeActivity;
import com.quavalix.anxindoctor.biz.main.SplashActivity;
import com.quavalix.anxindoctor.db.entity.PushModel;
import com.quavalix.anxindoctor.biz.push.db.PushDaoHelper;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.StringUtils;

import java.util.List;

public class PushDistributeService extends IntentService {
    public final static String TAG = "AXDOC_Push_" + PushDistributeService.class.getSimpleName();

    public PushDistributeService() {
        super("PushDistributeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents with no action are dropped. The match uses contains(), so any action that embeds
        // a marker qualifies, and the click marker is tested first.
        if (intent == null || intent.getAction() == null) return;
        String action = intent.getAction();
        if (action.contains("axdoc.pushservice.action.CLICK")) {
            markMergedMsgsDeleted(intent);
            enterBizApps(intent);
        } else if (action.contains("axdoc.pushservice.action.DELETE")) {
            removeBizMessages(intent);
        }
    }

    private void enterBizApps(Intent intent) {
        String appData = intent.getStringExtra("push_data");
        String msgKey = intent.getStringExtra("push_key");
        Logger.debug(TAG, "doEnterBizApps: msgKey=" + msgKey + ", appData = " + appData);
        // A missing or empty key launches nothing, but by this point the matching messages have
        // already been flagged as deleted.
        if (TextUtils.isEmpty(msgKey)) return;
        launchAppWithData(msgKey);
    }

    private void launchAppWithData(String appData) {
        Intent launchIntent = new Intent();
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity, and SINGLE_TOP reuses an instance already on top of the task.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        launchIntent.putExtra("push_key", appData);
        // The static flag on HomeActivity picks the target: true opens HomeActivity directly,
        // false goes through SplashActivity.
        if (HomeActivity.delayedRefreshDone) {
            launchIntent.setClass(AnXinDoctorApp.getInstance(), HomeActivity.class);
        } else {
            launchIntent.setClass(AnXinDoctorApp.getInstance(), SplashActivity.class);
        }
        AnXinDoctorApp.getInstance().startActivity(launchIntent);
    }

    /**
     * Looks up the notice by its id, then takes that notice's biz id and flags every row with it
     * as deleted, saving the whole list in one call. Rows are kept, not removed. An unknown
     * noticeId changes nothing, but the done message is still logged.
     */
    private void markMergedMsgsDeleted(final Intent intent) {
        intent.getStringExtra("push_key");
        final String noticeId = intent.getStringExtra("push_noticeId");
        if (!TextUtils.isEmpty(noticeId)) {
            PushDaoHelper pushDaoHelper = new PushDaoHelper();
            PushModel pushModel = pushDaoHelper.findByNoticeId(noticeId);
            if (null != pushModel) {
                List<PushModel> list = pushDaoHelper.queryMsgByBizid(pushModel.getBizId());
                for (PushModel model : list) {
                    model.setIsDel(true);
                }
                pushDaoHelper.saveList(list);
            }
            Logger.debug(TAG, "updateMergeMsgTable done and noticeId=" + noticeId);
        }
    }

    /**
     * Deletes all rows for bizId, then cancels the notification whose id is
     * StringUtils.toIntOrZero(bizId). An empty bizId does nothing.
     */
    private void removeBizMessages(final Intent intent) {
        String bizId = intent.getStringExtra("bizId");
        Logger.debug(TAG, "deleteMergeMsgTable: bizId=" + bizId);
        if (!TextUtils.isEmpty(bizId)) {
            PushDaoHelper pushDaoHelper = new PushDaoHelper();
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            List<PushModel> pullList = pushDaoHelper.queryMsgByBizid(bizId);
            for (PushModel pushModel : pullList) {
                // Rows are removed one at a time by their own id after the biz id query returns
                // them.
                pushDaoHelper.deleteData(pushModel.getId());
            }
            nm.cancel(StringUtils.toIntOrZero(bizId));
        }
    }
}
