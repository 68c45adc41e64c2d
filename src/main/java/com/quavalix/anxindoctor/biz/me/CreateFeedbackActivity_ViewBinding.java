/*
 * Binds the edit_text_et view of a CreateFeedbackActivity from a root view and clears it on
 * unbind. The one-argument constructor uses the activity window's decor view as that root.
 */
package com.quavalix.anxindoctor.biz.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class CreateFeedbackActivity_ViewBinding implements Unbinder {
  private CreateFeedbackActivity target;

  @UiThread
  public CreateFeedbackActivity_ViewBinding(CreateFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateFeedbackActivity_ViewBinding(CreateFeedbackActivity target, View source) {
    this.target = target;

    target.edit_text_et = Utils.findRequiredViewAsType(source, R.id.edit_text_et, "field 'edit_text_et'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateFeedbackActivity target = this.target;
    // Unbind works once: the first call clears the target reference, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_text_et = null;
  }
}
