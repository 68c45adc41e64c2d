/*
 * Wires RevisitChatActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor binds against the activity's window decor view. The two-argument
 * constructor looks up each id under source and fails if a view is missing or has the wrong type.
 * unbind nulls the same fields and may run only once per binding.
 */
package com.quavalix.anxindoctor.biz.revisit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.quavalix.anxindoctor.view.KeyboardLayout;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

/** Binds RevisitChatActivity's views (the layout is set before binding). */
public class RevisitChatActivity_ViewBinding implements Unbinder {
  /**
   * Set while the binding is live. unbind sets it to null, which marks the binding as cleared.
   */
  private RevisitChatActivity target;

  @UiThread
  public RevisitChatActivity_ViewBinding(RevisitChatActivity target) {
    // Searching from the decor view finds every id in the content layout, so the activity must
    // have set its layout before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RevisitChatActivity_ViewBinding(RevisitChatActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted field name is used in that error. Here the id recycleView feeds the
    // field rv_msg, so the id and the field name differ.
    target.rv_msg = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'rv_msg'", SuperRecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    // Several containers are typed only as View, so the activity needs a cast to use anything more
    // specific on them.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", View.class);
    target.ll_recipe = Utils.findRequiredViewAsType(source, R.id.ll_recipe, "field 'll_recipe'", View.class);
    target.ll_diagnose = Utils.findRequiredViewAsType(source, R.id.ll_diagnose, "field 'll_diagnose'", View.class);
    target.tv_btn_goods = Utils.findRequiredViewAsType(source, R.id.tv_btn_goods, "field 'tv_btn_goods'", TextView.class);
    target.tv_btn_diagnose = Utils.findRequiredViewAsType(source, R.id.tv_btn_diagnose, "field 'tv_btn_diagnose'", View.class);
    target.tv_btn_recipe = Utils.findRequiredViewAsType(source, R.id.tv_btn_recipe, "field 'tv_btn_recipe'", View.class);
    target.llSubView = Utils.findRequiredViewAsType(source, R.id.ll_sub_view, "field 'llSubView'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The view with id activityRoot must be a KeyboardLayout, or binding fails.
    target.activityRoot = Utils.findRequiredViewAsType(source, R.id.activityRoot, "field 'activityRoot'", KeyboardLayout.class);
    target.rv_more = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rv_more'", SuperRecyclerView.class);
    // The id attach_Container_ll has mixed case and must match the layout id exactly.
    target.attachContainer = Utils.findRequiredViewAsType(source, R.id.attach_Container_ll, "field 'attachContainer'", View.class);
    target.msgEt = Utils.findRequiredViewAsType(source, R.id.msg_et, "field 'msgEt'", EditText.class);
    target.openMoreView = Utils.findRequiredViewAsType(source, R.id.iv_plus_other, "field 'openMoreView'", ImageView.class);
    target.msgMakeLl = Utils.findRequiredViewAsType(source, R.id.msg_make_ll, "field 'msgMakeLl'", LinearLayout.class);
    target.edit_ll = Utils.findRequiredViewAsType(source, R.id.edit_ll, "field 'edit_ll'", View.class);
    target.llInputContainer = Utils.findRequiredViewAsType(source, R.id.ll_input_container, "field 'llInputContainer'", RelativeLayout.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", TextView.class);
    target.voiceMsgTv = Utils.findRequiredViewAsType(source, R.id.voice_msg_tv, "field 'voiceMsgTv'", TextView.class);
    target.voiceMsgChange = Utils.findRequiredViewAsType(source, R.id.voice_msg_change_iv, "field 'voiceMsgChange'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this method so these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the field be cleared first. A second unbind then sees null and
    // throws.
    RevisitChatActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling each field drops the activity's references to its views. This list must cover the
    // same fields the constructor sets.
    target.rv_msg = null;
    target.progress_bar = null;
    target.ll_content = null;
    target.ll_recipe = null;
    target.ll_diagnose = null;
    target.tv_btn_goods = null;
    target.tv_btn_diagnose = null;
    target.tv_btn_recipe = null;
    target.llSubView = null;
    target.llBottom = null;
    target.activityRoot = null;
    target.rv_more = null;
    target.attachContainer = null;
    target.msgEt = null;
    target.openMoreView = null;
    target.msgMakeLl = null;
    target.edit_ll = null;
    target.llInputContainer = null;
    target.sendBtn = null;
    target.voiceMsgTv = null;
    target.voiceMsgChange = null;
  }
}
