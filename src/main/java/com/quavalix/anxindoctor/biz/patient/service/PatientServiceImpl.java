/*
 * Routed at "/patient/service", this service opens patient screens and formats patient display
 * values. Most start methods build an Intent purely to collect extras, then pass its Bundle to
 * RouterManager with a view path. Paths that return a result use navigateForResult with the
 * caller's Activity and a request code. The others use navigate, either directly or through
 * toPageByPath. formatPatientName and getPatientDetail depend on the Context stored by init, so
 * init has to run before either is called.
 */
package com.quavalix.anxindoctor.biz.patient.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.patient.cmd.PatientDetailCmd;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.patient.service.PatientService;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.json.JsonUtils;

import java.util.ArrayList;

/**
 * 患者相关页面的跳转
 **/

@Route(path = "/patient/service")
public class PatientServiceImpl implements PatientService {

    /**
     * Set only by init. formatPatientName uses it to load the string resource, and
     * getPatientDetail hands it to the command.
     */
    Context context;


    /**
     * Parses the string arguments and delegates to the int/long overload; a value that does not
     * parse becomes JsonUtils.INVALID_VALUE. For example, gender "1" with birthYear "abc" gives
     * gender 1 and birthday INVALID_VALUE, so only the name comes back.
     */
    @Override
    public String formatPatientName(String name, String gender, String birthYear)  {
        return formatPatientName(name,StringUtils.toIntOr(gender, JsonUtils.INVALID_VALUE),StringUtils.toLongOr(birthYear,JsonUtils.INVALID_VALUE));
    }

