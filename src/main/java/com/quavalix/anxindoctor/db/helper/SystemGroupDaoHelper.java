/*
 * Stores system groups in the account session's table, ignoring any group that is null or has no
 * _id.
 */
package com.quavalix.anxindoctor.db.helper;

import com.quavalix.anxindoctor.db.BaseDaoHelper;

import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.SystemGroup;

public class SystemGroupDaoHelper extends BaseDaoHelper<SystemGroup> {

    public SystemGroupDaoHelper() {
        dao = DatabaseLoader.getInstance().getAccountSession().getSystemGroupDao();
    }

    @Override
    public void save(SystemGroup systemGroup) {
        // Such groups are dropped silently, without an error.
        if (systemGroup != null && systemGroup.get_id() != null) {
            super.save(systemGroup);
        }
    }
}
