/*
 * Keeps a BannerEntry per type in the account session, with an open state of 1 and a closed state
 * of 2 plus a close time. save compares an incoming entry with the stored one of the same type. It
 * rewrites only when the activity id, name or url differ, and a rewrite deletes all entries of
 * that type first. An unchanged entry therefore keeps its state, so a closed entry stays closed
 * across refreshes. An empty activity id clears the type instead of saving.
 */
package com.quavalix.anxindoctor.biz.banner.db;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.BannerEntry;
import com.quavalix.anxindoctor.db.entity.BannerEntryDao;
import com.quavalix.anxindoctor.router.module.banner.service.BannerEntryDaoService;

import java.util.List;

@Route(path = "/banner/dao/bannerEntry")
public class BannerEntryHelper extends BaseDaoHelper<BannerEntry> implements BannerEntryDaoService<BannerEntry> {

    public BannerEntryHelper() {
        super(DatabaseLoader.getInstance().getAccountSession().getBannerEntryDao());
    }

    @Override
    public void closeBannerByType(int type) {
        List<BannerEntry> temp = findList(BannerEntryDao.Properties.Type.eq(type));
        for (BannerEntry bannerEntry : temp) {
            bannerEntry.setState(2);
            bannerEntry.setCloseTime(System.currentTimeMillis());
            // Calls super.save on purpose. This class's save would compare the entry with itself,
            // find no change and write nothing, so the closed state would be lost.
            super.save(bannerEntry);
        }
    }

    @Override
    public void delBannerByType(int type) {
        List<BannerEntry> temp = findList(BannerEntryDao.Properties.Type.eq(type));
        for (BannerEntry bannerEntry : temp) {
            // Deletes the matches one at a time by their id.
            deleteData(bannerEntry.getId());
        }
    }

    @Override
    public BannerEntry findBannerByType(int type) {
        List<BannerEntry> temp = findList(BannerEntryDao.Properties.Type.eq(type));
        // Returns the first entry of the type, or null when there is none.
        return temp.size() > 0 ? temp.get(0) : null;
    }

    @Override
    public void save(BannerEntry data) {
        // 如果没有id则删除
        if (TextUtils.isEmpty(data.getActivityId())) {
            // A null or empty activity id clears every entry of this type and stores nothing.
            delBannerByType(data.getType());
            return;
        }
        BannerEntry dbEntry = findBannerByType(data.getType());
        if (dbEntry == null) {
            saveSuper(data);
        } else {
            // id发生变化
            if (!TextUtils.equals(data.getActivityId(), dbEntry.getActivityId())) {
                // Example: the stored id is "A" and the incoming id is "B", so the entry is
                // replaced and reopened with state 1.
                saveSuper(data);
            }
            // 文字或链接发生变化
            else if (!TextUtils.equals(data.getActivityName(), dbEntry.getActivityName())
                    || !TextUtils.equals(data.getActivityUrl(), dbEntry.getActivityUrl())) {
                // Same id but a changed name or url also replaces the entry. When all three match,
                // nothing is written and the stored state and close time are kept.
                saveSuper(data);
            }
        }

    }

    private void saveSuper(BannerEntry data) {
        // Deleting first leaves the just-saved entry as the only one of its type. ct is set to now
        // and state 1 reopens it.
        delBannerByType(data.getType());
        data.setCt(System.currentTimeMillis());
        data.setState(1);
        super.save(data);
    }
}
