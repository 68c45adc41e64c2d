/*
 * Opens the privacy policy page in the in-app browser and checks the URL loaded into the WebView
 * inside the bridge view. It then feeds bridge messages straight to onJsMessage, as if the page
 * had sent them. It expects a toast for showToast and a started AllPatientsActivity for
 * pushNativeView.
 */
package com.quavalix.anxindoctor.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jsbridge.BridgeWebView;
import com.quavalix.anxindoctor.biz.common.web.WebViewActivity;
import com.quavalix.anxindoctor.biz.patient.AllPatientsActivity;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.patient.PatientTestBase;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A web page opens in the in-app browser; the page's bridge calls reach the app (a toast, a native screen). */
public class WebBridgeTest extends PatientTestBase {
    @Test
    public void opensPageAndDispatchesBridgeCalls() throws Exception {
        login();
        ARouter.getInstance().navigation(CommonService.class).openWebView(ApiUrls.privacyPolicyPage);
        WebViewActivity w = next(WebViewActivity.class);
        BridgeWebView web = (BridgeWebView) find(w.getWindow().getDecorView(), BridgeWebView.class);
        // The bridge view holds a platform WebView as a descendant, and that WebView's shadow
        // records the last loaded URL.
        android.webkit.WebView inner = (android.webkit.WebView) find(web, android.webkit.WebView.class);
        assertEquals(ApiUrls.privacyPolicyPage, shadowOf(inner).getLastLoadedUrl());
        // The data field is itself a JSON string, hence the double escaping; the handler reads msg
        // from it.
        web.onJsMessage("{\"handlerName\":\"showToast\",\"data\":\"{\\\"msg\\\":\\\"已保存\\\"}\"}");
        waitFor("toast", () -> "已保存".equals(ShadowToast.getTextOfLatestToast()));
        // The android entry names the activity class and passes an empty JSON object as its
        // parameter, and a callbackId is included as for a call that expects an answer.
        web.onJsMessage("{\"handlerName\":\"pushNativeView\",\"data\":\"{\\\"android\\\":{\\\"name\\\":\\\"AllPatientsActivity\\\",\\\"parameter\\\":\\\"{}\\\"}}\",\"callbackId\":\"js_1\"}");
        // The start is asynchronous, so the test peeks without taking the intent and leaves it for
        // next().
        waitFor("native page", () -> shadowOf(app()).peekNextStartedActivity() != null);
        next(AllPatientsActivity.class);
    }
}
