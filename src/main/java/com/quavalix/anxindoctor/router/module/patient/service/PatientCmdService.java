/*
 * Declares asynchronous patient and group commands. Every method returns void and hands its
 * result, or an error, to an ErrorCallback whose type parameter names the delivered value. Group
 * edits such as addGroup, setPaintGroup and deleteGroup take String ids and report a String
 * result. Listing calls deliver lists or view objects such as IllnessCaseBean, SickRecord and
 * NewPatientResult.
 */
package com.quavalix.anxindoctor.router.module.patient.service;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.db.entity.SystemGroup;
import com.quavalix.anxindoctor.router.module.BaseService;
import com.quavalix.anxindoctor.vo.IllnessCaseBean;
import com.quavalix.anxindoctor.vo.NewPatientResult;
import com.quavalix.anxindoctor.vo.PlanTime;
import com.quavalix.anxindoctor.vo.SickRecord;

import java.util.ArrayList;
import java.util.List;

public interface PatientCmdService extends BaseService {
    /**
     * The abstract modifier here and on the two getGroups declarations is redundant, since
     * interface methods without a body are implicitly abstract.
     */
    abstract void getPatientsOfGroup(String groupId, ErrorCallback<List<Patient>> callback);

    /**
     * The two getGroups overloads differ only in the boolean fromCache flag, so callers wanting
     * explicit control over it use this form.
     */
    abstract void getGroups(boolean fromCache, ErrorCallback<List<PatientGroup>> callback);

    abstract void getGroups(ErrorCallback<List<PatientGroup>> callback);

    void getPaints(long page, int size, boolean notSubmit, ErrorCallback<List<Patient>> callback);

    void setPaintGroup(String patientId, String groupId, ErrorCallback<String> callback);

    void addGroup(String groupName, String parentId, ErrorCallback<PatientGroup> callback);

    void addGroupPaints(String groupId, String patientIds, ErrorCallback<String> callback);

    void deleteGroupPaint(String patientId, String groupId, ErrorCallback<String> callback);

    void deleteGroup(String groupId, ErrorCallback<String> callback);

    void getSystemGroupList(int newPatient, int page, int isGroup, ErrorCallback<List<Patient>> callback);

    void getIllnessCaseRecord(String patientId, int type, int page, ErrorCallback<IllnessCaseBean> callback);

    void getVisitDetail(String patientId, ErrorCallback<SickRecord> callback);

    void getSystemGroup(ErrorCallback<List<SystemGroup>> callback);

    /**
     * Unlike the other list results here, this delivers a concrete ArrayList rather than a List.
     */
    void getPatientGroup(String patientId, ErrorCallback<ArrayList<PatientGroup>> callback);


    void getNewPatient(int page, int pageSize, ErrorCallback<NewPatientResult> callback);

    void getPlanTime(String patientId, ErrorCallback<PlanTime> callback);
}
