/*
 * Fetches the start-show-page banners for this platform and replaces the stored banners of type 1
 * with them. It follows the same parse-then-save path as the operation banner command, but does
 * not fetch images. The DAO is looked up by path inside each background save, so this class needs
 * no injection.
 */
package com.quavalix.anxindoctor.biz.banner.cmd;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Banner;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.router.module.banner.service.BannerDaoService;
import com.quavalix.anxindoctor.util.AppManager;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import java.util.List;

public class StartAppBannerCmd extends ApiRequest<List<Banner>> {

    BannerDaoService bannerService;

    public StartAppBannerCmd(Context context) {
        super(context, ApiUrls.activityStartShowPage);
        // osType is sent as a request parameter, so the server returns banners for the current
        // platform.
        isShowToast = false;
        put("osType", AppManager.getInstance().getPlatform());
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
                // The DAO is resolved on the background thread on every save call, from the path
                // /banner/dao/bannerDao.
                bannerService = (BannerDaoService) RouterManager.getInstance().getByPath("/banner/dao/bannerDao");
                bannerService.delByType(1);
                // The count is logged after the delete and before the save, so it shows how many
                // rows are left once the type 1 banners are removed.
                Logger.warn(TAG, "banners.count :" + bannerService.getTotalCount());
                bannerService.save(banners, 1);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // The callback runs only after the delete and save have finished, with the parsed
                // list as it came from the response.
                cb.onComplete(null, banners);
            }
        }.execute();
    }
}
