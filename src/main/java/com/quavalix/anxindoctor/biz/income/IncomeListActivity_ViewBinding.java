/*
 * Connects six view fields of an IncomeListActivity to the views with matching ids under a root
 * view, and sets them back to null on unbind. The one-argument constructor uses the window's decor
 * view as that root, so it must run after the content view is set.
 */
package com.quavalix.anxindoctor.biz.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.quavalix.anxindoctor.R;

public class IncomeListActivity_ViewBinding implements Unbinder {
  private IncomeListActivity target;

  @UiThread
  public IncomeListActivity_ViewBinding(IncomeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeListActivity_ViewBinding(IncomeListActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here, and the quoted field name identifies the
    // field in the error.
    target.total_money_month_tv = Utils.findRequiredViewAsType(source, R.id.total_money_month_tv, "field 'total_money_month_tv'", TextView.class);
    target.title_time_select_tv = Utils.findRequiredViewAsType(source, R.id.title_time_select_tv, "field 'title_time_select_tv'", TextView.class);
    target.title_time_select_ll = Utils.findRequiredView(source, R.id.title_time_select_ll, "field 'title_time_select_ll'");
    target.total_money_month_title_tv = Utils.findRequiredView(source, R.id.total_money_month_title_tv, "field 'total_money_month_title_tv'");
    target.lv_income = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'lv_income'", RecyclerView.class);
    target.sticky_layout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'sticky_layout'", StickyHeaderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeListActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.total_money_month_tv = null;
    target.title_time_select_tv = null;
    target.title_time_select_ll = null;
    target.total_money_month_title_tv = null;
    target.lv_income = null;
    target.sticky_layout = null;
  }
}
