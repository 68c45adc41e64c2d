package com.quavalix.anxindoctor.callback;

import android.app.Activity;
import android.os.Bundle;

import com.quavalix.anxindoctor.AnXinDoctorApp;

import d.a.a.a.f.a_2;

/**
 * 功能说明: 路由管理
 */
public class RouterManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so that no thread sees a
     * partly built instance.
     */
    private static volatile RouterManager instance;

    /**
     * Clears the singleton, so the next getInstance call builds a new one.
     */
    public static void release() {
        a_2.i().g();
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
        a_2.j(AnXinDoctorApp.getInstance());
    }

    public <T> T getService(Class<T> tClass) {
        return a_2.i().o(tClass);
    }


    public <T> T getByPath(String path) {
        // This is an unchecked cast: the caller's T must match what the path resolves to, or the
        // assignment fails with a ClassCastException.
        return (T) a_2.i().c(path).I();
    }

    public void inject(Object obj) {
        a_2.i().k(obj);
    }

    public void navigate(String path) {
        navigate(path, null);
    }

    public void navigate(String path, Bundle bundle) {
        a_2.i().c(path).R(bundle).I();
    }

    public void navigateForResult(String path, Bundle bundle, Activity context, int requestCode) {
        a_2.i().c(path).R(bundle).L(context, requestCode);
    }


}
