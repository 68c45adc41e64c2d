/*
 * Drives a web page's share calls through BridgeWebView.onJsMessage and checks how the app answers
 * each one. An unsupported channel and a WeChat share each end in a toast. An SMS share's result
 * is evaluated back into the page under its own callback id. The page is opened through the
 * CommonService router service after login, and the bridge view is found by walking the activity's
 * view tree. Last, WXEntryActivity is built directly and must already be finishing once set up.
 */
package com.quavalix.anxindoctor.push;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import com.github.jsbridge.BridgeWebView;
import com.quavalix.anxindoctor.biz.common.web.WebViewActivity;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.home.LoggedInTest;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.wxapi.WXEntryActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A page asks to share to WeChat; without the WeChat client the app says so; an SMS share answers its own call; WeChat's return screen closes itself. */
public class ShareCallbackTest extends LoggedInTest {

    /**
     * Depth-first search of the view tree. It returns v itself if v is an instance of type;
     * otherwise it returns the first match among v's children in index order. It returns null when
     * nothing matches, and a non-ViewGroup leaf ends the recursion.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void shareToWechat() throws Exception {
        login();
        ARouter.getInstance().navigation(CommonService.class).openWebView(ApiUrls.privacyPolicyPage);
        WebViewActivity w = next(WebViewActivity.class);
        BridgeWebView web = (BridgeWebView) find(w.getWindow().getDecorView(), BridgeWebView.class);
        // The bridge message carries the share arguments as an escaped JSON string inside data.
        // callbackId tags which call an answer belongs to, so each message here uses a new id
        // (js_1, js_2, js_3).
        web.onJsMessage("{\"handlerName\":\"share\",\"data\":\"{\\\"channel\\\":\\\"weibo\\\",\\\"shareType\\\":1}\",\"callbackId\":\"js_1\"}");
        waitFor("unsupported", () -> "不支持的分享渠道".equals(ShadowToast.getTextOfLatestToast()));
        web.onJsMessage("{\"handlerName\":\"share\",\"data\":\"{\\\"channel\\\":\\\"wxfriend\\\",\\\"shareType\\\":1,\\\"title\\\":\\\"安心医生\\\",\\\"url\\\":\\\"https://app.example/s\\\"}\",\"callbackId\":\"js_2\"}");
        waitFor("no WeChat", () -> "请安装微信客户端后重试！".equals(ShadowToast.getTextOfLatestToast()));
        // an SMS share goes through; its result answers this call, not the one before
        web.onJsMessage("{\"handlerName\":\"share\",\"data\":\"{\\\"channel\\\":\\\"sms\\\",\\\"shareType\\\":1,\\\"url\\\":\\\"https://app.example/s\\\"}\",\"callbackId\":\"js_3\"}");
        android.webkit.WebView inner = (android.webkit.WebView) find(web, android.webkit.WebView.class);
        shadowOf(inner).getWebViewClient().onPageFinished(inner, ApiUrls.privacyPolicyPage); // the page loaded: queued answers go to it
        // String.valueOf turns a null last script into "null", so the check keeps failing instead
        // of throwing until a script naming js_3 is evaluated.
        waitFor("sms result", () -> String.valueOf(shadowOf(inner).getLastEvaluatedJavascript()).contains("js_3"));

        // setup() runs the create, start and resume steps, and the activity must have called
        // finish by then, with no WeChat response intent given.
        WXEntryActivity back = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertTrue(back.isFinishing());
    }
}
