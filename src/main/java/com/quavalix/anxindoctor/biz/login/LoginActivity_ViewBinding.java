/*
 * Binds LoginActivity's four `@BindView` fields by looking up their ids under a root view, and
 * nulls them again in `unbind`. The one-argument constructor uses the activity window's decor view
 * as that root. Each lookup fails if the id is missing or the view is not of the field's type.
 */
package com.quavalix.anxindoctor.biz.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
        target.tv_privacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
        target.tv_privacy_1 = Utils.findRequiredViewAsType(source, R.id.tv_privacy_1, "field 'tv_privacy_1'", TextView.class);
        target.check_bottom = Utils.findRequiredViewAsType(source, R.id.check_bottom, "field 'check_bottom'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // `unbind` works once; a second call throws IllegalStateException. The stored target is
        // cleared before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_reset = null;
        target.tv_privacy = null;
        target.tv_privacy_1 = null;
        target.check_bottom = null;
    }
}
