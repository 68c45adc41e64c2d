/*
 * Binds the notice text field, the length counter and the top hint of a DoctorNoticeActivity with
 * ButterKnife, failing if the layout lacks any of them. unbind nulls those fields and may run only
 * once.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class DoctorNoticeActivity_ViewBinding implements Unbinder {
  private DoctorNoticeActivity target;

  @UiThread
  public DoctorNoticeActivity_ViewBinding(DoctorNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorNoticeActivity_ViewBinding(DoctorNoticeActivity target, View source) {
    this.target = target;

    target.et_text = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'et_text'", EditText.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_top_hint = Utils.findRequiredViewAsType(source, R.id.tv_top_hint, "field 'tv_top_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorNoticeActivity target = this.target;
    // Throws on a second call; the stored target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_text = null;
    target.tv_hint = null;
    target.tv_top_hint = null;
  }
}
