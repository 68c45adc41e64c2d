/*
 * Declares push storage: one PushSettings object read and written as a singleton, and PushModel
 * lists queried by merge id, notice id or app id, plus single lookups.
 */
package com.quavalix.anxindoctor.router.module.push.service;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.PushModel;
import com.quavalix.anxindoctor.vo.PushSettings;

import java.util.List;

public interface PushDaoService<T> extends DaoHelper<T> {
    PushSettings findSingleton();

    void saveSingleton(PushSettings setting);

    List<PushModel> queryMsgByMergeId(String msgMergeId);

    List<PushModel> queryMsgByNoticeId(String chatNoticeId);

    List<PushModel> queryMsgByAppId(String appId);

    PushModel findByNoticeId(String noticeId);

    PushModel findByMsgId(String msgMergeId);
}
