/*
 * Loads and saves the signed-in doctor's profile in the local database, routed at
 * "/me/dao/doctor". findDoctor reads the row for the doctor id held in ConfigDao and fills unset
 * status and count fields with defaults. saveDoctor moves the hospital, title and dept sub-objects
 * into their own tables through router-injected helpers, then saves the doctor row. The auth_pics
 * list and the images string are converted into each other in both methods, so both must use the
 * same comma separator.
 */
package com.quavalix.anxindoctor.biz.me.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Dept;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.db.entity.Hospital;
import com.quavalix.anxindoctor.db.entity.Title;
import com.quavalix.anxindoctor.router.module.income.service.IncomeModule;
import com.quavalix.anxindoctor.router.module.me.service.MeDaoService;
import com.quavalix.anxindoctor.util.Logger;

import java.util.Arrays;
import java.util.List;

@Route(path = "/me/dao/doctor")
public class MeDaoServiceImpl extends BaseDaoHelper<Doctor> implements MeDaoService<Doctor> {
    private Context mContext;

    @Autowired(name = "/me/dao/hospital")
    DaoHelper<Hospital> hospitalDaoHelper;
    @Autowired(name = "/me/dao/title")
    DaoHelper<Title> titleDaoHelper;
    @Autowired(name = "/me/dao/dept")
    DaoHelper<Dept> deptDaoHelper;
    @Autowired
    IncomeModule incomeModule;

    public MeDaoServiceImpl() {
        // The doctor DAO comes from the account session, so that session must exist before this
        // route is built. Injection runs next so the sub-table helpers are set before saveDoctor
        // can use them.
        init(DatabaseLoader.getInstance().getAccountSession().getDoctorDao());
        RouterManager.getInstance().inject(this);
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public Doctor findDoctor() {
        // When no row matches the stored id, the method returns a placeholder Doctor built from
        // two empty strings rather than null.
        Doctor doctor = find(ConfigDao.getDoctorId());
        if (doctor != null) {
            String sImages = doctor.getImages();
            if (!TextUtils.isEmpty(sImages)) {
                // images holds entries joined by commas: "a.jpg,b.jpg" becomes the list [a.jpg,
                // b.jpg]. An empty or null string leaves auth_pics untouched.
                doctor.setAuth_pics(Arrays.asList(TextUtils.split(sImages, ",")));
            }

            // Unset statuses become -1 and unset counts become 0, so callers can unbox these
            // fields without null checks.
            if (doctor.getAudit_status() == null) {
                doctor.setAudit_status(-1);
            }
            if (doctor.getAuthority_status() == null) {
                doctor.setAuthority_status(-1);
            }
            if (doctor.getCt() == null) {
                doctor.setCt(0L);
            }
            if (doctor.getPatientAmount() == null) {
                doctor.setPatientAmount(0);
            }
            if (doctor.getLearn_status() == null) {
                doctor.setLearn_status(-1);
            }
            return doctor;
        } else {
            return new Doctor("", "");
        }
    }

    @Override
    public void save(Doctor entity) {
        // Saves only the doctor row through the base helper. Unlike saveDoctor, it neither writes
        // the sub-tables nor rebuilds images.
        super.save(entity);
    }

    @Override
    public void saveDoctor(Doctor doctor) {
        // Without a doctor id there is nothing to tag the sub-rows with or key the doctor row on,
        // so the whole save is skipped.
        if (doctor == null || TextUtils.isEmpty(doctor.get_id())) {
            return;
        }

        // ---------------------子表独立出来-----------------
        Hospital hospital = doctor.getHospital();
        if (hospital != null) {
            // A sub-object is stored only when it has its own id. It is tagged with the doctor id,
            // and any existing rows are deleted first, so the table ends up holding just this one.
            if (!TextUtils.isEmpty(hospital.get_id())) {
                hospital.setDoctorId(doctor.get_id());
                Hospital hos = hospitalDaoHelper.findFirst();
                if (hos != null) {
                    Logger.warn(TAG, "Hospital is deleteAll");
                    hospitalDaoHelper.deleteAll();
                }
                hospitalDaoHelper.save(hospital);
            }
        }
        // Title and dept follow the same rule as hospital: skip when there is no id, otherwise
        // replace all rows with this one.
        Title title = doctor.getTitle();
        if (title != null) {
            if (!TextUtils.isEmpty(title.get_id())) {
                title.setDoctorId(doctor.get_id());
                Title t = titleDaoHelper.findFirst();
                if (t != null) {
                    Logger.warn(TAG, "title is deleteAll");
                    titleDaoHelper.deleteAll();
                }
                titleDaoHelper.save(title);
            }
        }
        Dept dept = doctor.getDept();
        if (dept != null) {
            if (!TextUtils.isEmpty(dept.get_id())) {
                dept.setDoctorId(doctor.get_id());
                Dept d = deptDaoHelper.findFirst();
                if (d != null) {
                    Logger.warn(TAG, "dept is deleteAll");
                    deptDaoHelper.deleteAll();
                }
                deptDaoHelper.save(dept);
            }
        }
        // ---------------------子表独立出来-----------------


        List<String> auth_pics = doctor.getAuth_pics();
        // Only a non-empty list overwrites images, so a doctor with no auth_pics keeps the images
        // string it already had.
        if (auth_pics != null && auth_pics.size() > 0) {
            doctor.setImages(TextUtils.join(",", doctor.getAuth_pics()));
        }

        // The doctor row is saved last, after images has been refreshed from auth_pics.
        super.save(doctor);
    }

    @Override
    public String getDoctorId() {
        return ConfigDao.getDoctorId();
    }

}
