package com.quavalix.anxindoctor.biz.treat.guide;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.treat.service.TreatCmdService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;

/**
 * 在线看病引导的规则页（step 1）：读完后把学习进度报到下一步，再按新的进度打开下一页
 */
@Route(path = "/treat/view/guideWebView")
public class GuideWebViewActivity extends BaseActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_guide_web_view);
        titleBar.setBackTitle("在线看病规则");
        final int step = getIntent().getIntExtra("step", 1);
        WebView webView = (WebView) findById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        TextView next = (TextView) findById(R.id.tv_next);
        next.setText("我已阅读，下一步");
        next.setOnClickListener(v -> RouterManager.getInstance().getService(TreatCmdService.class).updateTreatProgress(step + 1, (error, result) -> {
            if (error == null) {
                RouterManager.getInstance().getService(TreatService.class).toTreatGuide();
                finish();
            }
        }));
    }
}
