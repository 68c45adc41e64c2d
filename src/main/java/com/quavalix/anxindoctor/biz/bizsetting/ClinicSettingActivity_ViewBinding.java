/*
 * Binds a ClinicSettingActivity's views: the constructor looks up submit_btn and the
 * tv_check_bottom label in the source view, failing if either is missing, and routes the label's
 * debounced clicks to clickBottomTv. unbind clears both references and the listener and can run
 * only once.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class ClinicSettingActivity_ViewBinding implements Unbinder {
  private ClinicSettingActivity target;

  private View tvCheckBottomView;

  @UiThread
  public ClinicSettingActivity_ViewBinding(ClinicSettingActivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClinicSettingActivity_ViewBinding(final ClinicSettingActivity target, View source) {
    this.target = target;

    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_check_bottom, "method 'clickBottomTv'");
    tvCheckBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottomTv();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClinicSettingActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submit_btn = null;

    tvCheckBottomView.setOnClickListener(null);
    tvCheckBottomView = null;
  }
}
