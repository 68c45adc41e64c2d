/*
 * Binds RegisterActivity's `@BindView` fields from a root view and nulls them in `unbind`. The
 * one-argument constructor uses the window's decor view as that root. `tv_invite`, `tv_privacy`
 * and `tv_privacy_1` are looked up as plain Views, while `check_bottom` must be a CheckBox. Any
 * lookup fails if its id is missing from the layout.
 */
package com.quavalix.anxindoctor.biz.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.tv_invite = Utils.findRequiredView(source, R.id.tv_invite, "field 'tv_invite'");
    target.tv_privacy = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tv_privacy'");
    target.tv_privacy_1 = Utils.findRequiredView(source, R.id.tv_privacy_1, "field 'tv_privacy_1'");
    target.check_bottom = Utils.findRequiredViewAsType(source, R.id.check_bottom, "field 'check_bottom'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // `unbind` is single-use; a second call throws IllegalStateException because the target was
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_invite = null;
    target.tv_privacy = null;
    target.tv_privacy_1 = null;
    target.check_bottom = null;
  }
}
