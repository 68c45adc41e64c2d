/*
 * ARouter module that hands out the banner services: one command service and three DAO services
 * for Banner and BannerEntry records.
 */
package com.quavalix.anxindoctor.router.module.banner;

import com.quavalix.anxindoctor.db.entity.Banner;
import com.quavalix.anxindoctor.db.entity.BannerEntry;
import com.quavalix.anxindoctor.router.module.BaseModule;
import com.quavalix.anxindoctor.router.module.banner.service.BannerCmdService;
import com.quavalix.anxindoctor.router.module.banner.service.BannerDaoService;
import com.quavalix.anxindoctor.router.module.banner.service.BannerEntryDaoService;
import com.quavalix.anxindoctor.router.module.banner.service.OperationBannerDaoService;

public interface BannerModule extends BaseModule {
    BannerCmdService getBannerCmdService();
    /**
     * Both this and getBannerDaoService are typed to Banner, so the two DAOs share one entity
     * type.
     */
    OperationBannerDaoService<Banner> getOperationBannerDaoService();
    BannerDaoService<Banner> getBannerDaoService();
    BannerEntryDaoService<BannerEntry> getBannerEntryDaoService();
}
