/*
 * Stores patients in the account session's patient table, keyed by pid, and merges each save with
 * the stored row. A save keeps the stored pay type when the incoming one is the default icon type,
 * and keeps the stored mt whenever that is positive. savePart applies a batch inside one
 * transaction, copying profile fields onto rows that already exist. updatePayUserType changes a
 * single patient's pay type only when it differs.
 */
package com.quavalix.anxindoctor.db.helper;

import com.quavalix.anxindoctor.db.BaseDaoHelper;

import android.text.TextUtils;

import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.db.entity.PatientDao;
import com.quavalix.anxindoctor.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class PatientDaoHelper extends BaseDaoHelper<Patient> {

    public PatientDaoHelper() {
        dao = DatabaseLoader.getInstance().getAccountSession().getPatientDao();
    }


    @Override
    public void save(Patient patient) {
        // Patients with a null or empty pid are not saved.
        if (patient != null && !TextUtils.isEmpty(patient.getPid())) {
            Patient ps = find(patient.getPid());
            if (ps != null) {
                // 付费类型为默认值时沿用已保存的值
                if (patient.getPayUserType().intValue() == Patient.DEFAULT_ICON_TYPE) {
                    patient.setPayUserType(ps.getPayUserType());
                }
                // A stored mt of 0 or below lets the incoming value through.
                if (ps.getMt() > 0) {
                    patient.setMt(ps.getMt());
                }
            }
            super.save(patient);
        }
    }

    public void savePart(List<Patient> patients) {
        long begTime = System.currentTimeMillis();
        Database db = dao.getDatabase();
        db.beginTransaction();
        try {
            // A null or empty list still commits an empty transaction.
            if (patients != null && patients.size() > 0) {
                for (Patient patient : patients) {
                    // Existing rows receive only birth, name, icon, sex, relation text, mt and pay
                    // type from the incoming patient, and their other columns keep their stored
                    // values.
                    Patient ps = find(patient.getPid());
                    if (ps != null) {
                        ps.setBirth(patient.getBirth());
                        ps.setName(patient.getName());
                        ps.setIcon(patient.getIcon());
                        ps.setSex(patient.getSex());
                        ps.setRelationDes(patient.getRelationDes());
                        ps.setMt(patient.getMt());
                        ps.setPayUserType(patient.getPayUserType());
                        save(ps);
                    } else {
                        save(patient);
                    }
                }
                Logger.error(TAG, "保存耗时: " + (System.currentTimeMillis() - begTime));
            }
            // Skipped when any save throws. The exception is printed and rethrown, and the call in
            // finally still runs.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            db.endTransaction();
        }


    }

    public List<Patient> findGroupUser(List<String> pids) {
        List<Patient> datas = new ArrayList<>();
        if (pids == null) return datas;

        QueryBuilder queryBuilder = dao.queryBuilder();
        // Returns the stored patients whose pid is in the list; pids with no row are left out.
        queryBuilder.where(PatientDao.Properties.Pid.in(pids.toArray()), new WhereCondition[0]);
        datas = queryBuilder.list();

        return datas;
    }

    public boolean updatePayUserType(String pid, int payUserType) {
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        Patient patient = find(pid);
        // Returns true only when a stored patient existed and its pay type actually changed.
        if (patient != null && patient.getPayUserType() != payUserType) {
            patient.setPayUserType(payUserType);
            save(patient);
            return true;
        }
        return false;
    }
}
