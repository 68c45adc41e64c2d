/*
 * Keeps operation banners of two kinds, start-up (TYPE_START) and shown (TYPE_SHOW), in the
 * account session's banner table, and maps each banner's image URL to a cached file. A batch is
 * saved with one type and a fresh id for each banner, a whole type can be removed at once, and
 * lookups return banners of a type with onState 1. The local image file is named by hashing the
 * image URL inside the app image directory, so the two static checks find a download without
 * touching the database.
 */
package com.quavalix.anxindoctor.db.helper;

import android.text.TextUtils;

import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Banner;
import com.quavalix.anxindoctor.db.entity.BannerDao;
import com.quavalix.anxindoctor.util.FileUtil;
import com.quavalix.anxindoctor.util.HashUtil;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.query.QueryBuilder;

public class OperationBannerDaoHelper extends BaseDaoHelper<Banner> {
    /**
     * 启动广告
     */
    public static final int TYPE_START = 1;
    public static final int TYPE_SHOW = 2;

    public OperationBannerDaoHelper() {
        dao = DatabaseLoader.getInstance().getAccountSession().getBannerDao();
    }

    /**
     * 保存
     */
    public void save(List<Banner> banners, int type) {
        if (banners == null) return;
        for (Banner banner : banners) {
            banner.setType(type);
            // Each call draws a new random id, so saving the same banners again gives them new
            // ids.
            banner.setBannerId(UUID.randomUUID().toString());
            save(banner);
        }
    }

    /**
     * 根据类型删除
     */
    public void delByType(int type) {
        // Deletes in the database directly, and entities already loaded into the session stay
        // cached.
        dao.queryBuilder().where(BannerDao.Properties.Type.eq(type)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 查询广告列表
     */
    public List<Banner> findBannerByTypeAndOnState(int type, int onState) {
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(BannerDao.Properties.Type.eq(type), BannerDao.Properties.OnState.eq(onState));
        return queryBuilder.list();
    }

    /**
     * 查询开机广告
     */
    public Banner findStartBanner() {
        List<Banner> banners = findBannerByTypeAndOnState(TYPE_START, 1);
        // Returns the first match in query order, or null when no start banner is active.
        return banners.size() > 0 ? banners.get(0) : null;
    }

    /**
     * 查询展示广告
     */
    public Banner findShowBanner() {
        List<Banner> banners = findBannerByTypeAndOnState(TYPE_SHOW, 1);
        return banners.size() > 0 ? banners.get(0) : null;
    }

    /**
     * 广告是否下载
     */
    public static boolean isBannerImageDownLoad(Banner banner) {
        if (banner == null || TextUtils.isEmpty(banner.getImageUrl())) {
            return false;
        }
        String imageName = HashUtil.hash(banner.getImageUrl());
        File bannerFile = new File(FileUtil.getImageDir(), imageName);
        return bannerFile.exists();
    }

    /**
     * 获取本地地址
     */
    public static String getLocalPath(Banner banner) {
        if (banner == null || TextUtils.isEmpty(banner.getImageUrl())) {
            return "";
        }
        String imageName = HashUtil.hash(banner.getImageUrl());
        File bannerFile = new File(FileUtil.getImageDir(), imageName);
        if (bannerFile.exists()) {
            return bannerFile.getAbsolutePath();
        }
        return "";
    }
}
