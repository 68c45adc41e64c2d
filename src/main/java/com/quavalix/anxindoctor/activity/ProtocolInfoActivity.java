/*
 * Shows the doctor agreement web page inside the app. onCreate sets up the title bar and the
 * WebView settings, loads the agreement address, and installs a client that keeps followed links
 * in the same WebView. The back key then steps back through that WebView's history before it
 * leaves the screen.
 */
package com.quavalix.anxindoctor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.util.Logger;

/**
 * 医生协议页面
 */
public class ProtocolInfoActivity extends BaseActivity {
    private WebView webView;
    private String tag = ProtocolInfoActivity.class.getSimpleName();

    /**
     * Only the JavaScript lint warning is silenced here. The page runs with JavaScript on, while
     * local file access is switched off.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.patient_info_activity, R.color.white);
        titleBar.setHeader("", getString(R.string.app_name), "", R.drawable.back_icon, 0, 0);
        webView = (WebView) findViewById(R.id.patient_webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        // 可启用webview 本身提供的缩放工具
        webSettings.setBuiltInZoomControls(true);

        Logger.verbose(tag, "onCreate will load: " + DOCTOR_AGREEMENT_URL);
        webView.loadUrl(DOCTOR_AGREEMENT_URL);
        // The client is attached after loadUrl has been called. Links the user follows from the
        // loaded page are routed through it.
        webView.setWebViewClient(new ProtocolWebViewClient());
    }

    @Override
    public void onBackPressed() {
        // Each press goes back one page in the WebView, and the normal activity back handling runs
        // only when no history is left. For example, after following two links, three presses are
        // needed to leave.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private class ProtocolWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.verbose(tag, "webViewClient will load: " + url);
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * The field is public, static and not final, so other code can read or replace the address
     * before this screen opens.
     */
    public static String DOCTOR_AGREEMENT_URL = "https://mobile.doctorapp.example/Public/agreement/doctor-agreement.html";
}
