/*
 * Stores patients for the current account and answers name searches and group-member lookups,
 * usually sorted by the FirstEnName column. save is the single write path. It skips patients
 * without a pid, keeps some stored values when they are already set, and recomputes the pinyin
 * columns (EnName and FirstEnName) that searches and sorting use. savePart merges a batch of
 * server patients into existing rows inside one transaction. Group membership is read either from
 * a list of pids or by joining PATIENT_GROUP.
 */
package com.quavalix.anxindoctor.biz.patient.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.db.entity.PatientDao;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.db.entity.PatientGroupDao;
import com.quavalix.anxindoctor.router.module.patient.service.PatientDaoService;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.StringUtils;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/patient/dao/patient")
public class PatientDaoServiceImpl extends BaseDaoHelper<Patient> implements PatientDaoService<Patient> {

    public PatientDaoServiceImpl() {
        this.dao = DatabaseLoader.getInstance().getAccountSession().getPatientDao();
    }

    @Override
    public List<Patient> findAndSortPatient() {
        return findAndSortPatientByName("");
    }

    @Override
    public List<Patient> findAndSortPatientByName(String name) {
        QueryBuilder<Patient> queryBuilder = dao.queryBuilder();
        if (!StringUtils.isBlankOrNullText(name)) {
            // A name with no Chinese characters is converted with toPinyinString and matched
            // anywhere inside EnName; a name containing Chinese is matched anywhere inside Name.
            if (!StringUtils.containsChinese(name)) {
                name = StringUtils.toPinyinString(name);
                queryBuilder.where(PatientDao.Properties.EnName.like("%" + name + "%"));
            } else {
                queryBuilder.where(PatientDao.Properties.Name.like("%" + name + "%"));
            }
        }
        // The sort order is the first letter ascending, then the full name ascending, then the
        // most recent Mt first.
        queryBuilder.orderAsc(PatientDao.Properties.FirstEnName);
        queryBuilder.orderAsc(PatientDao.Properties.Name);
        queryBuilder.orderDesc(PatientDao.Properties.Mt);
        return queryBuilder.list();
    }


    @Override
    public List<Patient> findGroupUser(List<String> pids) {
        List<Patient> results = new ArrayList<>();
        if (pids == null) {
            return results;
        }
        //sqlite in 上限
        if (pids.size() <= 999) {
            // Pids with no stored patient are left out, and a pid listed twice still matches only
            // one row.
            QueryBuilder<Patient> queryBuilder = dao.queryBuilder();
            queryBuilder.where(PatientDao.Properties.Pid.in(pids.toArray()));
            queryBuilder.orderAsc(PatientDao.Properties.FirstEnName);
            queryBuilder.orderDesc(PatientDao.Properties.Mt);
            results.addAll(queryBuilder.list());
        } else {
            // Above the limit, each pid is looked up separately, so 1000 pids cost 1000 queries;
            // unknown pids are skipped and duplicate pids give duplicate entries.
            for (String pid : pids) {
                Patient patient = find(pid);
                if (patient != null) {
                    results.add(patient);
                }
            }
            // Blank EnNames sort first, then names sort by their first character only. For
            // example, "", "li" and "an" become "", "an", "li". Entries with equal first letters
            // keep their lookup order because Collections.sort is stable, and Mt is not considered
            // on this path.
            Collections.sort(results, (lhs, rhs) -> {
                boolean lhsBlank = StringUtils.isBlank(lhs.getEnName());
                boolean rhsBlank = StringUtils.isBlank(rhs.getEnName());
                if (lhsBlank || rhsBlank) {
                    return Boolean.compare(!lhsBlank, !rhsBlank);
                }
                return Character.compare(lhs.getEnName().charAt(0), rhs.getEnName().charAt(0));
            });
        }
        return results;
    }

