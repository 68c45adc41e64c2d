/*
 * Binds the ll_content container of a FeedbackDetailActivity from a root view, which defaults to
 * the window's decor view, and sets it back to null on unbind.
 */
package com.quavalix.anxindoctor.biz.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class FeedbackDetailActivity_ViewBinding implements Unbinder {
  private FeedbackDetailActivity target;

  @UiThread
  public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target, View source) {
    this.target = target;

    // If ll_content is missing from the layout, this lookup throws instead of leaving the field
    // null.
    target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDetailActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
  }
}
