/*
 * Binds the next-step button of the doctor-claim screen to its field and nulls it again in
 * unbind().
 */
package com.quavalix.anxindoctor.biz.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class DoctorClaimActivity_ViewBinding implements Unbinder {
    private DoctorClaimActivity target;

    @UiThread
    public DoctorClaimActivity_ViewBinding(DoctorClaimActivity target) {
        // Searches the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoctorClaimActivity_ViewBinding(DoctorClaimActivity target, View source) {
        this.target = target;

        target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoctorClaimActivity target = this.target;
        // Guards against unbinding twice, because the first call nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_next = null;
    }
}
