/*
 * Hosts a single WebViewFragment in R.id.content_view, handing it the launching Intent's extras as
 * arguments and forwarding back presses and activity results to it.
 */
package com.quavalix.anxindoctor.biz.common.web;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 通用的Webview界面
 */
@Route(path = "/common/view/webView")
public class WebViewActivity extends BaseActivity {

    /**
     * Set in onCreate, either restored by the fragment manager or newly created; the back and
     * result handlers assume it is non-null.
     */
    private WebViewFragment webViewFragment;

    private void addFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        webViewFragment = new WebViewFragment();
        Bundle extras = getIntent().getExtras();
        // Launched without extras, the fragment still gets an empty Bundle, so its arguments are
        // never null.
        if (extras == null) {
            extras = new Bundle();
        }
        webViewFragment.setArguments(extras);
        transaction.add(R.id.content_view, webViewFragment);
        transaction.commit();
    }

    @Override
    public void finishWithAnimation() {
        // When the fragment returns false the activity stays open; only true lets the animated
        // finish proceed.
        if (webViewFragment.onBackPressed()) {
            super.finishWithAnimation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is also handed to the fragment after the base handling.
        webViewFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (webViewFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_webview);
        titleBar.setTitle("");
        // The fragment goes into R.id.content_view, so the layout must be set first. The back and
        // result handlers rely on the fragment this creates or restores.
        if (savedInstanceState != null) {
            webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.content_view);
        }
        if (webViewFragment == null) {
            addFragment();
        }
    }

}
