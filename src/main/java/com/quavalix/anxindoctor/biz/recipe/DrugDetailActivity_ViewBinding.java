/*
 * Binds views from a layout into fields of DrugDetailActivity and later clears them. The
 * one-argument constructor uses the activity's window decor view as the root. The two-argument
 * constructor looks up each id under source and assigns the result to a field on the activity.
 * Lookup fails with an exception if a view is missing or of the wrong type. unbind sets the same
 * fields back to null and may run only once, so any field added to the constructor also needs a
 * matching line in unbind.
 */
package com.quavalix.anxindoctor.biz.recipe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class DrugDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; null after unbind marks the bindings as cleared.
   */
  private DrugDetailActivity target;

  @UiThread
  public DrugDetailActivity_ViewBinding(DrugDetailActivity target) {
    // The decor view is the root of the whole window, so every id set through the activity's
    // content view can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrugDetailActivity_ViewBinding(DrugDetailActivity target, View source) {
    this.target = target;

    // findRequiredView returns a plain View with no cast, so sv_context and content_line can hold
    // any view type; the quoted text names the field in the error raised when the id is absent.
    target.sv_context = Utils.findRequiredView(source, R.id.sv_context, "field 'sv_context'");
    // findRequiredViewAsType also casts to the given class, so a layout that changes this id to
    // another widget type fails here at bind time rather than later at use.
    target.iv_drug_icon = Utils.findRequiredViewAsType(source, R.id.iv_drug_icon, "field 'iv_drug_icon'", ImageView.class);
    target.tv_status_text = Utils.findRequiredViewAsType(source, R.id.tv_status_text, "field 'tv_status_text'", TextView.class);
    target.drug_name_tv = Utils.findRequiredViewAsType(source, R.id.drug_name_tv, "field 'drug_name_tv'", TextView.class);
    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
    target.ll_star = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'll_star'", LinearLayout.class);
    target.tv_generalName = Utils.findRequiredViewAsType(source, R.id.tv_generalName, "field 'tv_generalName'", TextView.class);
    target.tvIngredients = Utils.findRequiredViewAsType(source, R.id.tv_ingredients, "field 'tvIngredients'", TextView.class);
    target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tv_standard, "field 'tvStandard'", TextView.class);
    target.tvIndication = Utils.findRequiredViewAsType(source, R.id.tv_indication, "field 'tvIndication'", TextView.class);
    target.tvUsage = Utils.findRequiredViewAsType(source, R.id.tv_usage, "field 'tvUsage'", TextView.class);
    target.tvAdverseReactions = Utils.findRequiredViewAsType(source, R.id.tv_adverseReactions, "field 'tvAdverseReactions'", TextView.class);
    target.tvAnnouncements = Utils.findRequiredViewAsType(source, R.id.tv_announcements, "field 'tvAnnouncements'", TextView.class);
    target.tvInteraction = Utils.findRequiredViewAsType(source, R.id.tv_interaction, "field 'tvInteraction'", TextView.class);
    target.tvContraindications = Utils.findRequiredViewAsType(source, R.id.tv_contraindications, "field 'tvContraindications'", TextView.class);
    target.tvStorage = Utils.findRequiredViewAsType(source, R.id.tv_storage, "field 'tvStorage'", TextView.class);
    target.tvExpiry = Utils.findRequiredViewAsType(source, R.id.tv_expiry, "field 'tvExpiry'", TextView.class);
    target.tvApprovalNO = Utils.findRequiredViewAsType(source, R.id.tv_approvalNO, "field 'tvApprovalNO'", TextView.class);
    target.tvVendor = Utils.findRequiredViewAsType(source, R.id.tv_vendor, "field 'tvVendor'", TextView.class);
    target.llIngredients = Utils.findRequiredViewAsType(source, R.id.ll_ingredients, "field 'llIngredients'", LinearLayout.class);
    target.llIndication = Utils.findRequiredViewAsType(source, R.id.ll_indication, "field 'llIndication'", LinearLayout.class);
    target.llUsage = Utils.findRequiredViewAsType(source, R.id.ll_usage, "field 'llUsage'", LinearLayout.class);
    target.llAdverseReactions = Utils.findRequiredViewAsType(source, R.id.ll_adverseReactions, "field 'llAdverseReactions'", LinearLayout.class);
    target.llAnnouncements = Utils.findRequiredViewAsType(source, R.id.ll_announcements, "field 'llAnnouncements'", LinearLayout.class);
    target.llInteraction = Utils.findRequiredViewAsType(source, R.id.ll_interaction, "field 'llInteraction'", LinearLayout.class);
    target.llContraindications = Utils.findRequiredViewAsType(source, R.id.ll_contraindications, "field 'llContraindications'", LinearLayout.class);
    target.llStorage = Utils.findRequiredViewAsType(source, R.id.ll_storage, "field 'llStorage'", LinearLayout.class);
    target.llExpiry = Utils.findRequiredViewAsType(source, R.id.ll_expiry, "field 'llExpiry'", LinearLayout.class);
    target.llApprovalNO = Utils.findRequiredViewAsType(source, R.id.ll_approvalNO, "field 'llApprovalNO'", LinearLayout.class);
    target.llVendor = Utils.findRequiredViewAsType(source, R.id.ll_vendor, "field 'llVendor'", LinearLayout.class);
    target.content_line = Utils.findRequiredView(source, R.id.content_line, "field 'content_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before the views are cleared, so a
    // second call finds null and throws instead of clearing twice.
    DrugDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each view reference lets the activity drop its hold on the view tree after
    // unbinding; after this, any use of these fields on the activity gets null.
    target.sv_context = null;
    target.iv_drug_icon = null;
    target.tv_status_text = null;
    target.drug_name_tv = null;
    target.price_tv = null;
    target.ll_star = null;
    target.tv_generalName = null;
    target.tvIngredients = null;
    target.tvStandard = null;
    target.tvIndication = null;
    target.tvUsage = null;
    target.tvAdverseReactions = null;
    target.tvAnnouncements = null;
    target.tvInteraction = null;
    target.tvContraindications = null;
    target.tvStorage = null;
    target.tvExpiry = null;
    target.tvApprovalNO = null;
    target.tvVendor = null;
    target.llIngredients = null;
    target.llIndication = null;
    target.llUsage = null;
    target.llAdverseReactions = null;
    target.llAnnouncements = null;
    target.llInteraction = null;
    target.llContraindications = null;
    target.llStorage = null;
    target.llExpiry = null;
    target.llApprovalNO = null;
    target.llVendor = null;
    target.content_line = null;
  }
}
