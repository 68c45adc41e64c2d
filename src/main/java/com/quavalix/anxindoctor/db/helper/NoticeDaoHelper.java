/*
 * Stores notices in the account session's notice table, first copying a non-empty content and top
 * image URL from the attached detail onto the notice so they are kept as plain columns.
 */
package com.quavalix.anxindoctor.db.helper;

import com.quavalix.anxindoctor.db.BaseDaoHelper;

import android.text.TextUtils;

import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Notice;
import com.quavalix.anxindoctor.vo.Detail;

public class NoticeDaoHelper extends BaseDaoHelper<Notice> {

    public NoticeDaoHelper() {
        dao = DatabaseLoader.getInstance().getAccountSession().getNoticeDao();
    }

    @Override
    public void save(Notice entity) {
        // Notices with no msgId are dropped silently.
        if (entity == null || entity.getMsgId() == null) return;
        Detail detail = entity.getDetail();
        // Empty detail values leave the notice's own fields as they were.
        if (detail != null && !TextUtils.isEmpty(detail.getContent())) {
            entity.setContent(detail.getContent());
        }
        if (detail != null && !TextUtils.isEmpty(detail.getTopImageUrl())) {
            entity.setTopImageUrl(detail.getTopImageUrl());
        }
        super.save(entity);
    }
}