    @Override
    public void getPatientDetail(String patientId, Request2.ResultHandler<Patient> handler) {
        // Creates a new command on each call and passes the handler through; the result reaches
        // the caller only via that handler.
        new PatientDetailCmd(context,patientId).exe(handler);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Values 1, 2 and 3 show the matching level_1, level_2 or level_3 drawable. Value 0 and any
     * other value hide the view entirely (GONE), so it takes up no layout space.
     */
    @Override
    public void setUserPayType(ImageView user_level, int payTypeId) {
        switch (payTypeId) {
            case 0:
                user_level.setVisibility(View.GONE);
                break;
            case 1:
                user_level.setImageResource(R.drawable.level_1);
                user_level.setVisibility(View.VISIBLE);
                break;
            case 2:
                user_level.setImageResource(R.drawable.level_2);
                user_level.setVisibility(View.VISIBLE);
                break;
            case 3:
                user_level.setImageResource(R.drawable.level_3);
                user_level.setVisibility(View.VISIBLE);
                break;
            default:
                user_level.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void startAddNewGroup(Activity activity, String groupId, String groupName, int requestCode) {
        // The Intent is never launched; it only collects extras, and getExtras hands them to the
        // router as a Bundle.
        Intent intent = new Intent();
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        RouterManager.getInstance().navigateForResult("/patient/view/addNewGroup", intent.getExtras(), activity, requestCode);
    }

    @Override
    public void startAllPatient() {
        RouterManager.getInstance().navigate("/patient/view/allPatient", null);
    }

    @Override
    public void startCheckGroups(Activity activity, String checkIds, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("checkIds", checkIds);
        RouterManager.getInstance().navigateForResult("/patient/view/checkGroup", intent.getExtras(), activity, requestCode);
    }

    @Override
    public void startCheckPaintsToGroup(PatientGroup patientGroup) {
        // A null group does nothing, so no screen opens without its "group" extra.
        if (patientGroup != null) {
            Intent intent = new Intent();
            intent.putExtra("group", patientGroup);
            toPageByPath("/patient/view/checkPaintsToGroup", intent.getExtras());
        }
    }

    @Override
    public void startCheckPatients(Activity activity, String checkIds, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("checkIds", checkIds);
        RouterManager.getInstance().navigateForResult("/patient/view/checkPaints", intent.getExtras(), activity, requestCode);
    }

    /**
     * The deleteGroup argument is used only as the request code for the result.
     */
    @Override
    public void startGroupDetail(Activity activity, PatientGroup patientGroup, int deleteGroup) {
        if (patientGroup != null) {
            Intent intent = new Intent();
            intent.putExtra("group", patientGroup);
            RouterManager.getInstance().navigateForResult("/patient/view/groupDetail", intent.getExtras(), activity, deleteGroup);
        }
    }

    @Override
    public void startHealthRecord(String patientId) {
        Intent intent = new Intent();
        intent.putExtra("patientId", patientId);
        RouterManager.getInstance().navigate("/patient/view/IllnessCaseRecord", intent.getExtras());
    }

    @Override
    public void startPatientDetail(String patientId, boolean fromChat, boolean fromTreat) {
        Intent intent = new Intent();
        intent.putExtra("patientId", patientId);
        intent.putExtra("fromTreat", fromTreat);
        intent.putExtra("fromChat", fromChat);
        RouterManager.getInstance().navigate("/patient/view/detail", intent.getExtras());
    }

    @Override
    public void startPatientDetailNote(Activity activity, String note, String patientId, int modifyMark) {
        Intent intent = new Intent();
        intent.putExtra("note", note);
        intent.putExtra("patientId", patientId);
        RouterManager.getInstance().navigateForResult("/patient/view/patientDetailNote", intent.getExtras(), activity, modifyMark);
    }

    @Override
    public void startPatientGroup() {
        RouterManager.getInstance().navigate("/patient/view/group");
    }

    @Override
    public void startSelectPatient(int type, String idList, String titleBar, String btnName, Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("checkIds", idList);
        intent.putExtra("title_bar", titleBar);
        intent.putExtra("name", btnName);
        // The request code is fixed at 90, so the caller must match 90 in its result handling
        // rather than choose its own.
        RouterManager.getInstance().navigateForResult("/patient/view/selectPatient", intent.getExtras(), activity, 90);
    }

    /**
     * The "type" and "name" keys carry the flag and group name; the same keys are used by
     * startSelectPatient.
     */
    @Override
    public void startSystemGroup(int flag, String groupName) {
        Intent intent = new Intent();
        intent.putExtra("type", flag);
        intent.putExtra("name", groupName);
        toPageByPath("/patient/view/systemGroup", intent.getExtras());
    }

    @Override
    public void startVisitTreatNote(Activity activity, String treatmentId, String patientId, int modifyMark) {
        Intent intent = new Intent();
        intent.putExtra("treatmentId", treatmentId);
        intent.putExtra("patientId", patientId);
        RouterManager.getInstance().navigateForResult("/patient/view/visitTreatNote", intent.getExtras(), activity, modifyMark);
    }

    @Override
    public void toPageByPath(String path, Bundle bundle) {
        RouterManager.getInstance().navigate(path, bundle);
    }

    @Override
    public void startPatientGroup(Activity activity, ArrayList<PatientGroup> groups, String idList, int requestCode) {
        Intent intent = new Intent();
        // A null list is replaced by an empty one, so the target screen always receives a "group"
        // extra. The key "patientId" carries the id list string.
        intent.putExtra("group", groups == null ? new ArrayList<PatientGroup>() : groups);
        intent.putExtra("patientId", idList);
        RouterManager.getInstance().navigateForResult("/patient/view/patientGroup", intent.getExtras(), activity, requestCode);
    }

    @Override
    public String formatPatientName(String name, int gender, long birthday) {
        // The full name-gender-age text appears only when both gender and birthday are valid and
        // the name is non-empty. With a name alone the name is returned unchanged, and with an
        // empty name the result is "" whatever the other values are. Example: name "N", gender 0
        // and a valid birthday fill the resource template with "N", "男" and the formatted age.
        if (gender != JsonUtils.INVALID_VALUE && birthday != JsonUtils.INVALID_VALUE && !TextUtils.isEmpty(name)) {
            String ageStr = DateUtils.formatAgeFromMillis(birthday);
            // Only 0 gives "男"; every other valid gender value gives "女".
            String genderStr = gender == 0 ? "男" : "女";
            return context.getString(R.string.patient_info_name_sex_age, name, genderStr, ageStr);
        } else if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return "";
    }
}
