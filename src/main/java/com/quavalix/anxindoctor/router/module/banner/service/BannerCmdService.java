/*
 * Banner command contract: two calls answer through ErrorCallback, while getBannerEntry and
 * getOperationBanner take no callback.
 */
package com.quavalix.anxindoctor.router.module.banner.service;

import com.quavalix.anxindoctor.db.entity.Banner;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.router.module.BaseService;
import com.quavalix.anxindoctor.vo.BannerInfo;

import java.util.List;

public interface BannerCmdService extends BaseService {
    void getBannerList(ErrorCallback<List<BannerInfo>> cb);

    void getBannerEntry(int type);

    void getOperationBanner();

    /**
     * Start-app banners come back as Banner entities, not BannerInfo.
     */
    void getStartAppBannerCmd(ErrorCallback<List<Banner>> cb);
}
