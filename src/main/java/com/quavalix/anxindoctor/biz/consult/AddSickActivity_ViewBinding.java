/*
 * Binds AddSickActivity's imageGrid field to the GridView with id imageGrid in a given view, and
 * sets the field back to null on unbind.
 */
package com.quavalix.anxindoctor.biz.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class AddSickActivity_ViewBinding implements Unbinder {
  private AddSickActivity target;

  @UiThread
  public AddSickActivity_ViewBinding(AddSickActivity target) {
    // With no source view given, the search runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSickActivity_ViewBinding(AddSickActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the source or is not a GridView.
    target.imageGrid = Utils.findRequiredViewAsType(source, R.id.imageGrid, "field 'imageGrid'", GridView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AddSickActivity target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageGrid = null;
  }
}
