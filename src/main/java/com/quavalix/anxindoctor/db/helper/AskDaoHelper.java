/*
 * Connects BaseDaoHelper to the AskAnswer DAO of the account session and adds no behaviour of its
 * own.
 */
package com.quavalix.anxindoctor.db.helper;

import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.AskAnswer;

public class AskDaoHelper extends BaseDaoHelper<AskAnswer> {

    public AskDaoHelper() {
        dao = DatabaseLoader.getInstance().getAccountSession().getAskAnswerDao();
    }

}
