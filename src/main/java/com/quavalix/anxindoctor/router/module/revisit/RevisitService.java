/*
 * A contract for the online revisit chat, keyed by visitId; most calls report back through an
 * ErrorCallback, while sendMessage uses a StatusCallback.
 */
package com.quavalix.anxindoctor.router.module.revisit;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.StatusCallback;
import com.quavalix.anxindoctor.router.module.BizService;
import com.quavalix.anxindoctor.vo.SendSpeedResult;
import com.quavalix.anxindoctor.vo.SpeedChat;

/**
 * 在线复诊
 */
public interface RevisitService extends BizService {
    void checkRecipe(String visitId, ErrorCallback<Integer> callback);

    void clearNotice(int isClear);

    void finishChat(String visitId, ErrorCallback<String> callback);

    void getDetail(String visitId, ErrorCallback<SpeedChat> callback);

    /**
     * Takes a lastMsgId in addition to getDetail's visitId and uses the same callback type.
     */
    void getDetailNew(String visitId, String lastMsgId, ErrorCallback<SpeedChat> callback);

    void handleChat(String visitId, int type, String reason, ErrorCallback<String> callback);

    void sendMessage(String visitId, String content, int type, int len, StatusCallback<SendSpeedResult> callback);

    /**
     * startChat and startMain take no callback and return nothing.
     */
    void startChat(String visitId);

    void startMain();
}
