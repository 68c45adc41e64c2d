/*
 * Fetches one BannerEntry from one of two endpoints chosen by type. On success it tags the parsed
 * entry with that type, stores it through the injected DAO, hands it to the callback and posts a
 * BannerEntrySavedEvent carrying the same type. A response that parses to null is reported through
 * parseJsonException instead.
 */
package com.quavalix.anxindoctor.biz.banner.cmd;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.BannerEntry;
import com.quavalix.anxindoctor.event.BannerEntrySavedEvent;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.router.module.banner.service.BannerEntryDaoService;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取 banner 信息
 */
public class BannerEntryCmd extends ApiRequest<BannerEntry> {

    private int type;

    @Autowired(name = "/banner/dao/bannerEntry")
    BannerEntryDaoService<BannerEntry> bannerEntryHelper;

    public BannerEntryCmd(Context context, int type) {
        super(context, null);
        this.type = type;
        // Only type 1 uses doctorBannerInfos; any other value, for example 2, uses
        // doctorBannerActivityInfos.
        if (type == 1) {
            url = ApiUrls.doctorBannerInfos;
        } else {
            url = ApiUrls.doctorBannerActivityInfos;
        }
        isShowToast = false;
    }

    @Override
    public void onStringSuccess(String response) {
        BannerEntry bannerEntry = JsonParseUtils.parseObject(response, BannerEntry.class);
        if (bannerEntry != null) {
            // The type is stamped before saving so the stored entry records which endpoint it came
            // from.
            bannerEntry.setType(type);
            bannerEntryHelper.save(bannerEntry);
            // The entry is saved before the callback and the event, so listeners that react to
            // either one can read it back.
            cb.onComplete(null, bannerEntry);
            EventBus.getDefault().post(new BannerEntrySavedEvent(type));
        } else {
            parseJsonException();
        }
    }
}
