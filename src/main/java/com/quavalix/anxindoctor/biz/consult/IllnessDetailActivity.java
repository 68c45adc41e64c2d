/*
 * Shows one illness case as a web page and lets the doctor send it on. onCreate hides both panels,
 * reads title and id from the intent extras and sets up the WebView. It then calls
 * getIllnessCaseDetail, whose callback loads the returned link and shows the bottom send bar only
 * when the need-send flag is 1. Tapping tv_next calls send, which shows a progress bar and asks
 * ConsultCmdService to send the case by the same id, and onSendResult finishes the activity on
 * success. Links tapped inside the page stay in this WebView, and Back steps through its history
 * first.
 */
package com.quavalix.anxindoctor.biz.consult;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultCmdService;
import com.quavalix.anxindoctor.vo.IllnessCaseDetail;

@Route(path = "/consult/view/illnessCaseDetail")
public class IllnessDetailActivity extends BaseActivity {

    private String TAG = IllnessDetailActivity.class.getSimpleName();

    public static String defaultUrl = "http://m.medapp.example/Public/mobile/index.html";

    private WebView webView;

    private String title = "";
    @BindView(R.id.ll_bottom)
    View ll_bottom;
    @BindView(R.id.ll_content)
    View ll_content;
    @Autowired
    ConsultCmdService consultCmdService;
    /**
     * Set from the "id" extra; it stays null when the intent has no extras and is then passed as
     * is to both service calls.
     */
    private String illnessCaseId;


    private void onSendResult(Throwable throwable, String s) {
        if (throwable == null) {
            finish();
            showToast("发送成功");
        }
        // Runs whether or not the send failed, so the progress bar started in send is always
        // dismissed.
        closeProgressBar();
    }


    public void getIllnessCaseDetail() {
        consultCmdService.getIllnessCaseDetail(illnessCaseId, new ErrorCallback<IllnessCaseDetail>() {
            @Override
            public void onError(Throwable throwable, IllnessCaseDetail illnessCaseDetail) {
                // On failure nothing changes, so the content and send bar stay hidden as onCreate
                // left them.
                if (throwable == null) {
                    ll_content.setVisibility(View.VISIBLE);
                    webView.loadUrl(illnessCaseDetail.getIllnessCaseLink());
                    // Only a flag of exactly 1 shows the send bar; 0 or any other value hides it.
                    ll_bottom.setVisibility(illnessCaseDetail.getIsNeedSend() == 1 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }



    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.webview_illness_case_detail_activity, R.color.white);
        // Both panels start hidden until the case detail arrives.
        ll_content.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Missing keys fall back to 电子病历 and an empty id; with no extras at all, title keeps
            // its "" initial value and illnessCaseId stays null.
            title = b.getString("title", "电子病历");
            illnessCaseId = b.getString("id", "");
        }

        titleBar.setTitle(title);
        // The WebView is looked up here rather than bound, so it is null until this line;
        // getIllnessCaseDetail is called after it so the callback finds webView set.
        webView = (WebView) findViewById(R.id.patient_webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);

        webView.setWebViewClient(new IllnessWebViewClient());
        getIllnessCaseDetail();
    }

    @OnClick(R.id.tv_next)
    void send() {
        startProgressBar();
        consultCmdService.sendIllnessCaseToUser(illnessCaseId, (throwable, s) -> onSendResult(throwable, s));
    }


    private class IllnessWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            String title = webView.getTitle();
            // 加载错误
            if (TextUtils.isEmpty(title) || title.equals(webView.getUrl()) || title.contains("mobile.medapp.example")) {
                if (TextUtils.isEmpty(title)) {}
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded into the activity's own WebView and true is returned, so
            // navigation is kept in this page rather than handed to another app.
            webView.loadUrl(url);
            return true;
        }
    }
}
