/*
 * Binds tv_status of MyPrescribeDetailActivity from the decor view, or from a given root, and
 * throws if that id is missing or is not a TextView. unbind clears the field and throws if called
 * a second time. The image view is looked up by the activity itself.
 */
package com.quavalix.anxindoctor.biz.recipe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class MyPrescribeDetailActivity_ViewBinding implements Unbinder {
  private MyPrescribeDetailActivity target;

  @UiThread
  public MyPrescribeDetailActivity_ViewBinding(MyPrescribeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPrescribeDetailActivity_ViewBinding(MyPrescribeDetailActivity target, View source) {
    this.target = target;

    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPrescribeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_status = null;
  }
}
