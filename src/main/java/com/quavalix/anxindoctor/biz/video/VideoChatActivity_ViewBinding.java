/*
 * Binds the five annotated views of a VideoChatActivity by looking each one up by id under a
 * source view, and clears them again on unbind. Each lookup is required, so a missing id or a
 * wrong view type fails during construction.
 */
package com.quavalix.anxindoctor.biz.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class VideoChatActivity_ViewBinding implements Unbinder {
    private VideoChatActivity target;

    @UiThread
    public VideoChatActivity_ViewBinding(VideoChatActivity target) {
        // Uses the activity's decor view as the search root so the whole window is covered.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoChatActivity_ViewBinding(VideoChatActivity target, View source) {
        this.target = target;

        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_btn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
        target.ll_root = Utils.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoChatActivity target = this.target;
        // unbind works only once: the stored target is nulled first, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_status = null;
        target.tv_btn = null;
        target.iv_close = null;
        target.ll_bottom = null;
        target.ll_root = null;
    }
}
