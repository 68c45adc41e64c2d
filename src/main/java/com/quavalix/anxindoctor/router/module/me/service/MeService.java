/*
 * Declares the me area's contract as a BizService. Start methods open screens, and data calls pass
 * their result to an ErrorCallback rather than returning it. getServerItemString and
 * getAccountConfig are the only methods that return a value directly.
 */
package com.quavalix.anxindoctor.router.module.me.service;

import android.app.Activity;
import android.content.Context;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.router.module.BizService;
import com.quavalix.anxindoctor.vo.AccountConfig;
import com.quavalix.anxindoctor.vo.FeedBackCommon;
import com.quavalix.anxindoctor.vo.InviteDoctor;
import com.quavalix.anxindoctor.vo.PrivateOrder;
import com.quavalix.anxindoctor.vo.QRCode;

import java.util.List;

public interface MeService extends BizService {
    void startMyQRCode();

    void startQRCode();

    void startInviteDoctor();

    void startCreateFeedback(Activity activity, int type);

    /**
     * Two overloads: one takes a whole FeedBackCommon, the other only a feedbackId string, the
     * same key getFeedBacksDetail takes.
     */
    void startFeedbackDetail(FeedBackCommon feedBackCommon);

    void startFeedbackDetail(String feedbackId);

    void startInfo();

    void startAppSetting();

    String getServerItemString(List<String> list);

    void addFeedBack(String type, ErrorCallback<FeedBackCommon> errorCallback);

    void getFeedBacks(ErrorCallback<List<FeedBackCommon>> errorCallback);

    void getFeedBacksCommon(ErrorCallback<List<FeedBackCommon>> errorCallback);

    void getFeedBacksDetail(String feedbackId, ErrorCallback<FeedBackCommon> errorCallback);

    void getQRCode(ErrorCallback<QRCode> errorCallback);

    void getDelegateInfo(ErrorCallback<Doctor> errorCallback);

    void getDoctorInfo(ErrorCallback<Doctor> errorCallback);

    /**
     * Three overloads share this name: five separate text fields, a boolean with a sign string, or
     * a String array. Each reports through an ErrorCallback of String.
     */
    void editDoctorInfos(String favite, String goodField, String doctorIntroduction, String other, String hospitalName, ErrorCallback<String> errorCallback);

    void editDoctorInfos(boolean isEdit, String sign, ErrorCallback<String> errorCallback);

    void editDoctorInfos(String[] edit, ErrorCallback<String> errorCallback);

    void getInviteDoctorList(int type, int pageNo, ErrorCallback<List<InviteDoctor>> errorCallback);

    void callService(Context context);

    void callService(Context context, String phone);

    void startCertificate();

    void startPrivateDoctorOrderDetail(String orderNo);

    /**
     * Paged by both pageNo and pageSize, whereas getInviteDoctorList takes only pageNo plus a
     * type.
     */
    void getPrivateDoctorOrderList(int pageNo, int pageSize, ErrorCallback<List<PrivateOrder>> errorCallback);

    void getPrivateDoctorOrderDetail(String orderNo, ErrorCallback<PrivateOrder> errorCallback);

    void startGoodField(boolean goodField);

    void sendApplyQr(int send_apply_type, ErrorCallback<String> errorCallback);

    /**
     * Returns AccountConfig directly, while HomeCmdService.getConfigAfterLogin delivers the same
     * type through a callback; saveAccountConfig takes it back.
     */
    AccountConfig getAccountConfig();

    void saveAccountConfig(AccountConfig accountConfig);
}
