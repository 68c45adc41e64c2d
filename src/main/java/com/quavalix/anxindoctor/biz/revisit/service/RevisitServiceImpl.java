/*
 * Implements the revisit module's service. Each call builds a StringApiRequest against mContext
 * and fills its parameters. It then either handles the reply itself or delegates to
 * SpeedServiceImpl's static helpers for loading chats, sending messages and cancelling notices.
 * Visit-level actions use visit endpoints with visitId, while message actions use the speed chat
 * endpoints and send the same id as speedChatId. Results reach the caller through
 * ErrorCallback.onError, which receives the error (null on success) and the value together.
 */
package com.quavalix.anxindoctor.biz.revisit.service;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.biz.BizServiceImpl;
import com.quavalix.anxindoctor.biz.speed.service.SpeedServiceImpl;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.StatusCallback;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.router.module.revisit.RevisitService;
import com.quavalix.anxindoctor.vo.SendSpeedResult;
import com.quavalix.anxindoctor.vo.SpeedChat;

/**
 * 在线复诊：复诊单的详情和处理走 visit 接口，会话消息和快速问诊共用 speed 接口（visitId 即会话 id）
 */
@Route(path = "/Revisit/service")
public class RevisitServiceImpl extends BizServiceImpl implements RevisitService {
    /**
     * The app ids whose notices clearNotice passes to SpeedServiceImpl.cancelNotices.
     */
    private static final String[] PUSH_APP_IDS = {"1117"};

    /**
     * Always answers with a non-null value: 1 when the doctor may prescribe here, else 0.
     */
    @Override
    public void checkRecipe(String visitId, final ErrorCallback<Integer> callback) {
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.visitIsVisitAllowPres);
        request.put("visitId", visitId);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String obj) {
                // On any error the reply is not parsed and ability is 0. On success only an exact
                // 1 grants; for example, a parsed 2 reports 0.
                int ability = error == null ? JsonParseUtils.getInt(obj, "prescriptionAbility") : 0;
                callback.onError(error, ability == 1 ? 1 : 0);
            }
        });
    }

    @Override
    public void clearNotice(int isClear) {
        // Only isClear 1 cancels; any other value does nothing.
        if (isClear == 1) {
            SpeedServiceImpl.cancelNotices(mContext, PUSH_APP_IDS);
        }
    }

    @Override
    public void finishChat(String visitId, final ErrorCallback<String> callback) {
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.speedDocFinishChat);
        // The visit id is sent as speedChatId because this is the speed chat endpoint.
        request.put("speedChatId", visitId);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String obj) {
                callback.onError(error, obj);
            }
        });
    }

    @Override
    public void getDetail(String visitId, ErrorCallback<SpeedChat> callback) {
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.visitDetailForDoc);
        request.put("visitId", visitId);
        // Parsing and delivery to the callback are left to SpeedServiceImpl.loadChat, the same
        // helper getDetailNew uses.
        SpeedServiceImpl.loadChat(request, callback);
    }

    @Override
    public void getDetailNew(String visitId, String lastMsgId, ErrorCallback<SpeedChat> callback) {
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.speedDocNewMsgList);
        request.put("speedChatId", visitId);
        request.put("msgId", lastMsgId);
        // Among the requests here, only this one calls setShowToast(false).
        request.setShowToast(false);
        SpeedServiceImpl.loadChat(request, callback);
    }

    /**
     * type is the handling picked in the reject dialog; reason is its text.
     */
    @Override
    public void handleChat(String visitId, int type, String reason, final ErrorCallback<String> callback) {
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.visitHandleVisit);
        request.put("visitId", visitId);
        // handleType and reason are sent as given, with no check here on the value of type.
        request.put("handleType", type);
        request.put("reason", reason);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String obj) {
                callback.onError(error, obj);
            }
        });
    }

    @Override
    public void sendMessage(String visitId, String content, int type, int len, StatusCallback<SendSpeedResult> callback) {
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.speedDocSendDocMsg);
        request.put("speedChatId", visitId);
        request.put("content", content);
        request.put("type", type);
        // len is added only when it is positive. For example, len 0 or -1 leaves the field out
        // instead of sending it.
        if (len > 0) {
            request.put("len", len);
        }
        SpeedServiceImpl.send(request, callback);
    }

    @Override
    public void startChat(String visitId) {
        Bundle bundle = new Bundle();
        // The visit id is handed to the chat page under the "bizId" key.
        bundle.putString("bizId", visitId);
        toPageByPath("/Revisit/view/chat", bundle);
    }

    @Override
    public void startMain() {
        // Opens the revisit list, which is RevisitListActivity's route.
        toPageByPath("/Revisit/view/chatList", null);
    }
}
