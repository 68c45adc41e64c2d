/*
 * Looks up sixteen views of the PrescribeEditDrugActivity screen under a root view and stores each
 * one in the matching activity field: the drug icon, the status, name, spec, vendor and price
 * texts, the star row, the box-count, days and hint inputs, the next button, the delete and add
 * icons, and the three FlowLayouts for route, frequency and dose. It sets no click handlers, so
 * every listener on these views must be attached by the activity itself. A required view that is
 * missing from the layout or has another type makes the lookup throw while the binding is built.
 * unbind nulls every field so the views can be released and throws if it is called twice.
 */
package com.quavalix.anxindoctor.biz.recipe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.view.FlowLayout;

public class PrescribeEditDrugActivity_ViewBinding implements Unbinder {
  private PrescribeEditDrugActivity target;

  @UiThread
  public PrescribeEditDrugActivity_ViewBinding(PrescribeEditDrugActivity target) {
    // With no root given, the activity window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrescribeEditDrugActivity_ViewBinding(PrescribeEditDrugActivity target, View source) {
    this.target = target;

    target.ivDrugIcon = Utils.findRequiredViewAsType(source, R.id.iv_drug_icon, "field 'ivDrugIcon'", ImageView.class);
    target.tvStatusText = Utils.findRequiredViewAsType(source, R.id.tv_status_text, "field 'tvStatusText'", TextView.class);
    target.drugNameTv = Utils.findRequiredViewAsType(source, R.id.drug_name_tv, "field 'drugNameTv'", TextView.class);
    target.standardTv = Utils.findRequiredViewAsType(source, R.id.standard_tv, "field 'standardTv'", TextView.class);
    target.vendorTv = Utils.findRequiredViewAsType(source, R.id.vendor_tv, "field 'vendorTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.llStar = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'llStar'", LinearLayout.class);
    target.etDrugSumDose = Utils.findRequiredViewAsType(source, R.id.et_drug_sum_dose, "field 'etDrugSumDose'", EditText.class);
    target.etDrugUseDays = Utils.findRequiredViewAsType(source, R.id.et_drug_useDays, "field 'etDrugUseDays'", EditText.class);
    target.etDrugHint = Utils.findRequiredViewAsType(source, R.id.et_drug_hint, "field 'etDrugHint'", EditText.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.iv_drug_del = Utils.findRequiredViewAsType(source, R.id.iv_drug_del, "field 'iv_drug_del'", ImageView.class);
    target.iv_drug_add = Utils.findRequiredViewAsType(source, R.id.iv_drug_add, "field 'iv_drug_add'", ImageView.class);
    target.fl_drug_usage = Utils.findRequiredViewAsType(source, R.id.fl_drug_usage, "field 'fl_drug_usage'", FlowLayout.class);
    target.fl_drug_often = Utils.findRequiredViewAsType(source, R.id.fl_drug_often, "field 'fl_drug_often'", FlowLayout.class);
    target.fl_drug_dose = Utils.findRequiredViewAsType(source, R.id.fl_drug_dose, "field 'fl_drug_dose'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescribeEditDrugActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.ivDrugIcon = null;
    target.tvStatusText = null;
    target.drugNameTv = null;
    target.standardTv = null;
    target.vendorTv = null;
    target.priceTv = null;
    target.llStar = null;
    target.etDrugSumDose = null;
    target.etDrugUseDays = null;
    target.etDrugHint = null;
    target.tvNext = null;
    target.iv_drug_del = null;
    target.iv_drug_add = null;
    target.fl_drug_usage = null;
    target.fl_drug_often = null;
    target.fl_drug_dose = null;
  }
}
