/*
 * Connects TreatHintActivity's two description text views to the layout, searching the window's
 * decor view by default or a given root, and clears them again in unbind.
 */
package com.quavalix.anxindoctor.biz.treat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class TreatHintActivity_ViewBinding implements Unbinder {
  private TreatHintActivity target;

  @UiThread
  public TreatHintActivity_ViewBinding(TreatHintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TreatHintActivity_ViewBinding(TreatHintActivity target, View source) {
    this.target = target;

    target.tvTreatDes = Utils.findRequiredViewAsType(source, R.id.tv_treat_des, "field 'tvTreatDes'", TextView.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreatHintActivity target = this.target;
    if (target == null) {
      // unbind may run once per binding; target is cleared before the fields, so a repeat call
      // reaches this check and throws.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTreatDes = null;
    target.tvOpen = null;
  }
}
