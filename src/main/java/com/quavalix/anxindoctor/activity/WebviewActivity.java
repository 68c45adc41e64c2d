/*
 * Hosts a WebView that opens an http or https URL from the intent extras, falling back to
 * DEFAULT_URL. The title comes from the extras or, when none is given, from the loaded page. Links
 * with other schemes are handed to the system as ACTION_VIEW intents, pages with certificate
 * errors are not loaded, and the back key walks the WebView history before closing the screen.
 * Page script reaches the app through a bridge named "Interface" that can show toasts, return the
 * doctor id and app version, and close the screen, optionally with RESULT_OK.
 */
package com.quavalix.anxindoctor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.helper.DoctorDaoHelper;
import com.quavalix.anxindoctor.util.AppManager;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.widgets.TitleBar;

public class WebviewActivity extends BaseActivity implements TitleBar.TitleBarListener {

    public static String DEFAULT_URL = "http://m.clinic-app.example/Public/mobile/index.html";
    private String TAG = WebviewActivity.class.getSimpleName();
    private WebView webView;
    private EmptyView emptyView;
    private String title;
    private String url;
    /**
     * Main-thread handler; JavascriptInterface methods run on a WebView background thread, so UI
     * work such as showing a toast is posted through it.
     */
    private Handler handler = new Handler();

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.patient_info_activity, R.color.white);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = getString(R.string.app_name);
            // This overwrites the app-name value at once, and the default is empty, so a missing
            // "title" extra leaves title empty and lets the page title fill in.
            title = bundle.getString("title", "");
            url = bundle.getString("url", DEFAULT_URL);
            // A URL with any scheme other than http or https, e.g. one starting with "file:" or
            // "javascript:", is replaced by DEFAULT_URL.
            if (!isWebUrl(url)) {
                url = DEFAULT_URL;
            }
            Logger.debug(TAG, "onCreate title=" + title + ", url=" + url + ", b=" + bundle.toString());
        }
        titleBar.setHeader("", title, "", R.drawable.back_icon, 0, 0);
        titleBar.setTitleBarListener(this);
        webView = (WebView) findViewById(R.id.patient_webView);
        emptyView = new EmptyView(this);
        emptyView.bindView(webView);
        emptyView.setImage(R.drawable.empty_not_net);
        emptyView.setMessage("网络不可用，请稍候重试");
        emptyView.setRetryListener(emptyViewListener);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath(this.getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);
        Logger.debug(TAG, "onCreate will load: " + url);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebClient());
        // Page script calls the bridge as Interface.showToast(...), Interface.getDoctorId() and so
        // on.
        webView.addJavascriptInterface(new JsBridge(), "Interface");
        webView.setWebChromeClient(new WebChromeClient() {
            /**
             * 未传入标题时使用网页标题
             */
            @Override
            public void onReceivedTitle(WebView view, String javaTitle) {
                super.onReceivedTitle(view, javaTitle);
                if (!TextUtils.isEmpty(javaTitle)) {
                    // Applies only when no title extra was given; a non-empty extra title is kept
                    // over the page title.
                    if (TextUtils.isEmpty(title)) {
                        titleBar.setTitle(javaTitle);
                    }
                }
            }
        });
    }

    /**
     * Returns true only for http or https schemes, compared case-insensitively; relative strings
     * have no scheme and give false, as do other schemes.
     */
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            // Hides the empty-state view when going back to an earlier page.
            emptyView.setVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean shouldProcess = false;
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                try {
                    Intent web = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    WebviewActivity.this.startActivity(web);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shouldProcess = true;
            }
            return shouldProcess;
        }

        // 网页加载完成调用
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        // 网页开始加载的时候调用
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes the WebView abort the load on any certificate error instead of
            // proceeding.
            handler.cancel(); // 证书无效时停止加载
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    final class JsBridge {

        @JavascriptInterface
        public void showToast(final String mesg) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    WebviewActivity.this.showToast(mesg);
                }
            });
        }

        @JavascriptInterface
        public String getDoctorId() {
            return DoctorDaoHelper.getMeUid();
        }

        @JavascriptInterface
        public String getVersion() {
            return AppManager.getInstance().getVersionName();
        }

        @JavascriptInterface
        public void closeWebView() {
            finish();
            Logger.error(TAG, "closeWebView");
        }

        @JavascriptInterface
        public void closeWebViewOnSuccess() {
            // RESULT_OK is set before finishing so the caller receives it; a plain closeWebView
            // leaves the default RESULT_CANCELED.
            setResult(RESULT_OK);
            closeWebView();
            Logger.error(TAG, "closeWebViewOnsuccess");
        }

    }

    private void initConfigDao() {
        String url = "javascript:setDoctorId(" + DoctorDaoHelper.getMeUid() + ")";
        final String finalUrl = url;
        handler.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(finalUrl);
            }
        });
    }

    private EmptyView.RetryListener emptyViewListener = new EmptyView.RetryListener() {
        @Override
        public void onRetry() {
        }
    };

    @Override
    public void onTitleBarClick(View view, TitleBar.TitleBarAction action) {
    }
}
