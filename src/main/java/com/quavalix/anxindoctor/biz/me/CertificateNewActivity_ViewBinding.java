/*
 * Binds the warning view and the top title TextView of CertificateNewActivity from a root view, by
 * default the activity window's decor view, and clears both fields again on unbind. Both lookups
 * require the view to exist in the layout. unbind may be called only once; a second call throws
 * IllegalStateException.
 */
package com.quavalix.anxindoctor.biz.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class CertificateNewActivity_ViewBinding implements Unbinder {
  private CertificateNewActivity target;

  @UiThread
  public CertificateNewActivity_ViewBinding(CertificateNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificateNewActivity_ViewBinding(CertificateNewActivity target, View source) {
    this.target = target;

    target.ll_warning = Utils.findRequiredView(source, R.id.ll_warning, "field 'll_warning'");
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CertificateNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail at the check above.
    this.target = null;

    target.ll_warning = null;
    target.tv_top_title = null;
  }
}
