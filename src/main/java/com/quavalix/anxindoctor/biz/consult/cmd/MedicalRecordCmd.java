/*
 * Asks whether one chat needs an electronic medical record and converts the whole JSON response
 * into a MedicalRecord with Gson for the callback. The chat id stays in a field and is added as a
 * parameter only when exe runs. Toasts are turned off for this request.
 */
package com.quavalix.anxindoctor.biz.consult.cmd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2.ResultHandler;
import com.quavalix.anxindoctor.vo.MedicalRecord;

/**
 * 请求电子病历
 */
public class MedicalRecordCmd extends ApiRequest<MedicalRecord> {
    private String chatId;


    public MedicalRecordCmd(Context context, String chatId) {
        super(context, ApiUrls.recordChatIsNeedRecord);
        this.chatId = chatId;
        isShowToast = false;
    }

    @Override
    public void exe(@NonNull ResultHandler<MedicalRecord> callback) {
        put("chatId", chatId);
        super.exe(callback);
    }

    @Override
    protected void onStringSuccess(String jsonString) {
        MedicalRecord medicalRecord = new Gson().fromJson(jsonString, MedicalRecord.class);
        cb.onComplete(null, medicalRecord);

    }
}
