/*
 * Looks up CallResultActivity's four views by id and assigns them to its fields, then clears those
 * fields on unbind so the activity no longer holds them.
 */
package com.quavalix.anxindoctor.biz.call;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class CallResultActivity_ViewBinding implements Unbinder {
  private CallResultActivity target;

  @UiThread
  public CallResultActivity_ViewBinding(CallResultActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallResultActivity_ViewBinding(CallResultActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of the wrong type fails here instead of
    // leaving the field null.
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvChangeMobile = Utils.findRequiredViewAsType(source, R.id.tv_change_mobile, "field 'tvChangeMobile'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.llCall = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'llCall'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallResultActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMobile = null;
    target.tvChangeMobile = null;
    target.tvTips = null;
    target.llCall = null;
  }
}
