/*
 * Stores quick-reply rows with soft deletion: save fills null text fields with empty strings,
 * updateToDel marks a row with DEL and saves it again, and findAllByCondition selects rows by that
 * IsDeleted value.
 */
package com.quavalix.anxindoctor.db.helper;

import android.text.TextUtils;

import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.FastReply;
import com.quavalix.anxindoctor.db.entity.FastReplyDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class FastReplyDaoHelper extends BaseDaoHelper<FastReply> {
    public static final String DEL = "del";

    public FastReplyDaoHelper() {
        this.dao = DatabaseLoader.getInstance().getAccountSession().getFastReplyDao();
    }

    @Override
    public void save(FastReply entity) {
        // Rows without an id are skipped silently; the empty-string default means a query for
        // IsDeleted equal to "" finds rows never marked.
        if (entity != null && entity.get_id() != null) {
            if (entity.getDoctor() == null) {
                entity.setDoctor("");
            }
            if (entity.getIsDeleted() == null) {
                entity.setIsDeleted("");
            }
            if (entity.getReply() == null) {
                entity.setReply("");
            }
            super.save(entity);
        }
    }

    public List<FastReply> findAllByCondition(String value) {
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(FastReplyDao.Properties.IsDeleted.eq((Object) value), new WhereCondition[0]);
        return queryBuilder.list();
    }

    /**
     * Removes only rows with a non-empty doctor, so a row saved with a null doctor, stored as "",
     * survives.
     */
    @Override
    public void deleteAll() {
        List<FastReply> fastReplies = findAll();
        for (FastReply reply : fastReplies) {
            if (!TextUtils.isEmpty(reply.getDoctor())) {
                deleteData(reply.get_id());
            }
        }
    }

    public void updateToDel(FastReply entity) {
        if (entity != null) {
            entity.setIsDeleted(DEL);
            save(entity);
        }
    }
}
