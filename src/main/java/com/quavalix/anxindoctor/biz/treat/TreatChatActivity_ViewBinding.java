/*
 * Connects TreatChatActivity's chat-screen fields to views in its layout and wires the follow
 * button. The constructor looks up each id under the given root, storing most views as their
 * concrete widget types and a few as plain View. It also sets a click listener on btn_follow that
 * calls follow on the activity. unbind clears every field and removes that listener, so it relies
 * on the same instance having run the constructor; a second call throws.
 */
package com.quavalix.anxindoctor.biz.treat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.view.KeyboardLayout;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class TreatChatActivity_ViewBinding implements Unbinder {
  private TreatChatActivity target;

  /**
   * Kept only so unbind can remove the click listener, since this class does not store the follow
   * button on the activity.
   */
  private View btnFollowView;

  @UiThread
  public TreatChatActivity_ViewBinding(TreatChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TreatChatActivity_ViewBinding(final TreatChatActivity target, View source) {
    this.target = target;

    View view;
    // The field rv_msg is bound to the id recycleView, so the field and id names differ; renaming
    // either side needs the matching change here.
    target.rv_msg = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'rv_msg'", SuperRecyclerView.class);
    target.activityRoot = Utils.findRequiredViewAsType(source, R.id.activityRoot, "field 'activityRoot'", KeyboardLayout.class);
    target.msgMakeLl = Utils.findRequiredViewAsType(source, R.id.msg_make_ll, "field 'msgMakeLl'", LinearLayout.class);
    // Bound with findRequiredView, which skips the type check, so the field receives the view as a
    // plain View.
    target.ll_diagnose = Utils.findRequiredView(source, R.id.ll_diagnose, "field 'll_diagnose'");
    target.llSubView = Utils.findRequiredViewAsType(source, R.id.ll_sub_view, "field 'llSubView'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.llInputContainer = Utils.findRequiredViewAsType(source, R.id.ll_input_container, "field 'llInputContainer'", RelativeLayout.class);
    target.attachContainer = Utils.findRequiredView(source, R.id.attach_Container_ll, "field 'attachContainer'");
    target.chat_et_line = Utils.findRequiredView(source, R.id.chat_et_line, "field 'chat_et_line'");
    target.rv_more = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rv_more'", SuperRecyclerView.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", Button.class);
    target.edit_ll = Utils.findRequiredView(source, R.id.edit_ll, "field 'edit_ll'");
    target.voiceMsgChange = Utils.findRequiredViewAsType(source, R.id.voice_msg_change_iv, "field 'voiceMsgChange'", ImageView.class);
    target.voiceMsgTv = Utils.findRequiredViewAsType(source, R.id.voice_msg_tv, "field 'voiceMsgTv'", TextView.class);
    target.msgEt = Utils.findRequiredViewAsType(source, R.id.msg_et, "field 'msgEt'", EditText.class);
    target.openMoreView = Utils.findRequiredViewAsType(source, R.id.iv_plus_other, "field 'openMoreView'", ImageView.class);
    target.btn_plan = Utils.findRequiredViewAsType(source, R.id.btn_plan, "field 'btn_plan'", Button.class);
    target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    // The quoted text names the target method rather than a field, for the error thrown when
    // btn_follow is missing.
    view = Utils.findRequiredView(source, R.id.btn_follow, "method 'follow'");
    btnFollowView = view;
    // DebouncingOnClickListener drops clicks that arrive before the re-enable it posts after each
    // handled click, so a quick double tap calls follow only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.follow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TreatChatActivity target = this.target;
    if (target == null) {
      // Guards against a second unbind; the target reference is cleared right after, so only the
      // first call gets past this check.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rv_msg = null;
    target.activityRoot = null;
    target.msgMakeLl = null;
    target.ll_diagnose = null;
    target.llSubView = null;
    target.llBottom = null;
    target.progress_bar = null;
    target.llInputContainer = null;
    target.attachContainer = null;
    target.chat_et_line = null;
    target.rv_more = null;
    target.sendBtn = null;
    target.edit_ll = null;
    target.voiceMsgChange = null;
    target.voiceMsgTv = null;
    target.msgEt = null;
    target.openMoreView = null;
    target.btn_plan = null;
    target.ll_content = null;

    // Removing the listener stops the button from holding the anonymous listener, which refers to
    // the activity.
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
  }
}
