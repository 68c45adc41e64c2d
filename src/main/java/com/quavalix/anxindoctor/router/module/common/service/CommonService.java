/*
 * Declares shared UI helpers: bitmap loading, zoom views for images and text, web views, a phone
 * call, and pickers for region, hospital, department, title and illness. Bitmap results come back
 * through an ErrorCallback, while the pickers take the calling Activity and a requestCode, so a
 * caller that opens several pickers can tell their results apart by code.
 */
package com.quavalix.anxindoctor.router.module.common.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.db.entity.City;
import com.quavalix.anxindoctor.db.entity.Province;
import com.quavalix.anxindoctor.router.module.BizService;

import java.util.ArrayList;

public interface CommonService extends BizService {
    /**
     * Overloaded by source: an Android resource id here, a string key in the next variant.
     */
    void loadBitmap(int resId, ErrorCallback<Bitmap> errorCallback);

    void loadBitmap(String key, ErrorCallback<Bitmap> errorCallback);

    void downloadBitmap(String key, String quality, ErrorCallback<Bitmap> errorCallback);

    void startZoomImage(String src);

    void startZoomImage(int resourceId);

    void openWebView(String url);

    void openWebViewSrc(String src);

    /**
     * The three-argument openWebView adds a page title and an isReplace flag to the single-url
     * form above.
     */
    void openWebView(String src, String title, boolean isReplace);

    void startZoomText(String content);

    /**
     * The picker chain passes state forward: the city picker receives a list of Province objects,
     * and the county picker takes a cityCode together with a City.
     */
    void startSelectCity(Activity activity, ArrayList<Province> provinces, int requestCode);

    void startSelectProvince(Activity activity, int requestCode);

    void startSelectCounty(Activity activity, String cityCode, City city, int requestCode);

    void callPhone(String tel, Context context);


    void startSelectArea(Activity activity, Province area, int requestCode);


    void startSelectHospital(Activity activity, int requestCode);

    void startSelectDepartment(Activity activity, int requestCode);

    void startSelectTitle(Activity activity, int requestCode);

    /**
     * The only picker that also receives department id, department name and a type name, so it can
     * be scoped to one department.
     */
    void startSelectSick(Activity activity, int requestCode, String deptId, String deptName, String typeName);
}
