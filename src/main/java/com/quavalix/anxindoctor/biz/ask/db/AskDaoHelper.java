/*
 * Exposes AskAnswer records as a router-registered service, taking its DAO from the account
 * session's database when constructed and answering id lookups through the base helper's find.
 */
package com.quavalix.anxindoctor.biz.ask.db;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.AskAnswer;
import com.quavalix.anxindoctor.router.module.ask.service.AskDaoService;

@Route(path = "/ask/dao")
public class AskDaoHelper extends BaseDaoHelper<AskAnswer> implements AskDaoService<AskAnswer> {

    public AskDaoHelper() {
        dao = DatabaseLoader.getInstance().getAccountSession().getAskAnswerDao();
    }

    @Override
    public AskAnswer findById(String askId) {
        return find(askId);
    }

}
