/*
 * Requests the electronic medical record detail for one chat. The chat id is held until exe adds
 * it as a parameter, and Gson maps the JSON response straight into a MedicalRecord for the
 * callback. Unlike MedicalRecordCmd, it targets the detail endpoint and leaves toasts on.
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
 * 获取电子病历详情
 */
public class MedicalDetailRecordCmd extends ApiRequest<MedicalRecord> {
    private String chatId;


    public MedicalDetailRecordCmd(Context context, String chatId) {
        super(context, ApiUrls.medicalRecordDetail);
        this.chatId = chatId;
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
