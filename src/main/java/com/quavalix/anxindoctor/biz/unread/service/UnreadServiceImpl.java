package com.quavalix.anxindoctor.biz.unread.service;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Unread;
import com.quavalix.anxindoctor.router.module.unread.service.UnreadService;

/**
 * Rows are keyed by name. The chat and reward totals keep their count in the row's int; other rows
 * (e.g. a web page's file name) only mark that the item was seen.
 */
@Route(path = "/unread/time")
public class UnreadServiceImpl extends BaseDaoHelper<Unread> implements UnreadService<Unread> {
    private static final String CHAT_UNREAD = "CHAT_UNREAD";
    private static final String REWARD_UNREAD = "REWARD_UNREAD";

    public UnreadServiceImpl() {
        super(DatabaseLoader.getInstance().getAccountSession().getUnreadDao());
    }

    private int getCount(String key) {
        Unread unread = find(key);
        return unread == null ? 0 : unread.getType();
    }

    @Override
    public int getChatUnread() {
        return getCount(CHAT_UNREAD);
    }

    @Override
    public void setChatUnread(int count) {
        save(new Unread(CHAT_UNREAD, Math.max(count, 0)));
    }

    @Override
    public int updateChatUnread(int readCount) {
        int count = Math.max(getChatUnread() - readCount, 0);
        setChatUnread(count);
        return count;
    }

    @Override
    public int getRewardUnread() {
        return getCount(REWARD_UNREAD);
    }

    @Override
    public void setRewardUnread(int count) {
        save(new Unread(REWARD_UNREAD, Math.max(count, 0)));
    }
}
