/*
 * Declares the call-consultation contract a router module exposes: two screen launches plus
 * asynchronous requests that read or change call settings, appointment sections, appointments and
 * consult lists. No request returns a value; each hands its outcome to the supplied callback.
 */
package com.quavalix.anxindoctor.router.module.call.service;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.StatusCallback;
import com.quavalix.anxindoctor.router.module.BizService;
import com.quavalix.anxindoctor.vo.CallAppointedTime;
import com.quavalix.anxindoctor.vo.CallConsult;
import com.quavalix.anxindoctor.vo.CallSet;

import java.util.List;

public interface CallService extends BizService {

    void startMain();


    void startDetail(String patientId);

    void getCallSet(ErrorCallback<CallSet> callback);


    void saveCallSet(int type, int open, String from, ErrorCallback<String> callback);


    void getCallAppointSection(String date, ErrorCallback<CallAppointedTime> callback);


    /**
     * Acts on one appointment by id; the int type selects the action and appointTime carries the
     * chosen time as a long.
     */
    void handleCallAppoint(int type, String appointId, long appointTime, ErrorCallback<String> callback);

    void getCallDetail(String appointId, StatusCallback<CallConsult> callback);

    /**
     * Unlike most requests here, the detail lookup and this handler report through a
     * StatusCallback rather than an ErrorCallback.
     */
    void handleCallAppointNotAssign(int type, String appointId, StatusCallback<String> callback);


    void getConsultList(int type, int page, int pageSize, ErrorCallback<List<CallConsult>> callback);


}
