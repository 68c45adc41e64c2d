/*
 * Turns one incoming push message body into a stored record, a local broadcast and, when settings
 * allow, a system notification. The constructor parses the body with PushDataParser and then has
 * RouterManager inject pushDaoHelper; the save and every settings lookup depend on that field.
 * showMsg drives the flow. It drops messages addressed to another doctor, then gives the message a
 * random notification id, saves it and broadcasts its appId. Unless the style hides it, it cancels
 * earlier notifications with the same appId and builds a notification with a count prefix. It adds
 * lights, vibration and sound as settings allow and posts the notification under that id.
 */
package com.quavalix.anxindoctor.biz.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.PushModel;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.router.module.push.service.PushDaoService;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import java.util.List;
import java.util.Random;

public class PushNoticeDisplay {
    public static final String TAG = "AXDOC_Push_" + PushNoticeDisplay.class.getSimpleName();
    private Context context;
    /**
     * Null until the constructor's inject call fills it from the "/push/dao/push" route.
     */
    @Autowired(name = "/push/dao/push")
    PushDaoService pushDaoHelper;
    private PushModel noticeInfo;

    public PushNoticeDisplay(Context context, String msgBody) {
        this.context = context;
        noticeInfo = PushDataParser.getNoticeInfo(msgBody);
        // Injection runs after parsing, so no DAO-backed method may be called before this line.
        RouterManager.getInstance().inject(this);
    }

