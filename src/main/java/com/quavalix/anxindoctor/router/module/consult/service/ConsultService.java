/*
 * Declares the consultation screen launches: chat, main view, illness detail and case, suggestion
 * detail, last chat and follow-up. Several launches take a BaseActivity to start from, and
 * startFollow and startIllnessCase are overloaded by argument types.
 */
package com.quavalix.anxindoctor.router.module.consult.service;

import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.router.module.BizService;

public interface ConsultService extends BizService {


    void startChat(String patientId, Chat chat, BaseActivity activity);


    void startMain();

    void startIllnessDetail(String chatId);

    /**
     * The first two startFollow overloads differ in their first id (orderId or patientId) and in
     * the trailing isMain flag; the third instead returns the Chat through an ErrorCallback.
     */
    void startFollow(String orderId, BaseActivity activity, int isAddSickTYpe, String diseaseName);

    void startFollow(String patientId, BaseActivity activity, int isAddSickTYpe, String diseaseName, boolean isMain);

    void startSuggestDetail(String chatId, String suggestId);

    void startFollow(String patientId, BaseActivity activity, ErrorCallback<Chat> callback);

    void startLastChat(String patientId, BaseActivity activity);

    void startIllnessCase(String chatId);

    void startIllnessCase(String chatId, String orderId);
}
