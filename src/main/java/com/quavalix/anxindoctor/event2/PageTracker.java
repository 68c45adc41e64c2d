/*
 * Activity lifecycle listener that feeds page-jump analytics. When an activity pauses it stores
 * that activity's page name in the static previousPageName; when an activity is created it reports
 * a jump from that stored name to the new page through EventTracker.trackPageJump. Android pauses
 * the current activity before creating the next, so the stored name is the page being left.
 * EventTracker also reads previousPageName for its page-view events.
 */
package com.quavalix.anxindoctor.event2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.eventsdk.page.PageNameProvider;

/**
 * @函数说明: 页面生命周期监听类
 */

public class PageTracker implements Application.ActivityLifecycleCallbacks {
    private final String tag = getClass().getSimpleName();
    /**
     * Shared with EventTracker; null until the first activity pause.
     */
    public static String previousPageName;

    /**
     * Resolution order: PageNameProvider's name first, then BaseActivity.getName, then the simple
     * class name, so an activity matching both types uses the provider's name.
     */
    private String resolvePageName(Activity activity) {
        if (activity instanceof PageNameProvider) {
            return  ((PageNameProvider) activity).getPageName() ;
        } else if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).getName();
        } else {
            return activity.getClass().getSimpleName();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String pageName = resolvePageName(activity);

        Logger.warn(tag, "from:" + previousPageName);
        Logger.warn(tag, "to:" + pageName);
        EventTracker.trackPageJump(previousPageName, pageName);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Saved on pause rather than on create so it names the page being left when the next
        // activity is created.
        previousPageName = resolvePageName(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
