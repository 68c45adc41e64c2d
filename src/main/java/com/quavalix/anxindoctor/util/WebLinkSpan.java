package com.quavalix.anxindoctor.util;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;

/**
 * A link span that opens the registration policy page for linkType 1 and the privacy policy page
 * for any other value.
 */
public class WebLinkSpan extends ClickableSpan {
    private Activity activity;
    private int linkType;
    private CommonService commonService;

    public WebLinkSpan(Activity activity, int linkType) {
        this.activity = activity;
        this.linkType = linkType;
        commonService = RouterManager.getInstance().getService(CommonService.class);
    }

    /**
     * Only the (Activity, int) constructor sets activity and commonService. onClick and
     * updateDrawState dereference both.
     */
    public WebLinkSpan(int linkType) {
        this.linkType = linkType;
    }

    public WebLinkSpan() {
    }

    @Override
    public void onClick(View widget) {
        String pageUrl;
        if (linkType == 1) {
            pageUrl = ApiUrls.registerPolicyPage;
        } else {
            pageUrl = ApiUrls.privacyPolicyPage;
        }
        commonService.openWebViewSrc(pageUrl);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.orange_level_one));
        ds.setUnderlineText(false);
    }
}
