/*
 * Stores system groups for the current account and reads the saved count for a group type.
 * getGroupCountByType returns 0 when no row of that type exists. save ignores objects that have no
 * _id.
 */
package com.quavalix.anxindoctor.biz.patient.db;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.SystemGroup;
import com.quavalix.anxindoctor.db.entity.SystemGroupDao;
import com.quavalix.anxindoctor.router.module.patient.service.SysGroupDaoService;

/**
 * 功    能 : 系统分组
 */
@Route(path = "/patient/dao/sysGroup")
public class SysGroupDaoServiceImpl extends BaseDaoHelper<SystemGroup> implements SysGroupDaoService<SystemGroup> {

    public SysGroupDaoServiceImpl() {
        dao = DatabaseLoader.getInstance().getAccountSession().getSystemGroupDao();
    }

    @Override
    public int getGroupCountByType(int type) {
        // Only the first row with this type is used; if several rows share the type, the others
        // are ignored.
        SystemGroup systemGroup = findFirst(SystemGroupDao.Properties.Type.eq(type));
        if (systemGroup != null) {
            return systemGroup.getCount();
        }
        return 0;
    }

    @Override
    public void save(SystemGroup systemGroup) {
        // A group without an _id is dropped silently.
        if (systemGroup != null && systemGroup.get_id() != null) {
            super.save(systemGroup);
        }
    }
}
