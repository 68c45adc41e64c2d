/*
 * Binds HealthRecordListActivity's list view, content view and add-button click once the layout is
 * set, and clears them again on unbind.
 */
package com.quavalix.anxindoctor.biz.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class HealthRecordListActivity_ViewBinding implements Unbinder {
  private HealthRecordListActivity target;

  /**
   * Keeps the tv_add view so unbind can remove the click listener set on it.
   */
  private View view2131232110;

  @UiThread
  public HealthRecordListActivity_ViewBinding(HealthRecordListActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthRecordListActivity_ViewBinding(final HealthRecordListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field or method when the id is
    // missing from source.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", SuperRecyclerView.class);
    target.contentView = Utils.findRequiredView(source, R.id.content_view, "field 'contentView'");
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'addVisitTreatNote'");
    view2131232110 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not open the visit-note screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVisitTreatNote();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthRecordListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.contentView = null;

    // Detaching the listener leaves the view with no reference back to the activity.
    view2131232110.setOnClickListener(null);
    view2131232110 = null;
  }
}
