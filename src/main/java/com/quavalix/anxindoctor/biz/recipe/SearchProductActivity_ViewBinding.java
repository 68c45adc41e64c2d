/*
 * Connects SearchProductActivity's @BindView fields to views. The one-argument constructor uses
 * the window's decor view as the root; the two-argument one finds each required view by id under
 * source, with a type check for the typed fields. ll_bottom and ll_content are bound as plain
 * View. unbind nulls every field and throws if called a second time.
 */
package com.quavalix.anxindoctor.biz.recipe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class SearchProductActivity_ViewBinding implements Unbinder {
    private SearchProductActivity target;

    @UiThread
    public SearchProductActivity_ViewBinding(SearchProductActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchProductActivity_ViewBinding(SearchProductActivity target, View source) {
        this.target = target;

        target.tv_sum_count = Utils.findRequiredViewAsType(source, R.id.tv_sum_count, "field 'tv_sum_count'", TextView.class);
        target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
        target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", SuperRecyclerView.class);
        target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchProductActivity target = this.target;
        // Guards against a second unbind: once target has been cleared, another call fails instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_sum_count = null;
        target.tv_next = null;
        target.ll_bottom = null;
        target.rv_list = null;
        target.ll_content = null;
    }
}
