/*
 * Stores patient groups in the current account's PATIENT_GROUP table, where several rows share one
 * GroupId and each row carries a Pid. Group-level reads collapse the rows to one per GroupId: the
 * raw SQL_DISTINCT_ID query returns one AutoId per GroupId, and findAllGroup and getTotalCount
 * build on that. Member reads go the other way and collect the Pid values of every row in a group.
 * Rows without a GroupId are never written.
 */
package com.quavalix.anxindoctor.biz.patient.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.db.entity.PatientGroupDao;
import com.quavalix.anxindoctor.router.module.patient.service.GroupDaoService;
import com.quavalix.anxindoctor.util.StringUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/patient/dao/group")
public class GroupDaoServiceImpl extends BaseDaoHelper<PatientGroup> implements GroupDaoService<PatientGroup> {


    //去重groupId并返回记录id
    private static final String SQL_DISTINCT_ID = "SELECT " + PatientGroupDao.Properties.AutoId.columnName
            + " FROM  \"PATIENT_GROUP\"GROUP BY " + PatientGroupDao.Properties.GroupId.columnName;

    /**
     * The DAO comes from the account session that is active when this object is constructed, and
     * it stays bound to that session.
     */
    public GroupDaoServiceImpl() {
        dao = DatabaseLoader.getInstance().getAccountSession().getPatientGroupDao();
    }

    @Override
    public List<PatientGroup> findAllGroup() {
        // SQLite's bare GROUP BY decides which row of each group supplies the AutoId, so the
        // returned row for a group can be any of its member rows.
        List<String> idList = getAllId();
        QueryBuilder<PatientGroup> queryBuilder = dao.queryBuilder();
        queryBuilder.where(PatientGroupDao.Properties.AutoId.in(idList.toArray()));
        // Groups come back ordered by Ct, with the newest first.
        queryBuilder.orderDesc(PatientGroupDao.Properties.Ct);
        return queryBuilder.list();
    }

    @Override
    public List<String> findAllPatientId(String groupId) {
        List<String> patients = new ArrayList<>();
        // A null or empty groupId returns an empty list without querying the table.
        if (!TextUtils.isEmpty(groupId)) {
            // Rows with an empty Pid are skipped. Under SQL's NULL rules, a NULL Pid also fails
            // notEq(""). Each remaining row adds its Pid, so a Pid that appears twice is listed
            // twice.
            List<PatientGroup> groupList = findList(PatientGroupDao.Properties.GroupId.eq(groupId),PatientGroupDao.Properties.Pid.notEq(""));
            for (PatientGroup group : groupList) {
                patients.add(group.getPid());
            }
        }
        return patients;
    }

    public List<String> getAllId(){
        ArrayList<String> result = new ArrayList<>();

        // Column 0 of each result row is the AutoId, read as a string so it can be passed to the
        // in() filter.
        Cursor cursor = dao.getDatabase().rawQuery(SQL_DISTINCT_ID, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    result.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            // The cursor is closed in finally, so it is released even if reading a row throws.
            cursor.close();
        }
        return result;
    }

    @Override
    public int getPatientCount(String groupId) {
        // The count is the number of member rows with a non-empty Pid, as collected by
        // findAllPatientId.
        return findAllPatientId(groupId).size();
    }

    @Override
    public long getTotalCount() {
        // The total is the number of distinct GroupId values, not the number of rows.
        return getAllId().size();
    }

    @Override
    public PatientGroup find(Object key) {
        if (!StringUtils.isBlank(key)) {
            // This returns the first row carrying the key as its GroupId, so any member row can
            // stand for the group; a blank key returns null.
            return findFirst(PatientGroupDao.Properties.GroupId.eq(key));
        }
        return null;
    }

    @Override
    public void save(PatientGroup patientGroup) {
        // A group without a GroupId is dropped silently, so every stored row can be reached by the
        // GroupId queries above.
        if (patientGroup != null && !TextUtils.isEmpty(patientGroup.getGroupId())) {
            super.save(patientGroup);
        }
    }
}
