/*
 * Binds SearchDrugActivity's input container, history container and list-title label to views
 * looked up by id, and nulls those fields again on unbind.
 */
package com.quavalix.anxindoctor.biz.recipe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class SearchDrugActivity_ViewBinding implements Unbinder {
  private SearchDrugActivity target;

  @UiThread
  public SearchDrugActivity_ViewBinding(SearchDrugActivity target) {
    // With no explicit root, lookups search the activity window's decor view, so the content view
    // must already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDrugActivity_ViewBinding(SearchDrugActivity target, View source) {
    this.target = target;

    target.ll_input = Utils.findRequiredView(source, R.id.ll_input, "field 'll_input'");
    target.ll_history = Utils.findRequiredView(source, R.id.ll_history, "field 'll_history'");
    target.tv_list_title = Utils.findRequiredViewAsType(source, R.id.tv_list_title, "field 'tv_list_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDrugActivity target = this.target;
    // A second unbind throws here; target is cleared first, so any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_input = null;
    target.ll_history = null;
    target.tv_list_title = null;
  }
}
