/*
 * Keeps update timestamps and notes keyed by business id in the account-session database. save
 * skips records without a bizId and sets a missing updateTime to 0, so records written through it
 * always have a time. The lookup methods fall back to 0 or "" when an id has no record.
 */
package com.quavalix.anxindoctor.db.helper;

import com.quavalix.anxindoctor.db.BaseDaoHelper;

import android.text.TextUtils;

import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;

public class BizUpdateTimeDaoHelper extends BaseDaoHelper<BizUpdateTime> {

    public BizUpdateTimeDaoHelper() {
        this.dao = DatabaseLoader.getInstance().getAccountSession().getBizUpdateTimeDao();
    }

    @Override
    public void save(BizUpdateTime data) {
        // A record with no bizId would have no usable key, so it is dropped without error.
        if (data == null || TextUtils.isEmpty(data.getBizId())) {
            return;
        }
        if (data.getUpdateTime() == null) {
            data.setUpdateTime(0L);
        }
        super.save(data);
    }

    /**
     * 根据参数配置表的id获取时间戳
     * @param id 参数配置表的id
     */
    public long findTimeById(String id) {
        BizUpdateTime updateTime = find(id);
        // Returns 0 when no record exists for the id.
        return updateTime != null ? updateTime.getUpdateTime() : 0;
    }

    /**
     * 根据参数配置表的id获取说明
     * @param id 参数配置表的id
     */
    public String findNoteById(String id) {
        BizUpdateTime updateTime = find(id);
        // Returns "" when no record exists; an existing record with a null note returns null.
        return updateTime != null ? updateTime.getNote() : "";
    }

    public void setTimeById(String id, long time) {
        // Changes only an existing record; for an unknown id nothing is created and the call does
        // nothing.
        BizUpdateTime updateTime = find(id);
        if (updateTime != null) {
            updateTime.setUpdateTime(time);
            save(updateTime);
        }
    }
}
