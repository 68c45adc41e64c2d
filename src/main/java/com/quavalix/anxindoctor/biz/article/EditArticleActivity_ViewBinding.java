/*
 * Connects EditArticleActivity's five @BindView fields to views looked up by id, either under the
 * window's decor view or under a given root. Utils.findRequiredViewAsType and findRequiredView
 * throw when a view is missing or of the wrong type, naming the field in the message. unbind nulls
 * those fields and drops the activity, so each binding unbinds once and a second call throws
 * IllegalStateException.
 */
package com.quavalix.anxindoctor.biz.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.view.KeyboardLayout;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class EditArticleActivity_ViewBinding implements Unbinder {
    private EditArticleActivity target;

    @UiThread
    public EditArticleActivity_ViewBinding(EditArticleActivity target) {
        // The one-argument form searches the whole window, so it must run after the activity's
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditArticleActivity_ViewBinding(EditArticleActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", SuperRecyclerView.class);
        target.mTvPreView = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'mTvPreView'", TextView.class);
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'contentView'", KeyboardLayout.class);
        target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    }

    @Override
    @CallSuper
    public void unbind() {
        EditArticleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mTvPreView = null;
        target.mTvSave = null;
        target.contentView = null;
        target.ll_bottom = null;
    }
}
