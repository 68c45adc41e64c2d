/*
 * Wires a PrivateDoctorGuideActivity to its layout: the two-argument constructor finds tv_context
 * and the enter button in the given root view and sends button clicks to checkPrivate. unbind
 * clears those references again. The single-argument constructor uses the window's decor view as
 * that root.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class PrivateDoctorGuideActivity_ViewBinding implements Unbinder {
    private PrivateDoctorGuideActivity target;
    private View view2131230905;

    @UiThread
    public PrivateDoctorGuideActivity_ViewBinding(PrivateDoctorGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivateDoctorGuideActivity privateDoctorGuideActivity = this.target;
        if (privateDoctorGuideActivity != null) {
            this.target = null;
            privateDoctorGuideActivity.tv_context = null;
            this.view2131230905.setOnClickListener(null);
            this.view2131230905 = null;
            return;
        }
        // A second unbind call ends here, because the first call set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public PrivateDoctorGuideActivity_ViewBinding(final PrivateDoctorGuideActivity target, View source) {
        this.target = target;
        target.tv_context = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tv_context'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_enter, "method 'checkPrivate'");
        this.view2131230905 = view;
        // The debouncing listener ignores rapid repeat taps, so a burst of clicks does not run
        // checkPrivate several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkPrivate();
            }
        });
    }
}
