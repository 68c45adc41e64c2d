/*
 * Stores FeedBack records through BaseDaoHelper with the account session's feedback DAO, which the
 * constructor sets straight into the inherited dao field; ARouter routes it at
 * /me/dao/feedBackDao.
 */
package com.quavalix.anxindoctor.biz.me.db;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.FeedBack;

@Route(path = "/me/dao/feedBackDao")
public class FeedBackDaoHelper extends BaseDaoHelper<FeedBack> {

    public FeedBackDaoHelper() {
        dao = DatabaseLoader.getInstance().getAccountSession().getFeedBackDao();
    }

    /**
     * 只保存带有 _id 的反馈
     */
    @Override
    public void save(FeedBack obj) {
        // A null object or a null _id is skipped without error.
        if (obj != null && obj.get_id() != null) {
            super.save(obj);
        }
    }
}
