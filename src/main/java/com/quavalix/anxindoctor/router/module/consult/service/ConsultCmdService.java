/*
 * Declares the consultation network commands: chat list sync and paging, medical records and case
 * details, other-illness lists, message sending, reply counting, tip configuration, inquiry status
 * and doctor suggestions. Each method returns void and delivers its outcome through the callback,
 * mostly an ErrorCallback; getMedicalCaseDetail alone uses a ValueCallback, and deleteInvalidFlup
 * takes no callback at all.
 */
package com.quavalix.anxindoctor.router.module.consult.service;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.ValueCallback;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.db.entity.DocSuggest;
import com.quavalix.anxindoctor.db.entity.SickInfo;
import com.quavalix.anxindoctor.router.module.BaseService;
import com.quavalix.anxindoctor.vo.IllnessCaseDetail;
import com.quavalix.anxindoctor.vo.MedicalCase;
import com.quavalix.anxindoctor.vo.MedicalRecord;
import com.quavalix.anxindoctor.vo.TipConfig;

import java.util.List;

public interface ConsultCmdService extends BaseService {

    /**
     * Takes a long mt and an int type; getMoreChat also takes mt together with a patient id, while
     * updateChatList takes neither.
     */
    void getChatList(long mt, int type, ErrorCallback<List<Chat>> callback);

    void getMedicalRecord(String patientId, ErrorCallback<MedicalRecord> callback);

    /**
     * Keyed by two ids, orderEvaId and chatId, and answers through a ValueCallback instead of an
     * ErrorCallback.
     */
    void getMedicalCaseDetail(String orderEvaId, String chatId, ValueCallback<MedicalCase> callback);

    void getMedicalDetail(String bizId, ErrorCallback<MedicalRecord> callback);


    void getOtherSick(ErrorCallback<List<SickInfo>> callback);


    /**
     * Adds one illness by id and code, and on success the callback receives the resulting
     * SickInfo.
     */
    void addOtherSickCmd(String id, String code, ErrorCallback<SickInfo> errorCallback);


    void sendIllnessCaseToUser(String patientId, ErrorCallback<String> callback);

    void addReplyCount(String patientId, int type, ErrorCallback<String> callback);


    /**
     * Sends content of an int type at a given index; the callback receives a list of Long values
     * rather than a single result.
     */
    void sendMsg(String patientId, String content, int type, int index, ErrorCallback<List<Long>> callback);

    void getMoreChat(long mt, String patientId, ErrorCallback<List<Chat>> callback);

    void updateChatList(ErrorCallback<List<Chat>> callback);

    void getIllnessCaseDetail(String chatId, ErrorCallback<IllnessCaseDetail> callback);

    void getChatTipConfig(ErrorCallback<TipConfig> callback);

    void modifyInquiryStatus(String patientId, String chatId, ErrorCallback<String> callback);

    void deleteInvalidFlup(String patientId);

    void getChatSuggest(String chatId, ErrorCallback<DocSuggest> callback);
}
