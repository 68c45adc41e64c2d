/*
 * DaoHelper for BannerEntry records keyed by an int type: delete, find one, or close by type.
 */
package com.quavalix.anxindoctor.router.module.banner.service;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.BannerEntry;

public interface BannerEntryDaoService<T> extends DaoHelper<T> {
    void delBannerByType(int type);
    BannerEntry findBannerByType(int type);
    void closeBannerByType(int type);
}
