/*
 * Implements the shared service routed at "/common/service": it dials phone numbers, loads bitmaps
 * asynchronously, and opens common pages such as web views, region and profile pickers, and image
 * or text viewers. Bitmap results reach an ErrorCallback as an error or a Bitmap, and empty input
 * fails at once with Constants.PARAM_EMPTY_ERROR. Navigation goes through RouterManager, either
 * plainly via toPageByPath or with navigateForResult, so the calling Activity gets a result under
 * a request code. init must run before any bitmap method, because those use the Context it stores.
 */
package com.quavalix.anxindoctor.biz.common.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.biz.common.cmd.FetchBitmapCmd;
import com.quavalix.anxindoctor.db.entity.City;
import com.quavalix.anxindoctor.db.entity.Province;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.util.Constants;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;

@Route(path = "/common/service")
public class CommonServiceImpl implements CommonService {

    /**
     * Context stored by init and passed to FetchBitmapCmd and Glide; it stays null until init
     * runs.
     */
    private Context mContext;

    @Override
    public void callPhone(String phone, Context context) {
        // ACTION_DIAL only opens the dialer with the number filled in rather than placing the
        // call; a null or empty number shows a toast instead.
        if (!TextUtils.isEmpty(phone)) {
            Uri uri = Uri.parse("tel:" + phone);
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            context.startActivity(it);
        } else {
            ToastUtils.show("手机号不能为空");
        }
    }

    @Override
    public void downloadBitmap(String url, String md5, final ErrorCallback<Bitmap> callback) {
        // A null or empty url fails synchronously; otherwise the error and bitmap from
        // FetchBitmapCmd are passed on unchanged. The callback may be null in either branch.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onResult(Constants.PARAM_EMPTY_ERROR, null);
            }
        } else {
            FetchBitmapCmd fetchBitmapCmd = new FetchBitmapCmd(mContext, url, md5);
            fetchBitmapCmd.exe(new Request2.ResultHandler<Bitmap>() {
                @Override
                public void onComplete(Throwable error, Bitmap param) {
                    if (callback != null) {
                        callback.onResult(error, param);
                    }
                }
            });
        }
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void loadBitmap(String url, final ErrorCallback<Bitmap> callback) {
        if (!TextUtils.isEmpty(url)) {
            SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (callback != null) {
                        callback.onResult(e, null);
                    }
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    if (callback != null) {
                        callback.onResult(null, resource);
                    }
                }
            };
            // thumbnail(0.1f) adds a request at a tenth of the size, so the target can receive the
            // thumbnail before the full bitmap and the callback may fire more than once;
            // DiskCacheStrategy.ALL caches both source and decoded data.
            Glide.with(mContext).load(url).asBitmap().thumbnail(0.1f).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(simpleTarget);
        } else if (callback != null) {
            callback.onResult(Constants.PARAM_EMPTY_ERROR, null);
        }
    }

    @Override
    public void loadBitmap(int drawableId, final ErrorCallback<Bitmap> callback) {
        // A resource id of 0 is treated like an empty url; any other id is loaded through Glide
        // exactly as the url overload does.
        if (drawableId != 0) {
            SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (callback != null) {
                        callback.onResult(e, null);
                    }
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    if (callback != null) {
                        callback.onResult(null, resource);
                    }
                }
            };
            Glide.with(mContext).load(drawableId).asBitmap().thumbnail(0.1f).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(simpleTarget);
        } else if (callback != null) {
            callback.onResult(Constants.PARAM_EMPTY_ERROR, null);
        }
    }

    @Override
    public void openWebView(String url) {
        openWebView(url, "", false);
    }

    @Override
    public void openWebView(String url, String title, boolean isRefresh) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file:")) {
                url = "http://" + url;
            }
            // The Intent serves only as a builder; its extras are what the router carries to the
            // web view page.
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("isRefresh", isRefresh);
            toPageByPath("/common/view/webView", intent.getExtras());
        }
    }

    @Override
    public void openWebViewSrc(String url) {
        // Unlike openWebView, the url is neither checked for emptiness nor given a scheme here.
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("title", "");
        toPageByPath("/common/view/webViewSrc", intent.getExtras());
    }

    @Override
    public void startSelectArea(Activity context, Province cityBean, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cities", cityBean);
        bundle.putInt("currentCity", position);
        // The result comes back under the fixed request code 113, which startSelectCounty also
        // uses.
        RouterManager.getInstance().navigateForResult("/common/view/selectArea", bundle, context, 113);
    }

    @Override
    public void startSelectCity(Activity context, ArrayList<Province> cityBeanList, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("provinces", cityBeanList);
        bundle.putInt("currentProvince", position);
        // The province list travels as a Serializable under "provinces", with the preselected
        // index under "currentProvince"; the result returns under the fixed request code 111.
        RouterManager.getInstance().navigateForResult("/common/view/selectCity", bundle, context, 111);
    }

    @Override
    public void startSelectCounty(Activity context, String cityId, City cityBean, int position) {
        // Without a city id the picker is not opened and a string-resource toast is shown;
        // otherwise the City and index go out as extras.
        if (TextUtils.isEmpty(cityId)) {
            ToastUtils.showRes(R.string.select_city);
        } else {
            Intent intent = new Intent();
            intent.putExtra("areas", cityBean);
            intent.putExtra("currentArea", position);
            RouterManager.getInstance().navigateForResult("/common/view/selectCounty", intent.getExtras(), context, 113);
        }

    }

    @Override
    public void startSelectDepartment(Activity context, int request) {
        // These pickers take no extras; the caller picks the request code and receives the
        // selection in its onActivityResult.
        RouterManager.getInstance().navigateForResult("/common/view/selectDepartment", null, context, request);
    }

    @Override
    public void startSelectHospital(Activity context, int request) {
        RouterManager.getInstance().navigateForResult("/common/view/selectHospital", null, context, request);
    }

    @Override
    public void startSelectProvince(Activity context, int request) {
        RouterManager.getInstance().navigateForResult("/common/view/selectProvince", null, context,
                request);
    }

    @Override
    public void startSelectSick(Activity context, int request, String diseaseNo,
                                String parentDiseaseNo, String desc) {
        Bundle bundle = new Bundle();
        // parentDiseaseNo goes under "diseaseId" and diseaseNo under "sickId", the reverse of the
        // parameter order.
        bundle.putString("diseaseId", parentDiseaseNo);
        bundle.putString("sickId", diseaseNo);
        bundle.putString("sickName", desc);
        RouterManager.getInstance().navigateForResult("/common/view/selectSick", bundle,
                context, request);
    }

    @Override
    public void startSelectTitle(Activity context, int request) {
        RouterManager.getInstance().navigateForResult("/common/view/selectTitle", null, context, request);
    }


    @Override
    public void startZoomImage(int defId) {
        // This variant marks its bundle with picType 1, while the url variant below sends only
        // picUrl.
        Bundle bundle = new Bundle();
        bundle.putInt("picId", defId);
        bundle.putInt("picType", 1);
        toPageByPath("/common/view/zoomImage", bundle);
    }

    @Override
    public void startZoomImage(String url) {
        // An empty url opens nothing and raises no toast or error.
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("picUrl", url);
            toPageByPath("/common/view/zoomImage", bundle);
        }
    }

    @Override
    public void startZoomText(String report) {
        Bundle bundle = new Bundle();
        bundle.putString("content", report);
        toPageByPath("/common/view/text", bundle);
    }

    @Override
    public void toPageByPath(String path, Bundle extras) {
        // Every router navigation in this class that needs no result funnels through here.
        RouterManager.getInstance().navigate(path, extras);
    }

}
