/*
 * Connects this screen's feedback TextView and bottom layout to the activity's fields and routes
 * feedback clicks to onViewClicked. It keeps the clicked view so unbind can detach the listener
 * and clear both fields.
 */
package com.quavalix.anxindoctor.biz.recipe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class PrescribeEditDrugActivityBackup_ViewBinding implements Unbinder {
  private PrescribeEditDrugActivityBackup target;

  private View tvFeedBackView;

  @UiThread
  public PrescribeEditDrugActivityBackup_ViewBinding(PrescribeEditDrugActivityBackup target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrescribeEditDrugActivityBackup_ViewBinding(final PrescribeEditDrugActivityBackup target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_feed_back, "field 'tvFeedBack' and method 'onViewClicked'");
    target.tvFeedBack = Utils.castView(view, R.id.tv_feed_back, "field 'tvFeedBack'", TextView.class);
    tvFeedBackView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ll_bottom = Utils.findRequiredView(source, R.id.bottom_layout, "field 'll_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescribeEditDrugActivityBackup target = this.target;
    // A second unbind fails fast rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFeedBack = null;
    target.ll_bottom = null;

    tvFeedBackView.setOnClickListener(null);
    tvFeedBackView = null;
  }
}
