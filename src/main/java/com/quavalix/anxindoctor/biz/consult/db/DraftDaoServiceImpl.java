/*
 * Keeps text drafts keyed by business id and type for the account session, through the base DAO
 * helper initialised with the session's draft DAO. Lookups return the first matching draft or
 * null. Deletes look a draft up and then remove it by its auto id. save updates an existing draft
 * for the same bizId and type in place, so saving again reuses that stored row instead of adding
 * another.
 */
package com.quavalix.anxindoctor.biz.consult.db;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Draft;
import com.quavalix.anxindoctor.db.entity.DraftDao;
import com.quavalix.anxindoctor.router.module.consult.service.DraftDaoService;

import java.util.List;

@Route(path = "/consult/dao/draft")
public class DraftDaoServiceImpl extends BaseDaoHelper<Draft> implements DraftDaoService<Draft> {

    public DraftDaoServiceImpl() {
        init(DatabaseLoader.getInstance().getAccountSession().getDraftDao());
    }

    @Override
    public void delByBizId(String bizId) {
        Draft data = findByBizId(bizId);
        if (data != null) {
            deleteData(data.getAutoId());
        }
    }

    @Override
    public Draft findByBizId(String bizId) {
        // An empty bizId returns null without running a query.
        if (!TextUtils.isEmpty(bizId)) {
            List<Draft> list = findList(DraftDao.Properties.BizId.eq(bizId));
            if (list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }

    @Override
    public void save(Draft data) {
        // A draft with an empty bizId is dropped without notice. Otherwise an existing row for the
        // same bizId and type keeps its auto id and takes only the new text and note; other fields
        // of the incoming draft are not copied.
        if (TextUtils.isEmpty(data.getBizId())) {
            return;
        }
        // 先检查是否已存在.
        Draft d = findByBizId(data.getBizId(), data.getType());
        if (d == null) {
            super.save(data);
        } else {
            d.setText(data.getText());
            d.setNote(data.getNote());
            super.save(d);
        }
    }

    @Override
    public void delByBizId(String bizId, int type) {
        Draft data = findByBizId(bizId, type);
        if (data != null) {
            deleteData(data.getAutoId());
        }
    }

    @Override
    public Draft findByBizId(String bizId, int type) {
        // The two-key form of findByBizId is the lookup save relies on to decide between insert
        // and update.
        if (!TextUtils.isEmpty(bizId)) {
            List<Draft> list = findList(DraftDao.Properties.BizId.eq(bizId), DraftDao.Properties.Type
                    .eq(type));
            if (list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }
}
