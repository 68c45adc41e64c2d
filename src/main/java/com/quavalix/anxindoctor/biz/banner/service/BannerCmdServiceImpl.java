/*
 * Exposes the banner network commands as a router service. init stores the context, and every
 * command is built with it, so init has to run first. The two list requests forward their error
 * and result together to an ErrorCallback. The entry and operation-banner requests pass no
 * callback, so whatever becomes of their results happens inside those commands.
 */
package com.quavalix.anxindoctor.biz.banner.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.biz.banner.cmd.BannerEntryCmd;
import com.quavalix.anxindoctor.biz.banner.cmd.GetBannerInfoCmd;
import com.quavalix.anxindoctor.biz.banner.cmd.OperationBannerCmd;
import com.quavalix.anxindoctor.biz.banner.cmd.StartAppBannerCmd;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.db.entity.Banner;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.banner.service.BannerCmdService;
import com.quavalix.anxindoctor.vo.BannerInfo;

import java.util.List;

@Route(path = "/banner/service/cmd")
public class BannerCmdServiceImpl implements BannerCmdService {

    /**
     * Null until init is called. Every command receives this value as it stands.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    @Override
    public void getBannerList(ErrorCallback<List<BannerInfo>> callback) {
        new GetBannerInfoCmd(mContext).exe(new Request2.ResultHandler<List<BannerInfo>>() {
            @Override
            public void onComplete(Throwable error, List<BannerInfo> bannerInfos) {
                // The error and the result both go through onError, even on success. The caller
                // tells the two apart by checking whether the error is null.
                callback.onError(error, bannerInfos);
            }
        });
    }

    @Override
    public void getStartAppBannerCmd(ErrorCallback<List<Banner>> callback) {
        new StartAppBannerCmd(mContext).exe(new Request2.ResultHandler<List<Banner>>() {
            @Override
            public void onComplete(Throwable error, List<Banner> banners) {
                // Same forwarding as the banner list: both values go through onError, and the
                // error is null on success.
                callback.onError(error, banners);
            }
        });
    }

    @Override
    public void getBannerEntry(int type) {
        // Fire-and-forget. The type is passed to the command and no result reaches the caller.
        new BannerEntryCmd(mContext, type).exe();
    }

    @Override
    public void getOperationBanner() {
        // Also fire-and-forget, with no callback.
        new OperationBannerCmd(mContext).exe();
    }

}
