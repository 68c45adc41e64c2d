/*
 * Binds the detail activity's annotated view fields to views found under a root view, and connects
 * the avatar click to toPatientDetail. The one-argument constructor uses the window's decor view
 * as the root. Every lookup is required, so a missing id or a wrong view type fails at bind time
 * with the quoted field name in the message. unbind undoes this by nulling each bound field and
 * detaching the avatar listener, and it may be called only once.
 */
package com.quavalix.anxindoctor.biz.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class PrivateDoctorOrderDetailActivity_ViewBinding implements Unbinder {
  private PrivateDoctorOrderDetailActivity target;

  private View viewPatientAvatar;

  @UiThread
  public PrivateDoctorOrderDetailActivity_ViewBinding(PrivateDoctorOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateDoctorOrderDetailActivity_ViewBinding(final PrivateDoctorOrderDetailActivity target,
      View source) {
    this.target = target;

    target.sv_context = Utils.findRequiredViewAsType(source, R.id.sv_context, "field 'sv_context'", ScrollView.class);
    target.patient_level_iv = Utils.findRequiredViewAsType(source, R.id.patient_level_iv, "field 'patient_level_iv'", ImageView.class);
    // The avatar is found once as a plain View and then cast, because the same view serves both
    // the field and the click binding.
    View view = Utils.findRequiredView(source, R.id.patient_avatar, "field 'patient_avatar' and method 'toPatientDetail'");
    target.patient_avatar = Utils.castView(view, R.id.patient_avatar, "field 'patient_avatar'", ImageView.class);
    // Kept so unbind can remove the click listener later.
    viewPatientAvatar = view;
    // The debouncing listener ignores taps that follow too quickly after a handled one before it
    // calls toPatientDetail.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPatientDetail();
      }
    });
    target.patient_name = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'patient_name'", TextView.class);
    target.patient_member = Utils.findRequiredView(source, R.id.patient_member, "field 'patient_member'");
    target.text_patient_source = Utils.findRequiredViewAsType(source, R.id.text_patient_source, "field 'text_patient_source'", TextView.class);
    target.text_patient_register = Utils.findRequiredView(source, R.id.text_patient_register, "field 'text_patient_register'");
    target.tv_private = Utils.findRequiredView(source, R.id.tv_private, "field 'tv_private'");
    target.tv_server_item = Utils.findRequiredViewAsType(source, R.id.tv_server_item, "field 'tv_server_item'", TextView.class);
    target.ll_server_hint = Utils.findRequiredView(source, R.id.ll_server_hint, "field 'll_server_hint'");
    target.tv_server_hint = Utils.findRequiredViewAsType(source, R.id.tv_server_hint, "field 'tv_server_hint'", TextView.class);
    target.ll_other_info = Utils.findRequiredView(source, R.id.ll_other_info, "field 'll_other_info'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateDoctorOrderDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_context = null;
    target.patient_level_iv = null;
    target.patient_avatar = null;
    target.patient_name = null;
    target.patient_member = null;
    target.text_patient_source = null;
    target.text_patient_register = null;
    target.tv_private = null;
    target.tv_server_item = null;
    target.ll_server_hint = null;
    target.tv_server_hint = null;
    target.ll_other_info = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    viewPatientAvatar.setOnClickListener(null);
    viewPatientAvatar = null;
  }
}
