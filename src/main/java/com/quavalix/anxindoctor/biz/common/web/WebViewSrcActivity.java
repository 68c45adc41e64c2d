/*
 * Shows one web page in a WebView, taking its title and address from the launching intent's extras
 * and falling back to the app name and defaultUrl. Every link the page follows is loaded back into
 * the same view. The back key steps through the WebView's history before it closes the screen.
 * After each page finishes, the title bar shows the page's own title, or the title from the intent
 * when the page title is unusable.
 */
package com.quavalix.anxindoctor.biz.common.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.util.Logger;

/**
 * webview显示网页
 */
@Route(path = "/common/view/webViewSrc")
public class WebViewSrcActivity extends BaseActivity {

    /**
     * Log tag that prefixes the Logger calls in this screen.
     */
    private String TAG = WebViewSrcActivity.class.getSimpleName();
    private String title;
    private String url;
    private WebView webView;
    /**
     * Fallback address, used only when the extras exist but hold no usable "url". It is public,
     * static and not final, so other code can reassign it before this screen opens.
     */
    public static String defaultUrl = "http://m.clinicapp.example/Public/mobile/index.html";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.webview_src_activity, R.color.white);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras at all, the if block is skipped, so title and url stay null.
            title = bundle.getString("title", getString(R.string.app_name));
            url = bundle.getString("url", defaultUrl);
            Logger.info(TAG, "onCreate title=" + title + ", url=" + url + ", b=" + bundle.toString());
            Logger.info(TAG, "onCreate key-title=" + bundle.containsKey("title") + ", key-url=" + bundle.containsKey("url") + ", b=" + bundle.toString());
        }
        titleBar.setTitle(title);
        webView = (WebView) findViewById(R.id.patient_webView);
        WebSettings settings = webView.getSettings();
        // JavaScript, file access and built-in zoom are turned on for every page this view loads.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        Logger.info(TAG, "onCreate will load: " + url);
        webView.loadUrl(url);
        webView.setWebViewClient(new PageWebViewClient());
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private class PageWebViewClient extends WebViewClient {

        /**
         * Each link is loaded again in the outer webView, which is the same instance as view.
         * Returning true tells the WebView the host has handled the link, so it does not leave the
         * view.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String title = view.getTitle();
            // A page title of "" or one equal to the page URL falls back to the intent title, and
            // so does any title containing the fixed host fragment. A real title such as "Clinic
            // Home" is shown as it is. If the intent title is also empty, the bar keeps its
            // current text.
            if (TextUtils.isEmpty(title) || title.equals(view.getUrl()) || title.contains("mobile.clinicapp.example")) {
                if (!TextUtils.isEmpty(WebViewSrcActivity.this.title)) {
                    setTitleBarText(WebViewSrcActivity.this.title);
                }
            } else {
                setTitleBarText(title);
            }
        }
    }

}
