/*
 * Binds the feedback screen's three type tabs (title, underline and container for each), the two
 * form panels, the four text fields, the image grid and the next button to the activity's fields
 * by id. unbind nulls every one of those fields again, and the binding holds the activity only
 * until then.
 */
package com.quavalix.anxindoctor.biz.recipe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class SearchDrugFeedBackActivity_ViewBinding implements Unbinder {
  private SearchDrugFeedBackActivity target;

  /**
   * Searches the activity window's decor view, so the activity's content view has to be set before
   * this runs, or the lookups below will not find their ids.
   */
  @UiThread
  public SearchDrugFeedBackActivity_ViewBinding(SearchDrugFeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field when the id is absent from the layout,
   * or, for the typed lookups, when the view is not of the requested class. A layout change that
   * drops or retypes one of these views therefore surfaces here, not as a null later.
   */
  @UiThread
  public SearchDrugFeedBackActivity_ViewBinding(SearchDrugFeedBackActivity target, View source) {
    this.target = target;

    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line_1, "field 'tvLine1'", TextView.class);
    target.llItem1 = Utils.findRequiredViewAsType(source, R.id.ll_item_1, "field 'llItem1'", LinearLayout.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line_2, "field 'tvLine2'", TextView.class);
    target.llItem2 = Utils.findRequiredViewAsType(source, R.id.ll_item_2, "field 'llItem2'", LinearLayout.class);
    target.llItem3 = Utils.findRequiredViewAsType(source, R.id.ll_item_3, "field 'llItem3'", LinearLayout.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'tvTitle3'", TextView.class);
    target.tvLine3 = Utils.findRequiredViewAsType(source, R.id.tv_line_3, "field 'tvLine3'", TextView.class);
    target.mLlLackDrudContent = Utils.findRequiredViewAsType(source, R.id.ll_lack_drud_content, "field 'mLlLackDrudContent'", LinearLayout.class);
    target.mLlEtContent = Utils.findRequiredViewAsType(source, R.id.ll_et_content, "field 'mLlEtContent'", LinearLayout.class);
    target.mEtFeedBack = Utils.findRequiredViewAsType(source, R.id.et_feed_back, "field 'mEtFeedBack'", EditText.class);
    target.mEtDrugCommonName = Utils.findRequiredViewAsType(source, R.id.drug_common_name, "field 'mEtDrugCommonName'", EditText.class);
    target.mEtDrugProductName = Utils.findRequiredViewAsType(source, R.id.drug_product_name, "field 'mEtDrugProductName'", EditText.class);
    target.mEtDrugVendor = Utils.findRequiredViewAsType(source, R.id.drug_vendor, "field 'mEtDrugVendor'", EditText.class);
    target.mImageGrid = Utils.findRequiredViewAsType(source, R.id.imageGrid, "field 'mImageGrid'", GridView.class);
    // Bound as a plain View; the activity only attaches a click listener to it, so no narrower
    // type is needed.
    target.tv_next = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
  }

  /**
   * Must be called once, on the main thread, when the views go away; subclasses overriding it have
   * to call through.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchDrugFeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the fields are cleared, so this binding no longer
    // holds the activity, and a repeated call fails at the check above.
    this.target = null;

    target.tvTitle1 = null;
    target.tvLine1 = null;
    target.llItem1 = null;
    target.tvTitle2 = null;
    target.tvLine2 = null;
    target.llItem2 = null;
    target.llItem3 = null;
    target.tvTitle3 = null;
    target.tvLine3 = null;
    target.mLlLackDrudContent = null;
    target.mLlEtContent = null;
    target.mEtFeedBack = null;
    target.mEtDrugCommonName = null;
    target.mEtDrugProductName = null;
    target.mEtDrugVendor = null;
    target.mImageGrid = null;
    target.tv_next = null;
  }
}
