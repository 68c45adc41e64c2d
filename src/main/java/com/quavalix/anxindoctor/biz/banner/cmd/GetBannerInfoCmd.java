/*
 * Requests the activity banner list and reads the JSON array under the "list" key into BannerInfo
 * objects, then passes the list to the callback. Nothing is stored.
 */
package com.quavalix.anxindoctor.biz.banner.cmd;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.BannerInfo;

import java.util.List;

public class GetBannerInfoCmd extends ApiRequest<List<BannerInfo>> {

    public GetBannerInfoCmd(Context context) {
        super(context, ApiUrls.activityBanner);
    }

    @Override
    protected void onStringSuccess(String response) {
        String list = JsonParseUtils.getString(response, "list");
        List<BannerInfo> bannerInfoList = JsonParseUtils.parseList(list, new TypeToken<List<BannerInfo>>() {
        }.getType());
        // An empty array parses to a non-null list and is delivered; only a null parse result is
        // reported as a parse error.
        if (bannerInfoList != null) {
            cb.onComplete(null, bannerInfoList);
        } else {
            parseJsonException();
        }
    }
}
