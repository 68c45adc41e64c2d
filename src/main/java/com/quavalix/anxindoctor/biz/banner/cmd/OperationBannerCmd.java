/*
 * Fetches the active-show-page banners for this platform and replaces the stored banners of type 2
 * with them. onStringSuccess parses the "list" array and hands it to save. save deletes and
 * rewrites the rows on a background thread, then on the main thread calls the callback and starts
 * image fetches. bannerModule and commonCmdService must be injected before a response arrives,
 * because save and downLoadImage call them.
 */
package com.quavalix.anxindoctor.biz.banner.cmd;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Banner;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.router.module.banner.BannerModule;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.util.AppManager;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import java.util.List;

public class OperationBannerCmd extends ApiRequest<List<Banner>> {


    @Autowired
    BannerModule bannerModule;

    @Autowired
    CommonCmdService commonCmdService;

    public OperationBannerCmd(Context context) {
        super(context, ApiUrls.activityActiveShowPage);
        // osType is sent as a request parameter, so the server returns banners for the current
        // platform.
        put("osType", AppManager.getInstance().getPlatform());
        isShowToast = false;
    }


    private void downLoadImage(final List<Banner> change) {
        for (Banner banner : change) {
            // Banners without an image URL are skipped, so only entries with a URL trigger a
            // fetch.
            if (!TextUtils.isEmpty(banner.getImageUrl())) {
                // The completion lambda is empty, so fetch errors and the returned URL are not
                // reported anywhere.
                commonCmdService.fetchFile(banner.getImageUrl(), 1, (final Throwable error, String url) -> {
                });
            }
        }
    }

    @Override
    protected void onStringSuccess(String response) {
        String list = JsonParseUtils.getString(response, "list");
        List<Banner> bannerList = JsonParseUtils.parseList(list, new TypeToken<List<Banner>>() {
        }.getType());
        if (bannerList != null) {
            save(bannerList);
        } else {
            parseJsonException();
        }
    }


    public void save(final List<Banner> banners) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Deleting type 2 first means the stored set holds only the latest response, not a
                // growing union of past ones.
                bannerModule.getOperationBannerDaoService().delByType(2);
                bannerModule.getOperationBannerDaoService().save(banners, 2);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // The callback runs after the write has finished, and image fetching starts only
                // after the callback.
                cb.onComplete(null, banners);
                downLoadImage(banners);
            }
        }.execute();
    }
}
