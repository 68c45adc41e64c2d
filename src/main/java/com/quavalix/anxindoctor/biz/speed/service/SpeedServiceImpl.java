package com.quavalix.anxindoctor.biz.speed.service;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.biz.BizServiceImpl;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.callback.StatusCallback;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.PushModel;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.json.JsonUtils;
import com.quavalix.anxindoctor.router.module.push.service.PushDaoService;
import com.quavalix.anxindoctor.router.module.speed.SpeedService;
import com.quavalix.anxindoctor.vo.SendSpeedResult;
import com.quavalix.anxindoctor.vo.SpeedChat;

/**
 * 快速问诊：页面入口和会话请求，结果都经 ErrorCallback 返回
 */
@Route(path = "/consultSpeed/service")
public class SpeedServiceImpl extends BizServiceImpl implements SpeedService {
    /**
     * Push app ids of quick-consult notices.
     */
    private static final String[] PUSH_APP_IDS = {"1115", "1116"};

    /**
     * Parses the body into a SpeedChat; LogBean carries a JSONObject, hence the adapter Gson.
     */
    public static void loadChat(ApiRequest<String> request, final ErrorCallback<SpeedChat> callback) {
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String obj) {
                SpeedChat chat = null;
                if (error == null) {
                    try {
                        chat = JsonUtils.newGsonWithJsonObjectAdapter().fromJson(obj, SpeedChat.class);
                    } catch (Exception e) {
                        error = e;
                    }
                    if (error == null && chat == null) {
                        error = new Exception(JsonParseUtils.PARSE_ERROR_MSG);
                    }
                }
                callback.onError(error, chat);
            }
        });
    }

    /**
     * Replies other than 200 are also reported through onStatus with their code and message.
     */
    public static void send(ApiRequest<String> request, final StatusCallback<SendSpeedResult> callback) {
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void showToast(boolean isShowToast) {
                super.showToast(isShowToast);
                callback.onStatus(code, data);
            }

            @Override
            public void onComplete(Throwable error, String obj) {
                callback.onError(error, error == null ? JsonParseUtils.parseObject(obj, SendSpeedResult.class) : null);
            }
        });
    }

    /**
     * Cancels the posted notifications of the given push app ids.
     */
    public static void cancelNotices(Context context, String[] appIds) {
        PushDaoService<PushModel> pushDao = RouterManager.getInstance().getByPath("/push/dao/push");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (pushDao == null || manager == null) {
            return;
        }
        for (String appId : appIds) {
            for (PushModel model : pushDao.queryMsgByAppId(appId)) {
                Integer noticeId = model.getNoticeId();
                if (noticeId != null && noticeId != 0) {
                    manager.cancel(noticeId);
                }
            }
        }
    }

    /**
     * 1 clears this business's notifications from the status bar; other values leave them.
     */
    @Override
    public void clearNotice(int isClear) {
        if (isClear == 1) {
            cancelNotices(mContext, PUSH_APP_IDS);
        }
    }

    @Override
    public void finishChat(String speedChatId, final ErrorCallback<String> callback) {
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.speedDocFinishChat);
        request.put("speedChatId", speedChatId);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String obj) {
                callback.onError(error, obj);
            }
        });
    }

    @Override
    public void getSpeedDetail(String speedChatId, ErrorCallback<SpeedChat> callback) {
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.speedDocChatDetail);
        request.put("speedChatId", speedChatId);
        loadChat(request, callback);
    }

    /**
     * Only the messages after lastMsgId come back in the chat's log.
     */
    @Override
    public void getSpeedDetailNew(String speedChatId, String lastMsgId, ErrorCallback<SpeedChat> callback) {
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.speedDocNewMsgList);
        request.put("speedChatId", speedChatId);
        request.put("msgId", lastMsgId);
        request.setShowToast(false);
        loadChat(request, callback);
    }

    @Override
    public void sendMessage(String speedChatId, String content, int type, int len, StatusCallback<SendSpeedResult> callback) {
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.speedDocSendDocMsg);
        request.put("speedChatId", speedChatId);
        request.put("content", content);
        request.put("type", type);
        if (len > 0) {
            request.put("len", len);
        }
        send(request, callback);
    }

    @Override
    public void startChat(String speedChatId) {
        Bundle bundle = new Bundle();
        bundle.putString("bizId", speedChatId);
        toPageByPath("/consultSpeed/view/chat", bundle);
    }

    @Override
    public void startMain(Bundle bundle) {
        toPageByPath("/consultSpeed/view/chatList", bundle);
    }
}
