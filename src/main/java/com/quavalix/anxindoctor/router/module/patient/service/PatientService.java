/*
 * Declares entry points that open patient screens, plus helpers for formatting a patient name,
 * showing a pay type on an ImageView and fetching patient detail. Several methods pair an Activity
 * with an int requestCode, the shape Android uses for screens that return a result. The others
 * start screens from ids, titles or a PatientGroup alone.
 */
package com.quavalix.anxindoctor.router.module.patient.service;

import android.app.Activity;
import android.widget.ImageView;

import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.router.module.BizService;

import java.util.ArrayList;

public interface PatientService extends BizService {
    void startPatientDetail(String patientId, boolean needShowAskPrice, boolean needClickAskPrice);

    void startPatientDetailNote(Activity activity, String patientId, String recordId, int requestCode);

    void startVisitTreatNote(Activity activity, String patientId, String recordId, int requestCode);

    void startHealthRecord(String patientId);

    void startPatientGroup();

    void startCheckGroups(Activity activity, String patientId, int requestCode);

    void startAddNewGroup(Activity activity, String groupName, String parentId, int requestCode);


    void startCheckPatients(Activity activity, String groupId, int requestCode);

    void startSystemGroup(int type, String title);

    /**
     * The two formatPatientName overloads accept sex and age either as Strings or as an int and a
     * long, and both return the formatted text.
     */
    String formatPatientName(String patientName, String sex, String age);

    String formatPatientName(String patientName, int sex, long age);

    void setUserPayType(ImageView payUserType, int userType);

    /**
     * Detail arrives through the HTTP layer's Request2.ResultHandler instead of a callback type
     * from this module.
     */
    void getPatientDetail(String patientId, Request2.ResultHandler<Patient> resultHandler);

    void startGroupDetail(Activity activity, PatientGroup group, int requestCode);


    void startAllPatient();

    void startPatientGroup(Activity activity, ArrayList<PatientGroup> groups, String patientId, int requestCode);

    void startCheckPaintsToGroup(PatientGroup group);

    void startSelectPatient(int requestCode, String title, String buttonText, String patientId, Activity activity);
}
