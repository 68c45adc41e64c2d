/*
 * Binds and releases AppointClinicFragment's list_lv for ButterKnife: the constructor finds
 * R.id.list_lv in the given view as an XListView and assigns it, and unbind clears both that field
 * and the stored target.
 */
package com.quavalix.anxindoctor.biz.appoint.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.widgets.XListView;

public class AppointClinicFragment_ViewBinding implements Unbinder {
  private AppointClinicFragment target;

  @UiThread
  public AppointClinicFragment_ViewBinding(AppointClinicFragment target, View source) {
    this.target = target;

    target.list_lv = Utils.findRequiredViewAsType(source, R.id.list_lv, "field 'list_lv'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointClinicFragment target = this.target;
    // A second unbind throws, because the first one sets the stored target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_lv = null;
  }
}
