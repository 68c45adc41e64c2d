/*
 * Binds ChatExampleActivity's iv_detail field to the ImageView with id iv_detail in a given view,
 * and sets the field back to null on unbind.
 */
package com.quavalix.anxindoctor.biz.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class ChatExampleActivity_ViewBinding implements Unbinder {
  private ChatExampleActivity target;

  @UiThread
  public ChatExampleActivity_ViewBinding(ChatExampleActivity target) {
    // With no source view given, the search runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatExampleActivity_ViewBinding(ChatExampleActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the source or is not an ImageView.
    target.iv_detail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'iv_detail'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChatExampleActivity target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_detail = null;
  }
}
