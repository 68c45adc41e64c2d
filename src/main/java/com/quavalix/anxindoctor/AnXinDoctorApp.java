package com.quavalix.anxindoctor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.quavalix.anxindoctor.biz.push.PushUmengIntentService;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.event2.PageNameRegistry;
import com.quavalix.anxindoctor.event2.PageTracker;
import com.quavalix.anxindoctor.http.HttpConfig;
import com.quavalix.anxindoctor.util.Constants;
import com.quavalix.anxindoctor.util.PreferenceUtils;
import com.quavalix.anxindoctor.wxapi.ShareConfig;
import com.quavalix.eventsdk.EventManager;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the stack of open activities, and sets up the HTTP client, the router,
 * the event SDK and, once the privacy policy is accepted, the third-party SDKs.
 */
public class AnXinDoctorApp extends Application {

    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    private static final String CHANNEL = "anxin";

    private static AnXinDoctorApp instance;
    private final List<Activity> activities = new ArrayList<>();
    private boolean sdksInitialized;

    public static AnXinDoctorApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityStack());
        registerActivityLifecycleCallbacks(new PageTracker());
        HttpConfig.init();
        RouterManager.init();
        EventManager.setContext(this);
        PageNameRegistry.registerPages();
        if (!isLocalServer()) {
            UMConfigure.preInit(this, UMENG_APP_KEY, CHANNEL);
        }
        initSdksIfAgreed();
    }

    /** The SDKs that may only start after the user accepted the privacy policy (SplashActivity). */
    public void initSdksIfAgreed() {
        if (sdksInitialized || !PreferenceUtils.getBoolean(Constants.IS_AGREE_POLICY_KEY, false)) {
            return;
        }
        sdksInitialized = true;
        ShareConfig.init();
        if (isLocalServer()) {
            return;
        }
        UMConfigure.init(this, UMENG_APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, UMENG_MESSAGE_SECRET);
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setPushIntentServiceClass(PushUmengIntentService.class);
        pushAgent.register(null);
        QbSdk.initX5Environment(this, null);
    }

    /**
     * Pointed at a server on this machine (HttpConfig's anxindoctor.server setting), the SDKs that talk to their
     * makers' servers (Umeng push and analytics, the X5 core download) stay off.
     */
    private static boolean isLocalServer() {
        return System.getProperty("anxindoctor.server") != null;
    }

    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public void finishOtherActivities(Activity keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                activity.finish();
            }
        }
    }

    /** Back to a fresh start after a logout: every screen closed. */
    public void reset() {
        finishAllActivities();
    }

    private class ActivityStack implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
