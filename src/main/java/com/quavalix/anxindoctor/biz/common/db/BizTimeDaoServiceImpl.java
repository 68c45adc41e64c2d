/*
 * Stores, per business id, an update time and a note in the account database, and is reachable
 * under the route path "/common/dao/bizTime". The time field also serves as a done flag:
 * saveBizIsDone stores 1 and findBooleanById tests for exactly 1, so a later setTimeById with any
 * other value makes the flag read false. Every write goes through the overridden save, which drops
 * records without a business id and fills a missing time with 0.
 */
package com.quavalix.anxindoctor.biz.common.db;

import android.text.TextUtils;

import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/dao/bizTime")
public class BizTimeDaoServiceImpl extends BaseDaoHelper<BizUpdateTime> implements BizTimeDaoService<BizUpdateTime> {

    public BizTimeDaoServiceImpl() {
        // The DAO is taken from the account session that is current when this object is
        // constructed.
        dao = DatabaseLoader.getInstance().getAccountSession().getBizUpdateTimeDao();
    }

    @Override
    public boolean findBooleanById(String id) {
        // A missing record reads as time 0, so it returns false rather than failing.
        return findTimeById(id) == 1;
    }

    @Override
    public String findNoteById(String id) {
        BizUpdateTime bizUpdateTime = find(id);
        if (bizUpdateTime != null) {
            return bizUpdateTime.getNote();
        }
        // An unknown id yields an empty string, never null.
        return "";
    }

    @Override
    public long findTimeById(String id) {
        BizUpdateTime bizUpdateTime = find(id);
        long updateTime = 0;
        if (bizUpdateTime != null) {
            updateTime = bizUpdateTime.getUpdateTime();
        }
        return updateTime;
    }

    @Override
    public void saveBizIsDone(String id) {
        save(new BizUpdateTime(id, 1L));
    }

    @Override
    public void setTimeById(String id, long updateTime) {
        // Only an existing record is updated; for an unknown id nothing is inserted and the call
        // does nothing.
        BizUpdateTime bizUpdateTime = find(id);
        if (bizUpdateTime != null) {
            bizUpdateTime.setUpdateTime(updateTime);
            save(bizUpdateTime);
        }
    }

    @Override
    public void save(BizUpdateTime bizUpdateTime) {
        if (bizUpdateTime != null && !TextUtils.isEmpty(bizUpdateTime.getBizId())) {
            // A null time is stored as 0, so findTimeById can assign getUpdateTime() to a
            // primitive long for records written here without unboxing null.
            if (bizUpdateTime.getUpdateTime() == null) {
                bizUpdateTime.setUpdateTime(0L);
            }
            super.save(bizUpdateTime);
        }
    }
}
