/*
 * A contract for online treatment network calls: suggestions, health records, illness details,
 * chat config, treat detail, history and lists, log detail, status and progress updates, coupons
 * and messages.
 */
package com.quavalix.anxindoctor.router.module.treat.service;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.StatusCallback;
import com.quavalix.anxindoctor.db.entity.DocSuggest;
import com.quavalix.anxindoctor.db.entity.TreatChat;
import com.quavalix.anxindoctor.db.entity.TreatLog;
import com.quavalix.anxindoctor.router.module.BaseService;
import com.quavalix.anxindoctor.vo.ChatConfig;
import com.quavalix.anxindoctor.vo.HealthRecordBean;
import com.quavalix.anxindoctor.vo.IllnessDes;
import com.quavalix.anxindoctor.vo.SendResult;
import com.quavalix.anxindoctor.vo.TreatSetModel;

import java.util.List;

/**
 * 在线看病的网络命令
 */
public interface TreatCmdService extends BaseService {
    void addTreatSuggest(String treatId, String suggest, ErrorCallback<String> callback);

    /**
     * The same as the three-argument form, plus a globalId string.
     */
    void addTreatSuggest(String treatId, String suggest, String globalId, ErrorCallback<String> callback);

    /**
     * Takes both pageSize and pageNo, unlike getTreatList, which takes only pageNo.
     */
    void getHealthRecord(String treatId, int pageSize, int pageNo, ErrorCallback<HealthRecordBean> callback);

    void getPatientIllness(String treatId, int type, ErrorCallback<IllnessDes> callback);

    void getTreatChatConfig(ErrorCallback<TreatSetModel> callback);

    /**
     * Overloaded: with no id the callback gets a TreatSetModel, and with a patientId it gets a
     * ChatConfig.
     */
    void getTreatChatConfig(String patientId, ErrorCallback<ChatConfig> callback);

    void getTreatDetail(String treatId, ErrorCallback<TreatChat> callback);

    void getTreatHistory(String patientId, String treatId, ErrorCallback<TreatChat> callback);

    /**
     * Paged by pageNo and filtered by an int status; getTreatListNew takes neither.
     */
    void getTreatList(int status, int pageNo, ErrorCallback<List<TreatChat>> callback);

    void getTreatListNew(ErrorCallback<List<TreatChat>> callback);

    void getTreatLogDetail(String msgId, ErrorCallback<TreatLog> callback);

    void getTreatSuggest(boolean isClear, String treatId, ErrorCallback<DocSuggest> callback);

    void modifyTreatStatus(String treatId, ErrorCallback<String> callback);

    void sendCoupon(String treatId, int userCouponId, ErrorCallback<String> callback);

    /**
     * The only method here that reports through a StatusCallback rather than an ErrorCallback.
     */
    void sendMessage(String treatId, String content, int so, int type, StatusCallback<SendResult> callback);

    /**
     * Takes orderId and patientId as longs, unlike the String ids used elsewhere in this
     * interface.
     */
    void treatDetailNew(String treatId, long orderId, long patientId, ErrorCallback<TreatChat> callback);

    void updateTreatProgress(int step, ErrorCallback<String> callback);
}
