/*
 * Declares the home module's entry points as a BizService: start methods with three overloads of
 * startMain (none, a tab index, or an Activity with a Bundle), plus getTabByBizId, which maps a
 * business type string to an int tab.
 */
package com.quavalix.anxindoctor.router.module.home.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quavalix.anxindoctor.router.module.BizService;

public interface HomeService extends BizService {
    void startSplash();
    void startSplashWithIntent(Intent intent);

    void startMain();
    void startMain(int tabIndex);
    void startMain(Activity activity, Bundle extras);

    void startMainWithIntent(Intent intent);

    void startBanner();

    int getTabByBizId(String bizType);
}
