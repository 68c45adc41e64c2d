/*
 * Sends a doctor-profile update, then mirrors the accepted change into the locally stored doctor.
 * Each of the three constructors fills different request parameters: basic profile fields,
 * certification pictures, or one free-text field (skilled field or achievements). After the server
 * succeeds, save loads the stored doctor on a background thread and applies the same icon, name or
 * text values that were sent. It writes the doctor back and then passes the raw response to the
 * handler. save reads meModule, which only the basic-profile constructor injects.
 */
package com.quavalix.anxindoctor.biz.me.cmd;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.me.MeModule;

/**
 * 更新医生信息
 */
public class EditDoctorInfosCmd extends ApiRequest<String> {
    private String iconUrl;
    private String name;
    private String content;
    /**
     * isEdit is true only for the text-field constructor. It tells save to copy content into
     * skilled_field or achieve.
     */
    private boolean isEdit = false;
    private boolean isField;
    @Autowired
    MeModule meModule;

    public EditDoctorInfosCmd(Context context, String iconUrl, String name, String hospital, String dept, String title) {
        super(context, ApiUrls.doctorUpdateMe);
        this.iconUrl = iconUrl;
        this.name = name;

        // Empty or null arguments are not sent, so the server leaves those fields as they were.
        if (!TextUtils.isEmpty(iconUrl)) {
            put("icon", iconUrl);
        }
        if (!TextUtils.isEmpty(name)) {
            put("name", name);
        }
        if (!TextUtils.isEmpty(hospital)) {
            put("hospital", hospital);
        }
        if (!TextUtils.isEmpty(dept)) {
            put("dept", dept);
        }
        if (!TextUtils.isEmpty(title)) {
            put("title", title);
        }
        RouterManager.getInstance().inject(this);
    }

    /**
     * Only auth_pics is sent. iconUrl and name stay null and isEdit stays false, so save changes
     * no field before writing the doctor back.
     */
    public EditDoctorInfosCmd(Context context, String[] picList) {
        super(context, ApiUrls.doctorUpdateMe);
        putArray("auth_pics", picList);
    }

    /**
     * 擅长领域、学术成就
     *
     * @param isField    true为擅长领域，false为学术成就
     */
    public EditDoctorInfosCmd(Context context, boolean isField ,String strContent) {
        super(context, ApiUrls.doctorUpdateMe);
        this.content = strContent;
        this.isEdit = true;
        this.isField = isField;
        // isField selects the parameter. For example, true sends strContent as skilled_field and
        // false sends it as achieve.
        if(isField){
            put("skilled_field",strContent);
        }else{
            put("achieve",strContent);
        }
    }

    @Override
    protected void onStringSuccess(String data) {
        // The local copy is updated only after the server call succeeds. The callback waits for
        // that write.
        save(cb, data);

    }

    public void save(final Request2.ResultHandler<String> resultHandler, final String data) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // Only icon and name are mirrored from the basic constructor. Hospital, dept and
                // title are sent to the server but not copied into the stored doctor.
                Doctor doctor = meModule.getMeDaoService().findDoctor();
                if (!TextUtils.isEmpty(iconUrl)) {
                    doctor.setIcon(iconUrl);
                }
                if (!TextUtils.isEmpty(name)) {
                    doctor.setName(name);
                }
                if(isEdit){
                    if(isField){
                        doctor.setSkilled_field(content);
                    }else{
                        doctor.setAchieve(content);
                    }
                }
                meModule.getMeDaoService().save(doctor);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Runs on the main thread after the save. The handler receives the unparsed
                // response string.
                resultHandler.onComplete(null, data);
            }
        }.execute();
    }

}
