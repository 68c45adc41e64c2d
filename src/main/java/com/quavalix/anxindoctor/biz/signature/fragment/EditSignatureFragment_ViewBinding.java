/*
 * Connects the signature fragment's fields to views in the inflated layout and routes clicks on
 * the confirm view to onEnterClick. unbind undoes all of this.
 */
package com.quavalix.anxindoctor.biz.signature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.widgets.LinePathView;

public class EditSignatureFragment_ViewBinding implements Unbinder {
    private EditSignatureFragment target;

    private View enterView;

    @UiThread
    public EditSignatureFragment_ViewBinding(final EditSignatureFragment fragment, View source) {
        target = fragment;

        // Each lookup throws if the layout lacks the id, and the message names the field.
        fragment.pathView = Utils.findRequiredViewAsType(source, R.id.lv_view, "field 'pathView'", LinePathView.class);
        fragment.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
        fragment.tv_cancel = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");

        enterView = Utils.findRequiredView(source, R.id.tv_enter, "method 'onEnterClick'");
        // The debouncing listener drops rapid repeat taps, so a single press triggers a single
        // save.
        enterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onEnterClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditSignatureFragment fragment = target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a second unbind call hits the exception above.
        target = null;

        fragment.pathView = null;
        fragment.ll_content = null;
        fragment.tv_cancel = null;

        // The listener is removed so the view no longer holds a reference back to the fragment.
        enterView.setOnClickListener(null);
        enterView = null;
    }
}