    /**
     * Builds a one-shot PendingIntent that starts PushDistributeService with the message key,
     * appId and notice id. The msgId goes into the action because Intent.filterEquals ignores
     * extras. With request code 0 always used, otherwise a second message's PendingIntent would
     * match the first one.
     */
    private PendingIntent getClickIntent(PushModel noticeInfo) {
        Intent intent = new Intent();
        intent.setClass(context, PushDistributeService.class);
        intent.setAction("axdoc.pushservice.action.CLICK" + noticeInfo.getMsgId());
        intent.putExtra("push_key", noticeInfo.getMsgId());
        intent.putExtra("appId", noticeInfo.getAppId());
        intent.putExtra("push_noticeId", String.valueOf(noticeInfo.getNoticeId()));
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * Builds the notification with the app name as title. A positive count prefixes the content,
     * so a count of 2 and content "X" give "[2条]X". The ticker keeps the plain content.
     */
    private Notification getNotification(int preMergeMsgCount) {
        Notification.Builder builder = NoticeUtil.getBuilder(context);
        final String title = context.getString(R.string.app_name);
        String content = noticeInfo.getContent();

        if (preMergeMsgCount > 0) {
            content = String.format("[%d条]", preMergeMsgCount) + noticeInfo.getContent();
        }
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.anxin_icon))//Bitmap
                .setSmallIcon(R.drawable.anxin_icon)//小图标
                .setTicker(noticeInfo.getContent())//提示文字
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setLights(Color.GREEN, 300, 1000)//闪光
                .setWhen(System.currentTimeMillis())//系统通知时间戳
                .setPriority(Notification.PRIORITY_DEFAULT);//设置该通知优先级
        return builder.build();
    }

    private boolean isMerge() {
        return !TextUtils.isEmpty(noticeInfo.getAppId());
    }

    /**
     * Sound, vibrate and the master switch below are each read from the DAO's stored settings
     * singleton on every call, so a settings change applies to the next message.
     */
    private boolean isNotificationSoundEnabled() {
        return pushDaoHelper.findSingleton().isSound();
    }

    private boolean isNotificationVibrateEnabled() {
        return pushDaoHelper.findSingleton().isVibrate();
    }

    /**
     * Only a style that StringUtils.toIntOr turns into 0 hides the message. Its fallback of 1
     * keeps the message shown, for example when the style is missing.
     */
    private boolean isShow(String style) {
        return StringUtils.toIntOr(style, 1) != 0;
    }

    /**
     * Cancels the posted notifications of stored messages that share this appId. Returns how many
     * stored messages other than this one share it, which becomes the count prefix. With an empty
     * appId it returns 0 and cancels nothing.
     */
    private int preMergeMsg(PushModel noticeInfo) {
        String mergeId = noticeInfo.getAppId();
        int count = 0;
        if (!TextUtils.isEmpty(mergeId)) {
            // showMsg saves the current message before calling this, so the list normally includes
            // it; its own notice id is skipped just below.
            List<PushModel> mergeMsgList = pushDaoHelper.queryMsgByMergeId(mergeId);
            Logger.debug(TAG, "preMergeMsg mergeMsgList.size=" + mergeMsgList.size());
            for (int i = 0; i < mergeMsgList.size(); i++) {
                int nId = mergeMsgList.get(i).getNoticeId();
                Logger.verbose(TAG, "preMergeMsg i=" + i + ", nId=" + nId);
                if (nId == noticeInfo.getNoticeId()) {
                    continue;
                }
                count++;
                // A stored record with id 0 still adds to the count but has no notification to
                // cancel. For ids [self, 0, 42] the count is 2 and only 42 is cancelled.
                if (nId == 0) {
                    continue;
                }
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(nId);
            }
        }
        return count;
    }

    /**
     * Stores the parsed message with the notice id that showMsg assigned just before.
     */
    private void saveMsg() {
        if (noticeInfo != null) {
            pushDaoHelper.save(noticeInfo);
        }
    }

    /**
     * Master on/off switch; when false, showMsg still saves and broadcasts but posts nothing.
     */
    public boolean isNotificationEnabled() {
        return pushDaoHelper.findSingleton().isOpen();
    }

    public void showMsg() {
        Logger.warn(TAG, "showMsg Enter...");
        // Messages whose docId differs from the logged-in doctor are neither saved nor broadcast.
        if (!ConfigDao.getDoctorId().equals(noticeInfo.getDocId())) {
            Logger.warn(TAG, "docId not is login uid and drop this msg.");
            // docId not is login uid and drop this msg.
            return;
        }
        // This time-seeded random int becomes the notification id, is stored with the message and
        // is later used by preMergeMsg to cancel it. It must be set before saveMsg so the stored
        // record carries it.
        int uId = new Random(System.currentTimeMillis()).nextInt();
        noticeInfo.setNoticeId(uId);
        saveMsg();

        // The broadcast goes out even when the style hides the notification or notifications are
        // disabled.
        Intent reconnIntent = new Intent("push_handler_app_message");
        reconnIntent.putExtra("bizId", noticeInfo.getAppId());
        LocalBroadcastManager.getInstance(context).sendBroadcast(reconnIntent);
        Logger.warn(TAG, "showMsg LocalBroadcastManager sendBroadcast with=" + noticeInfo.getMUri());

        if (!isShow(noticeInfo.getStyle())) {
            Logger.warn(TAG, "showMsg isShow is false and drop this msg.");
            return;
        }

        // The merge runs before the new notification is posted, so only older notifications with
        // this appId are cancelled.
        final int preMergeMsgCount = preMergeMsg(noticeInfo);
        Notification notification = getNotification(preMergeMsgCount);

        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

        // Inside the notification time window, default lights are added, plus vibration and sound
        // as settings allow. Outside the window only the builder's green light pattern and
        // FLAG_SHOW_LIGHTS apply.
        if (PushSettingInfo.isNotificationTime()) {
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            if (isNotificationVibrateEnabled()) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }
            if (isNotificationSoundEnabled()) {
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
        }
        notification.contentIntent = getClickIntent(noticeInfo);

        Logger.info(TAG, "notificationManager() notify is called!");
        if (!noticeInfo.isShown() && isNotificationEnabled()) {
            NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            noticeInfo.setShown(true);
            // The badge count is fixed at 1. On Xiaomi it is attached to the notification;
            // elsewhere it is set on the launcher icon.
            if (AppUtils.isXiaomi()) {
                me.leolin.shortcutbadger.ShortcutBadger.applyNotification(context, notification, 1);
            } else {
                me.leolin.shortcutbadger.ShortcutBadger.applyCount(context, 1);
            }
            // Posted under uId, the same id stored with the message, so a later message with this
            // appId can cancel it.
            mNM.notify(uId, notification);
        } else {
            Logger.warn(TAG, "noticeInfo has been shown and dropped! msgId=" + noticeInfo.getMsgId());
        }
    }
}
