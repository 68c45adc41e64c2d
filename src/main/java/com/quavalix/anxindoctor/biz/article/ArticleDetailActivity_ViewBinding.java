/*
 * ButterKnife-style view binder for ArticleDetailActivity. It looks up six views by id in a root
 * view and stores each one in a package-visible field of the activity. unbind() clears those
 * fields again.
 */
package com.quavalix.anxindoctor.biz.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/**
 * Holds the bound activity until unbind(). A null value marks the bindings as already cleared.
 */
public class ArticleDetailActivity_ViewBinding implements Unbinder {
    private ArticleDetailActivity target;

    @UiThread
    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity activity) {
        // Uses the window's decor view as the search root, so every id must be somewhere in the
        // activity's content hierarchy.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local and nulls the field first, so a second unbind() call
        // reaches the exception below instead of clearing the fields twice.
        ArticleDetailActivity articleDetailActivity = this.target;
        if (articleDetailActivity != null) {
            this.target = null;
            articleDetailActivity.mRecyclerView = null;
            articleDetailActivity.mBottomView = null;
            articleDetailActivity.mTvSend = null;
            articleDetailActivity.mTvSendToPatient = null;
            articleDetailActivity.mTvChecking = null;
            articleDetailActivity.contentView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
        this.target = target;
        // The "field '…'" strings only label which binding failed. findRequiredView* reports a
        // missing view, and the AsType variant also casts it to the given class.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SuperRecyclerView.class);
        // mBottomView and contentView are bound as plain View because they are not cast to a
        // widget type.
        target.mBottomView = Utils.findRequiredView(source, R.id.ll_bottom, "field 'mBottomView'");
        target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
        target.mTvSendToPatient = Utils.findRequiredViewAsType(source, R.id.tv_send_to_patient, "field 'mTvSendToPatient'", TextView.class);
        target.mTvChecking = Utils.findRequiredViewAsType(source, R.id.tv_checking, "field 'mTvChecking'", TextView.class);
        target.contentView = Utils.findRequiredView(source, R.id.rl_content, "field 'contentView'");
    }
}
