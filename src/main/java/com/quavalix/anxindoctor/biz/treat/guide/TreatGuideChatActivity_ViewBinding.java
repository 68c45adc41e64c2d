package com.quavalix.anxindoctor.biz.treat.guide;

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
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.view.KeyboardLayout;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/** Binds TreatGuideChatActivity's view fields (the layout is set before binding). */
public class TreatGuideChatActivity_ViewBinding implements Unbinder {
  private TreatGuideChatActivity target;

  @UiThread
  public TreatGuideChatActivity_ViewBinding(TreatGuideChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TreatGuideChatActivity_ViewBinding(TreatGuideChatActivity target, View source) {
    this.target = target;

    target.attachContainer = Utils.findRequiredView(source, R.id.attach_Container_ll, "field 'attachContainer'");
    target.btn_plan = Utils.findRequiredViewAsType(source, R.id.btn_plan, "field 'btn_plan'", Button.class);
    target.chat_et_line = Utils.findRequiredView(source, R.id.chat_et_line, "field 'chat_et_line'");
    target.edit_ll = Utils.findRequiredView(source, R.id.edit_ll, "field 'edit_ll'");
    target.ll_diagnose = Utils.findRequiredView(source, R.id.ll_diagnose, "field 'll_diagnose'");
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llSubView = Utils.findRequiredViewAsType(source, R.id.ll_sub_view, "field 'llSubView'", LinearLayout.class);
    target.openMoreView = Utils.findRequiredViewAsType(source, R.id.iv_plus_other, "field 'openMoreView'", ImageView.class);
    target.rv_msg = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'rv_msg'", SuperRecyclerView.class);
    target.rv_more = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rv_more'", SuperRecyclerView.class);
    target.voiceMsgChange = Utils.findRequiredViewAsType(source, R.id.voice_msg_change_iv, "field 'voiceMsgChange'", ImageView.class);
    target.voiceMsgTv = Utils.findRequiredViewAsType(source, R.id.voice_msg_tv, "field 'voiceMsgTv'", TextView.class);
    target.msgMakeLl = Utils.findRequiredViewAsType(source, R.id.msg_make_ll, "field 'msgMakeLl'", LinearLayout.class);
    target.llInputContainer = Utils.findRequiredViewAsType(source, R.id.ll_input_container, "field 'llInputContainer'", RelativeLayout.class);
    target.activityRoot = Utils.findRequiredViewAsType(source, R.id.activityRoot, "field 'activityRoot'", KeyboardLayout.class);
    target.msgEt = Utils.findRequiredViewAsType(source, R.id.msg_et, "field 'msgEt'", EditText.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreatGuideChatActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.attachContainer = null;
    target.btn_plan = null;
    target.chat_et_line = null;
    target.edit_ll = null;
    target.ll_diagnose = null;
    target.progress_bar = null;
    target.llBottom = null;
    target.llSubView = null;
    target.openMoreView = null;
    target.rv_msg = null;
    target.rv_more = null;
    target.voiceMsgChange = null;
    target.voiceMsgTv = null;
    target.msgMakeLl = null;
    target.llInputContainer = null;
    target.activityRoot = null;
    target.msgEt = null;
    target.sendBtn = null;
  }
}
