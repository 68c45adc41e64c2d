/*
 * Wires SpeedChatActivity's view fields to views in its layout and clears them in unbind. The
 * one-argument constructor binds from the window decor view, so the content layout must already be
 * set. The two-argument form searches under any given root. Each lookup requires the id to exist
 * with a matching view class, otherwise binding throws. After one unbind the binding is spent, and
 * a second call throws.
 */
package com.quavalix.anxindoctor.biz.speed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.quavalix.anxindoctor.view.KeyboardLayout;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

/** Binds SpeedChatActivity's views (the layout is set before binding). */
public class SpeedChatActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity while the binding is live, and null once unbind has run.
   */
  private SpeedChatActivity target;

  @UiThread
  public SpeedChatActivity_ViewBinding(SpeedChatActivity target) {
    // Passes the decor view as the search root, so views anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedChatActivity_ViewBinding(SpeedChatActivity target, View source) {
    this.target = target;

    // The quoted "field '...'" string only names the field in the exception raised when the view
    // is missing or has the wrong type.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", View.class);
    // The id recycleView fills the rv_msg field; the layout id and the field name differ.
    target.rv_msg = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'rv_msg'", SuperRecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.openMoreView = Utils.findRequiredViewAsType(source, R.id.iv_plus_other, "field 'openMoreView'", ImageView.class);
    target.attachContainer = Utils.findRequiredViewAsType(source, R.id.attach_Container_ll, "field 'attachContainer'", View.class);
    target.edit_ll = Utils.findRequiredViewAsType(source, R.id.edit_ll, "field 'edit_ll'", View.class);
    target.msgMakeLl = Utils.findRequiredViewAsType(source, R.id.msg_make_ll, "field 'msgMakeLl'", LinearLayout.class);
    target.voiceMsgTv = Utils.findRequiredViewAsType(source, R.id.voice_msg_tv, "field 'voiceMsgTv'", TextView.class);
    target.voiceMsgChange = Utils.findRequiredViewAsType(source, R.id.voice_msg_change_iv, "field 'voiceMsgChange'", ImageView.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", TextView.class);
    target.msgEt = Utils.findRequiredViewAsType(source, R.id.msg_et, "field 'msgEt'", EditText.class);
    // activityRoot must be a KeyboardLayout in the layout, not just any view group.
    target.activityRoot = Utils.findRequiredViewAsType(source, R.id.activityRoot, "field 'activityRoot'", KeyboardLayout.class);
    target.rv_more = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rv_more'", SuperRecyclerView.class);
    target.ll_diagnose = Utils.findRequiredViewAsType(source, R.id.ll_diagnose, "field 'll_diagnose'", View.class);
    target.ll_recipe = Utils.findRequiredViewAsType(source, R.id.ll_recipe, "field 'll_recipe'", View.class);
    target.llInputContainer = Utils.findRequiredViewAsType(source, R.id.ll_input_container, "field 'llInputContainer'", RelativeLayout.class);
    target.llSubView = Utils.findRequiredViewAsType(source, R.id.ll_sub_view, "field 'llSubView'", LinearLayout.class);
    // The two tv_mark views bound here are not part of RevisitChatActivity's binding, so the
    // layout must define both ids.
    target.tv_mark_goods = Utils.findRequiredViewAsType(source, R.id.tv_mark_goods, "field 'tv_mark_goods'", TextView.class);
    target.tv_mark_recipe = Utils.findRequiredViewAsType(source, R.id.tv_mark_recipe, "field 'tv_mark_recipe'", TextView.class);
    target.tv_btn_goods = Utils.findRequiredViewAsType(source, R.id.tv_btn_goods, "field 'tv_btn_goods'", TextView.class);
    target.tv_btn_recipe = Utils.findRequiredViewAsType(source, R.id.tv_btn_recipe, "field 'tv_btn_recipe'", TextView.class);
  }

  /**
   * Overrides must call super so these fields are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared before the views, so a repeated unbind sees null
    // and throws instead of clearing again.
    SpeedChatActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Sets each bound field to null so the activity stops referencing its views. Every field set
    // in the constructor must appear here too.
    target.ll_content = null;
    target.rv_msg = null;
    target.llBottom = null;
    target.openMoreView = null;
    target.attachContainer = null;
    target.edit_ll = null;
    target.msgMakeLl = null;
    target.voiceMsgTv = null;
    target.voiceMsgChange = null;
    target.sendBtn = null;
    target.msgEt = null;
    target.activityRoot = null;
    target.rv_more = null;
    target.ll_diagnose = null;
    target.ll_recipe = null;
    target.llInputContainer = null;
    target.llSubView = null;
    target.tv_mark_goods = null;
    target.tv_mark_recipe = null;
    target.tv_btn_goods = null;
    target.tv_btn_recipe = null;
  }
}
