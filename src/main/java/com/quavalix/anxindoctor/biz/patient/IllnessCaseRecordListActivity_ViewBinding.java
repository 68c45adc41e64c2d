/*
 * Binds IllnessCaseRecordListActivity's list and content views from the layout and clears them on
 * unbind; no click handlers are set here.
 */
package com.quavalix.anxindoctor.biz.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class IllnessCaseRecordListActivity_ViewBinding implements Unbinder {
  private IllnessCaseRecordListActivity target;

  @UiThread
  public IllnessCaseRecordListActivity_ViewBinding(IllnessCaseRecordListActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IllnessCaseRecordListActivity_ViewBinding(IllnessCaseRecordListActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field when the id is missing
    // from source.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", SuperRecyclerView.class);
    target.contentView = Utils.findRequiredView(source, R.id.content_view, "field 'contentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IllnessCaseRecordListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.contentView = null;
  }
}
