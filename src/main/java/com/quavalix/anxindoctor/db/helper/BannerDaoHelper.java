/*
 * Stores banners in the apply-session database, split by a type code (start-up or top of the home
 * page), and picks which banner to show. The two static methods find a banner's image on disk by
 * hashing its image URL into a file name under FileUtil's image directory. Because they share this
 * naming, they always agree on which file belongs to a banner.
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
import org.greenrobot.greendao.query.WhereCondition;

public class BannerDaoHelper extends BaseDaoHelper<Banner> {

    /**
     * 链式启动页广告条
     */
    public final static int TYPE_START = 1;

    /**
     * 送达首页顶部的广告条
     */
    public final static int TYPE_SHOW = 2;

    public BannerDaoHelper() {
        // Uses the apply session, unlike the account-session helpers.
        dao = DatabaseLoader.getInstance().getApplySession().getBannerDao();
    }

    /**
     * 将广告保存到广告表中
     * @param bannerList 广告列表
     * @param type 广告条类别{@link #TYPE_START}{@link #TYPE_SHOW}
     */
    public void save(List<Banner> bannerList, int type) {
        // Each banner is changed in place: its type is overwritten and it gets a new random UUID
        // as its id. Saving the same list twice therefore adds a second set of rows, so call
        // delByType first to replace a type's banners. A null list does nothing.
        if (bannerList != null) {
            for (Banner banner : bannerList) {
                banner.setType(type);
                banner.setBannerId(UUID.randomUUID().toString());
                save(banner);
            }
        }
    }

    /**
     * 删除指定类型的所有广告条
     * @param type 类别
     */
    public void delByType(int type) {
        WhereCondition argsEx1 = BannerDao.Properties.Type.eq(type);
        QueryBuilder<Banner> queryBuilder = dao.queryBuilder();
        // Deletes in SQL without removing the deleted entities from greenDAO's entity cache.
        queryBuilder.where(argsEx1).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 查询各种类别、状态下的广告条
     * @param type 类别 {@link #TYPE_START}{@link #TYPE_SHOW}
     * @param onstate 上下线状态
     */
    public List<Banner> findBannerByTypeAndOnState(int type,int onstate) {
        WhereCondition argsEx1 = BannerDao.Properties.Type.eq(type);
        WhereCondition argsEx2 = BannerDao.Properties.OnState.eq(onstate);
        QueryBuilder<Banner> queryBuilder = dao.queryBuilder();
        // The two conditions are joined with AND. No order is set, so the order of the list is
        // whatever the database returns.
        queryBuilder.where(argsEx1, argsEx2);
        return queryBuilder.list();
    }

    /**
     * 启动时查询链式启动广告图
     */
    public Banner findStartBanner() {
        // Asks for type TYPE_START with onState value 1 and takes the first match, or null when
        // there is none.
        List<Banner> startBanners = findBannerByTypeAndOnState(TYPE_START, 1);
        return startBanners.size() > 0 ? startBanners.get(0) : null;
    }

    /**
     * 查询首页顶部广告条
     */
    public Banner findShowBanner() {
        List<Banner> showBanners = findBannerByTypeAndOnState(TYPE_SHOW, 1);
        return showBanners.size() > 0 ? showBanners.get(0) : null;
    }

    /**
     * 查询广告条中的图片资源是否已经下载
     * @return true表示已经下载,否则表示没有下载
     */
    public static boolean isBannerImageDownLoad(Banner banner) {
        boolean isDownLoad = false;
        // A null banner or an empty URL counts as not downloaded.
        if (banner != null && !TextUtils.isEmpty(banner.getImageUrl())) {
            String fileName = HashUtil.hashUrl(banner.getImageUrl());
            isDownLoad = new File(FileUtil.getImageDir(), fileName).exists();
        }
        return isDownLoad;
    }


    /**
     * 获得广告条中的图片的本地地址
     */
    public static String getLocalPath(Banner banner) {
        String localPath = "";
        // Returns "" when the banner is null, its URL is empty or the hashed file does not exist,
        // so callers can check for an empty path.
        if (banner != null && !TextUtils.isEmpty(banner.getImageUrl())) {
            String fileName = HashUtil.hashUrl(banner.getImageUrl());
            File imageFile = new File(FileUtil.getImageDir(), fileName);
            if (imageFile.exists()) {
                localPath = imageFile.getAbsolutePath();
            }
        }
        return localPath;
    }
}
