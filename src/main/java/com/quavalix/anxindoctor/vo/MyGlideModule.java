package com.quavalix.anxindoctor.vo;

import android.content.Context;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.PreferenceUtils;
import com.quavalix.anxindoctor.util.StorageUtils;

import d.b.a.l;
import d.b.a.m;
import d.b.a.u.i.o.g_2;
import d.b.a.u.i.o.h_2;
import d.b.a.v.a_2;
import d.b.a.x.j.n;

public class MyGlideModule implements a_2 {
    /**
     * Computed once when the class loads as one eighth of the heap limit, cast to int. For
     * example, a 512 MiB limit gives 67108864.
     */
    private static final int MEMORY_MAX_SPACE = ((int) (Runtime.getRuntime().maxMemory() / 8));

    @Override
    public void applyOptions(Context context, m builder) {
        n.n(R.id.glide_tag_id);
        builder.c(d.b.a.u.a_2.PREFER_RGB_565);
        builder.h(new h_2(MEMORY_MAX_SPACE));
        // disk cache is only set up once the user has agreed to the privacy policy
        if (PreferenceUtils.getBoolean("isAgreePolicy", false)) {
            // When no value is stored, the default false applies and this call is skipped.
            builder.d(new g_2(context, StorageUtils.getCacheDirName(), 20971520));
        }
    }

    @Override
    public void registerComponents(Context context, l glide) {
    }
}