    @Override
    public List<Patient> findGroupUserByName(List<String> pids, String name) {
        List<Patient> results = new ArrayList<>();
        if (pids == null) {
            return results;
        }
        // Members are filtered in memory from the full name search, so the result keeps that
        // search's order. Each check scans the pids list, so the cost grows with patients times
        // pids.
        for (Patient patient : findAndSortPatientByName(name)) {
            if (pids.contains(patient.getPid())) {
                results.add(patient);
            }
        }
        return results;
    }

    @Override
    public void savePart(List<Patient> patients) {
        long startTime = System.currentTimeMillis();
        Database database = dao.getDatabase();
        // All rows are written in one transaction. If the loop throws, setTransactionSuccessful is
        // skipped, and endTransaction rolls back every write from this batch.
        database.beginTransaction();
        try {
            // A null or empty list still reaches setTransactionSuccessful() and endTransaction() with no writes.
            if (patients != null && patients.size() > 0) {
                for (Patient item : patients) {
                    // For a patient already stored, only birth, name, icon, sex, relationDes, mt
                    // and payUserType are copied onto the stored record; its other fields stay as
                    // they were.
                    Patient patient = find(item.getPid());
                    if (patient != null) {
                        patient.setBirth(item.getBirth());
                        patient.setName(item.getName());
                        patient.setIcon(item.getIcon());
                        patient.setSex(item.getSex());
                        patient.setRelationDes(item.getRelationDes());
                        patient.setMt(item.getMt());
                        patient.setPayUserType(item.getPayUserType());
                        save(patient);
                    } else {
                        save(item);
                    }
                }
                Logger.warn(TAG, "保存耗时: " + (System.currentTimeMillis() - startTime));
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // Exceptions are printed and rethrown, so callers see a failure.
            e.printStackTrace();
            throw e;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public boolean updatePayUserType(String pid, int type) {
        if (!TextUtils.isEmpty(pid)) {
            Patient patient = find(pid);
            if (patient != null && patient.getPayUserType() != type) {
                patient.setPayUserType(type);
                save(patient);
                return true;
            }
        }
        return false;
    }

    @Override
    public void save(Patient patient) {
        // A null patient or one without a pid is ignored, because every lookup here goes through
        // the pid.
        if (patient == null || TextUtils.isEmpty(patient.getPid())) {
            return;
        }
        Patient old = find(patient.getPid());
        if (old != null) {
            //为默认值时沿用已保存的payUserType
            if (patient.getPayUserType() == Patient.DEFAULT_ICON_TYPE) {
                patient.setPayUserType(old.getPayUserType());
            }

            // Once a stored Mt is above 0, it replaces the incoming Mt. For example, a stored 100
            // and an incoming 200 save as 100.
            if (old.getMt() > 0) {
                patient.setMt(old.getMt());
            }
        }
        // EnName and FirstEnName are always rebuilt from Name, which keeps the pinyin search and
        // the letter ordering in step with the name; values set by the caller are overwritten.
        patient.setEnName(StringUtils.toPinyinString(patient.getName()));
        patient.setFirstEnName(StringUtils.firstLetter(patient.getEnName()));
        super.save(patient);
    }

    /**
     * Nothing needs setting up here, because the DAO is bound in the constructor.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public List<Patient> findGroupUser(String groupId) {
        QueryBuilder<Patient> queryBuilder = dao.queryBuilder();
        //SELECT T.*****  FROM "PATIENT" T INNER JOIN "PATIENT_GROUP" T0 ON T."PID"=T0."PID" WHERE T0."GROUP_ID"=? ORDER BY T."FIRST_EN_NAME" ASC,T."MT_" DESC
        queryBuilder.join(PatientDao.Properties.Pid, PatientGroup.class, PatientGroupDao.Properties.Pid)
                .where(PatientGroupDao.Properties.GroupId.eq(groupId));
        // Unlike the name search, this ordering has no full-name step: first letter ascending,
        // then the most recent Mt first.
        queryBuilder.orderAsc(PatientDao.Properties.FirstEnName);
        queryBuilder.orderDesc(PatientDao.Properties.Mt);
        return queryBuilder.list();
    }
}
