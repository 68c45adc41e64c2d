/*
 * Wraps ImageUtils.loadBitmapInto behind one callback: a Glide SimpleTarget turns a failed or a
 * successful load into a single onResult call.
 */
package com.quavalix.anxindoctor.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.image.ImageUtils;

/** Loads the image at a url as a bitmap; a failure comes back as (error, null). */
public class BitmapLoader {
    private final Context context;
    private final String url;

    public BitmapLoader(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * Each call starts a new load with the stored context and url; the loader keeps no result
     * between calls.
     */
    public void execute(final ApiRequest.ResultCallback<Bitmap> callback) {
        ImageUtils.loadBitmapInto(context, url, new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Glide may pass a null exception, so a generic one is put in its place, which
                // keeps the error argument non-null on failure.
                callback.onResult(e == null ? new Exception("load failed") : e, null);
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                callback.onResult(null, resource);
            }
        });
    }
}
