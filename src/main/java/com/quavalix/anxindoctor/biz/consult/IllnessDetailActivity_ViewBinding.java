/*
 * Connects IllnessDetailActivity to its layout. The constructor finds ll_bottom, ll_content and
 * tv_next in the window's decor view or a given root, and it routes debounced tv_next clicks to
 * send(). unbind clears those fields and the click listener, and it may be called only once.
 */
package com.quavalix.anxindoctor.biz.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class IllnessDetailActivity_ViewBinding implements Unbinder {
  private IllnessDetailActivity target;

  private View tvNextView;

  @UiThread
  public IllnessDetailActivity_ViewBinding(IllnessDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IllnessDetailActivity_ViewBinding(final IllnessDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    // tv_next is kept in a field only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'send'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IllnessDetailActivity target = this.target;
    // target is cleared just below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_bottom = null;
    target.ll_content = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
