/*
 * DaoHelper for Banner records with queries by type and on-state, saving and deleting by type, and
 * a start-banner lookup.
 */
package com.quavalix.anxindoctor.router.module.banner.service;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.Banner;

import java.util.List;

public interface BannerDaoService<T> extends DaoHelper<T> {

    List<Banner> findBannerByTypeAndOnState(int type, int onState);

    void save(List<Banner> banners, int type);

    void delByType(int type);

    Banner findStartBanner();
}
