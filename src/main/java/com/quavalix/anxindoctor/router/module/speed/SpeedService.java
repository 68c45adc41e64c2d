/*
 * A contract for the quick consult chat, keyed by speedChatId, with the same call shapes as the
 * detail, send and finish calls of RevisitService.
 */
package com.quavalix.anxindoctor.router.module.speed;

import android.os.Bundle;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.StatusCallback;
import com.quavalix.anxindoctor.router.module.BizService;
import com.quavalix.anxindoctor.vo.SendSpeedResult;
import com.quavalix.anxindoctor.vo.SpeedChat;

/**
 * 快速问诊
 */
public interface SpeedService extends BizService {
    void clearNotice(int isClear);

    void finishChat(String speedChatId, ErrorCallback<String> callback);

    void getSpeedDetail(String speedChatId, ErrorCallback<SpeedChat> callback);

    /**
     * Adds a lastMsgId to the arguments of getSpeedDetail.
     */
    void getSpeedDetailNew(String speedChatId, String lastMsgId, ErrorCallback<SpeedChat> callback);

    void sendMessage(String speedChatId, String content, int type, int len, StatusCallback<SendSpeedResult> callback);

    void startChat(String speedChatId);

    /**
     * Differs from RevisitService.startMain by taking a Bundle.
     */
    void startMain(Bundle bundle);
}
