/*
 * Thin wrapper over ARouter: a lazily created singleton whose methods forward service lookups,
 * field injection and page navigation to ARouter.getInstance(). init hands ARouter the application
 * object and belongs before any routing call. release destroys ARouter and clears the singleton,
 * so the next getInstance builds a fresh one.
 */
package com.quavalix.anxindoctor.callback;

import android.app.Activity;
import android.os.Bundle;

import com.quavalix.anxindoctor.AnXinDoctorApp;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 功能说明: 路由管理
 */
public class RouterManager {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built object to other
     * threads.
     */
    private static volatile RouterManager instance;

    public static void release() {
        ARouter.getInstance().destroy();
        instance = null;
    }

    public static RouterManager getInstance() {
        if (instance == null) {
            synchronized (RouterManager.class) {
                if (instance == null) {
                    instance = new RouterManager();
                }
            }
        }
        return instance;
    }


    public static void init() {
        ARouter.init(AnXinDoctorApp.getInstance());
    }

    public <T> T getService(Class<T> tClass) {
        return ARouter.getInstance().navigation(tClass);
    }


    /**
     * Unchecked cast: T is whatever the caller assigns the result to, so a mismatch with what the
     * path resolves to fails in the caller as a ClassCastException.
     */
    public <T> T getByPath(String path) {
        return (T) ARouter.getInstance().build(path).navigation();
    }

    public void inject(Object obj) {
        ARouter.getInstance().inject(obj);
    }

    public void register(Object obj) {
        inject(obj);
    }

    public <T> T getService(String path) {
        return getByPath(path);
    }

    public <T> T getServiceByPath(String path) {
        return getByPath(path);
    }

    public <T> T getModule(String path) {
        return getByPath(path);
    }

    public void navigate(String path) {
        navigate(path, null);
    }

    public void navigate(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation();
    }

    public void navigateForResult(String path, Bundle bundle, Activity context, int requestCode) {
        ARouter.getInstance().build(path).with(bundle).navigation(context, requestCode);
    }


}
