/*
 * Binds the layout views of a CustomPriceSettingActivity to its package-visible fields with
 * ButterKnife and clears them again on unbind. The constructor looks up every id in the given root
 * view. It fails when a required view is missing or has the wrong type, so the layout must contain
 * all eight ids.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class CustomPriceSettingActivity_ViewBinding implements Unbinder {
  private CustomPriceSettingActivity target;

  @UiThread
  public CustomPriceSettingActivity_ViewBinding(CustomPriceSettingActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomPriceSettingActivity_ViewBinding(CustomPriceSettingActivity target, View source) {
    this.target = target;

    target.item_hint_tv = Utils.findRequiredViewAsType(source, R.id.item_hint_tv, "field 'item_hint_tv'", TextView.class);
    target.tv_item_hint_right = Utils.findRequiredViewAsType(source, R.id.tv_item_hint_right, "field 'tv_item_hint_right'", TextView.class);
    // These three rows are bound as plain View because the activity only sets their click
    // listeners or visibility.
    target.ll_custom_price = Utils.findRequiredView(source, R.id.ll_custom_price, "field 'll_custom_price'");
    target.tv_custom_hint = Utils.findRequiredViewAsType(source, R.id.tv_custom_hint, "field 'tv_custom_hint'", TextView.class);
    target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_custom_dis = Utils.findRequiredView(source, R.id.ll_custom_dis, "field 'll_custom_dis'");
    target.tv_item_hint_right_dis = Utils.findRequiredViewAsType(source, R.id.tv_item_hint_right_dis, "field 'tv_item_hint_right_dis'", TextView.class);
    target.item_hint_tv_dis = Utils.findRequiredViewAsType(source, R.id.item_hint_tv_dis, "field 'item_hint_tv_dis'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomPriceSettingActivity target = this.target;
    // A second unbind throws; the target reference is dropped before the fields so the binding
    // cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_hint_tv = null;
    target.tv_item_hint_right = null;
    target.ll_custom_price = null;
    target.tv_custom_hint = null;
    target.ll_content = null;
    target.ll_custom_dis = null;
    target.tv_item_hint_right_dis = null;
    target.item_hint_tv_dis = null;
  }
}
