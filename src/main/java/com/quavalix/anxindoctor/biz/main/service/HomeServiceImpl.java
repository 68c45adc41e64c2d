/*
 * Opens the home and splash pages by route path and maps a business id to a home tab index. Every
 * start method ends in toPageByPath, which hands the path and an optional Bundle to RouterManager.
 */
package com.quavalix.anxindoctor.biz.main.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.home.service.HomeService;

@Route(path = "/home/service")
public class HomeServiceImpl implements HomeService {
    @Override
    public void init(Context context) {
    }

    @Override
    public int getTabByBizId(String bizId) {
        // Null or empty ids fall back to tab 0, as do ids that match no case. For example, "3001"
        // gives 2, "2001" gives 1 and "9999" gives 0.
        if (TextUtils.isEmpty(bizId)) {
            return 0;
        }
        switch (bizId) {
            case "1106":
            case "1112":
            case "3001":
                return 2;
            case "2001":
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public void startBanner() {
        toPageByPath("/home/view/startBanner", null);
    }

    @Override
    public void startMain(int tab) {
        Bundle bundle = new Bundle();
        // The chosen tab index reaches the home page under the key "tab".
        bundle.putInt("tab", tab);
        toPageByPath("/home/view/home", bundle);
    }

    @Override
    public void startMain() {
        startMain(0);
    }

    @Override
    public void startMain(Activity activity, Bundle bundle) {
        toPageByPath("/home/view/home", bundle);
    }

    @Override
    public void startMainWithIntent(Intent intent) {
        // getExtras returns null for an intent with no extras, and that null is passed on as the
        // bundle.
        toPageByPath("/home/view/home", intent.getExtras());
    }

    @Override
    public void startSplash() {
        toPageByPath("/home/view/splash", null);
    }

    @Override
    public void startSplashWithIntent(Intent intent) {
        toPageByPath("/home/view/splash", intent.getExtras());
    }

    @Override
    public void toPageByPath(String path, Bundle bundle) {
        RouterManager.getInstance().navigate(path, bundle);
    }
}
