/*
 * Configures Glide as it is built: a fixed view-tag id, RGB_565 decoding, an in-memory cache sized
 * from the heap, and an internal disk cache only when a stored preference is true.
 */
package com.quavalix.anxindoctor.vo;

import android.content.Context;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.PreferenceUtils;
import com.quavalix.anxindoctor.util.StorageUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;

public class MyGlideModule implements GlideModule {
    /**
     * Computed once at class load as one eighth of the maximum heap; for a 256 MB heap that gives
     * 32 MB of bitmap cache.
     */
    private static final int MEMORY_MAX_SPACE = ((int) (Runtime.getRuntime().maxMemory() / 8));

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Glide stores its request on views under this id, leaving the view's plain tag free for
        // other code.
        ViewTarget.setTagId(R.id.glide_tag_id);
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, halving bitmap memory.
        builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);
        builder.setMemoryCache(new LruResourceCache(MEMORY_MAX_SPACE));
        // disk cache is only set up once the user has agreed to the privacy policy
        if (PreferenceUtils.getBoolean("isAgreePolicy", false)) {
            // 20971520 bytes is a 20 MiB cap on the on-disk cache.
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, StorageUtils.getCacheDirName(), 20971520));
        }
    }

    /**
     * No custom components are registered; Glide's defaults are used.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
