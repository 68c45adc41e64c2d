/*
 * Binds MyPaintsFragment's sticky header layout and RecyclerView fields to the views with ids
 * sticky_layout and rv_list under the given root view, and fails if either view is missing or has
 * the wrong type; unbind nulls both fields.
 */
package com.quavalix.anxindoctor.biz.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.quavalix.anxindoctor.R;

public class MyPaintsFragment_ViewBinding implements Unbinder {
  private MyPaintsFragment target;

  @UiThread
  public MyPaintsFragment_ViewBinding(MyPaintsFragment target, View source) {
    this.target = target;

    target.sticky_layout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'sticky_layout'", StickyHeaderLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'lv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPaintsFragment target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sticky_layout = null;
    target.lv = null;
  }
}
