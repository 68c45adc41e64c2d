/*
 * Binds content_view of a RewardDetailActivity through ButterKnife; it is the only field bound
 * this way, and the other views are looked up in initView. The one-argument constructor searches
 * the window's decor view, and findRequiredView throws if the id is missing from the layout.
 */
package com.quavalix.anxindoctor.biz.reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class RewardDetailActivity_ViewBinding implements Unbinder {
    private RewardDetailActivity target;

    @UiThread
    public RewardDetailActivity_ViewBinding(RewardDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RewardDetailActivity_ViewBinding(RewardDetailActivity target, View source) {
        this.target = target;
        target.content_view = Utils.findRequiredView(source, R.id.content_view, "field 'content_view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardDetailActivity target = this.target;
        // Target is cleared before the field, so a second unbind call throws instead of silently
        // passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.content_view = null;
    }
}
