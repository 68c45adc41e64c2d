/*
 * Saves groups with their patient list stored as one comma-joined string, and lists all groups
 * ordered by Ct, largest first.
 */
package com.quavalix.anxindoctor.db.helper;

import com.quavalix.anxindoctor.db.BaseDaoHelper;

import android.text.TextUtils;

import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Group;
import com.quavalix.anxindoctor.db.entity.GroupDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class GroupDaoHelper extends BaseDaoHelper<Group> {
    public GroupDaoHelper() {
        this.dao = DatabaseLoader.getInstance().getAccountSession().getGroupDao();
    }

    @Override
    public void save(Group entity) {
        // Groups with an empty id are not saved; patients [p1, p2] are stored as p1,p2, and a null
        // list leaves strPatients as it was.
        if (entity != null && !TextUtils.isEmpty(entity.getGroupId())) {
            if (entity.getPatients() != null) {
                String patients = TextUtils.join(",", entity.getPatients());
                entity.setStrPatients(patients);
            }
            super.save(entity);
        }
    }

    public List<Group> findAllGroup() {
        QueryBuilder builder = dao.queryBuilder();
        builder.orderDesc(GroupDao.Properties.Ct);
        return builder.list();
    }
}
