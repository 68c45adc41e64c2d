/*
 * Clickable span that opens one of two policy pages in a web view when its text is tapped, using a
 * CommonService fetched from RouterManager at construction. The link type picks the page. When
 * drawn, the span removes the underline and, if an Activity was given, tints the text with an
 * orange resource colour.
 */
package com.quavalix.anxindoctor.util;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;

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
     * Only the (Activity, int) constructor sets activity; every constructor sets commonService.
     * updateDrawState applies the colour only when activity is set.
     */
    public WebLinkSpan(int linkType) {
        this.linkType = linkType;
        commonService = RouterManager.getInstance().getService(CommonService.class);
    }

    public WebLinkSpan() {
        commonService = RouterManager.getInstance().getService(CommonService.class);
    }

    @Override
    public void onClick(View widget) {
        String pageUrl;
        // Type 1 opens the registration policy; any other value, including 0 from the no-argument
        // constructor, opens the privacy policy.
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
        if (activity != null) {
            ds.setColor(activity.getResources().getColor(R.color.orange_level_one));
        }
        // The underline is removed whether or not a colour was applied.
        ds.setUnderlineText(false);
    }
}
