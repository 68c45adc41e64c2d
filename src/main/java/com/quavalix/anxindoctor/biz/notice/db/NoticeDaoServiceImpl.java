/*
 * Stores Notice entities through the notice DAO of the current account's database session. Before
 * saving, it copies the detail's content and top image URL onto the notice's own fields.
 */
package com.quavalix.anxindoctor.biz.notice.db;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Notice;
import com.quavalix.anxindoctor.vo.Detail;

/**
 * 消息的数据库操作
 */
@Route(path = "/notice/dao/notice")
public class NoticeDaoServiceImpl extends BaseDaoHelper<Notice> {

    public NoticeDaoServiceImpl() {
        dao = DatabaseLoader.getInstance().getAccountSession().getNoticeDao();
    }

    @Override
    public void save(Notice notice) {

        // A null notice, or one without a msgId, is dropped without saving.
        if (notice == null || notice.getMsgId() == null) {
            return;
        }
        Detail detail = notice.getDetail();
        // Each field is copied only when the detail value is non-empty, so an empty detail content
        // keeps whatever content the notice already holds.
        if(detail != null && !TextUtils.isEmpty(detail.getContent())) {
            notice.setContent(detail.getContent());
        }
        if(detail != null && !TextUtils.isEmpty(detail.getTopImageUrl())) {
            notice.setTopImageUrl(detail.getTopImageUrl());
        }
        super.save(notice);
    }
}
