/*
 * Connects the three apply buttons of ApplyQrActivity to its sendApplyClick method and detaches
 * them on unbind. Each button is looked up as required and given a debouncing click listener that
 * passes the clicked view through. Each one is also kept in a field so unbind can reach it.
 */
package com.quavalix.anxindoctor.biz.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class ApplyQrActivity_ViewBinding implements Unbinder {
    private ApplyQrActivity target;
    /**
     * Held only so unbind can remove the listeners set in the constructor.
     */
    private View view2131230918;
    private View view2131230919;
    private View view2131230920;

    @UiThread
    public ApplyQrActivity_ViewBinding(ApplyQrActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyQrActivity_ViewBinding(final ApplyQrActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_send_1, "method 'sendApplyClick'");
        view2131230918 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // sends one apply request instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendApplyClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send_2, "method 'sendApplyClick'");
        view2131230919 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendApplyClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send_3, "method 'sendApplyClick'");
        view2131230920 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendApplyClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyQrActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the listeners drops their reference to target, and setting the fields to null
        // releases the buttons.
        view2131230918.setOnClickListener(null);
        view2131230918 = null;
        view2131230919.setOnClickListener(null);
        view2131230919 = null;
        view2131230920.setOnClickListener(null);
        view2131230920 = null;
    }
}
