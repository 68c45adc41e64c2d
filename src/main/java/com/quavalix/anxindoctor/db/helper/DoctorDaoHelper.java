/*
 * Persists the signed-in doctor's profile. save writes the doctor and keeps the hospital, card,
 * title and dept tables each holding just that doctor's one nested record. getMe reads back the
 * record for ConfigDao's doctor id, restoring the picture list and filling null numeric fields
 * with defaults. A missing doctor comes back as an empty Doctor, never null.
 */
package com.quavalix.anxindoctor.db.helper;

import com.quavalix.anxindoctor.db.BaseDaoHelper;

import android.text.TextUtils;

import com.quavalix.anxindoctor.db.ConfigDao;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Card;
import com.quavalix.anxindoctor.db.entity.CardDao;
import com.quavalix.anxindoctor.db.entity.Dept;
import com.quavalix.anxindoctor.db.entity.DeptDao;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.db.entity.Hospital;
import com.quavalix.anxindoctor.db.entity.HospitalDao;
import com.quavalix.anxindoctor.db.entity.Title;
import com.quavalix.anxindoctor.db.entity.TitleDao;
import com.quavalix.anxindoctor.util.Logger;

import java.util.Arrays;

public class DoctorDaoHelper extends BaseDaoHelper<Doctor> {
    public final static String BACKUP_DOCTOR_ID = "backup_doctor_id";

    public DoctorDaoHelper() {
        this.dao = DatabaseLoader.getInstance().getAccountSession().getDoctorDao();
    }

    /**
     * Returns an empty Doctor instead of null, so callers need no null check.
     */
    @Override
    public Doctor find(Object id) {
        Doctor doctor = super.find(id);
        if (doctor == null) doctor = new Doctor("", "");
        return doctor;
    }

    public static String getMeUid() {
        return ConfigDao.getDoctorId();
    }

    /**
     * Does nothing unless the doctor id is non-empty. Each nested record is stamped with the
     * doctor id and left untouched when its table already holds exactly one row with that id;
     * otherwise the table is emptied and the record inserted. A hospital table holding two rows,
     * one with this id, has count 2, so it is cleared and ends with the single new row.
     */
    @Override
    public void save(Doctor entity) {
        if (entity != null && !TextUtils.isEmpty(entity.get_id())) {
            Hospital hospital = entity.getHospital();
            if (hospital != null && !TextUtils.isEmpty(hospital.get_id())) {
                hospital.setDoctorId(entity.get_id());
                HospitalDao hospitalDao = DatabaseLoader.getInstance().getAccountSession().getHospitalDao();
                if (hospitalDao != null) {
                    Hospital selectLine = hospitalDao.load(hospital.get_id());
                    if (selectLine != null && hospitalDao.count() == 1) {
                        Logger.info(TAG, "Hospital is here");
                    } else {
                        // Clearing before inserting keeps at most one row, which is why count() ==
                        // 1 plus a hit on the id is taken to mean the stored row is the current
                        // one.
                        hospitalDao.deleteAll();
                        hospitalDao.insertOrReplace(hospital);
                    }
                }
            }
            Card card = entity.getCard();
            if (card != null && !TextUtils.isEmpty(card.get_id())) {
                card.setDoctorId(entity.get_id());
                CardDao cardDao = DatabaseLoader.getInstance().getAccountSession().getCardDao();
                if (cardDao != null) {
                    Card selectLine = cardDao.load(card.get_id());
                    if (selectLine != null && cardDao.count() == 1) {
                        Logger.info(TAG, "Card is here");
                    } else {
                        cardDao.deleteAll();
                        cardDao.insertOrReplace(card);
                    }
                }
            }

            Title title = entity.getTitle();
            if (title != null && !TextUtils.isEmpty(title.get_id())) {
                title.setDoctorId(entity.get_id());
                TitleDao titleDao = DatabaseLoader.getInstance().getAccountSession().getTitleDao();
                if (titleDao != null) {
                    Title selectLine = titleDao.load(title.get_id());
                    if (selectLine != null && titleDao.count() == 1) {
                        Logger.info(TAG, "title is here");
                    } else {
                        titleDao.deleteAll();
                        titleDao.insertOrReplace(title);
                    }
                }
            }

            Dept dept = entity.getDept();
            if (dept != null && !TextUtils.isEmpty(dept.get_id())) {
                dept.setDoctorId(entity.get_id());
                DeptDao deptDao = DatabaseLoader.getInstance().getAccountSession().getDeptDao();
                if (deptDao != null) {
                    Dept selectLine = deptDao.load(dept.get_id());
                    if (selectLine != null && deptDao.count() == 1) {
                        Logger.info(TAG, "dept is here");
                    } else {
                        deptDao.deleteAll();
                        deptDao.insertOrReplace(dept);
                    }
                }
            }

            // The picture list is flattened to one comma-joined string, e.g. [a.jpg, b.jpg]
            // becomes a.jpg,b.jpg, which getMe splits back; an empty or null list leaves images
            // unchanged.
            if (entity.getAuth_pics() != null && entity.getAuth_pics().size() > 0)
                entity.setImages(TextUtils.join(",", entity.getAuth_pics()));
            super.save(entity);
        }
    }

    /**
     * find already turns a missing row into an empty Doctor. Null status fields become -1 and null
     * time and count fields 0, on the returned object only; nothing is saved back.
     */
    public Doctor getMe() {
        Doctor doctor = find(ConfigDao.getDoctorId());
        if (doctor != null) {
            String images = doctor.getImages();
            if (!TextUtils.isEmpty(images)) doctor.setAuth_pics(Arrays.asList(TextUtils.split(images, ",")));

            if (doctor.getAudit_status() == null) doctor.setAudit_status(-1);
            if (doctor.getAuthority_status() == null) doctor.setAuthority_status(-1);
            if (doctor.getCt() == null) doctor.setCt(0L);
            if (doctor.getPatientAmount() == null) doctor.setPatientAmount(0);
            if ((Long) doctor.getLearn_end_date() == null) doctor.setLearn_end_date(0L);
            if (doctor.getLearn_status() == null) doctor.setLearn_status(-1);
            if ((Long) doctor.getServer_time() == null) doctor.setServer_time(0L);
        } else
            doctor = new Doctor("", "");
        return doctor;
    }
}
