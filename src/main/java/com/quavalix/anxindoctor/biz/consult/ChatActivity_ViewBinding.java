/*
 * Looks up ChatActivity's views in a source view, assigns them to its fields and wires two click
 * handlers, and unbind undoes all of it. The plan and follow buttons get debouncing listeners that
 * call onClickPlan and startFollow. Their views are kept in this object so unbind can detach the
 * listeners. Only one unbind is allowed; a second call throws IllegalStateException because target
 * has already been cleared.
 */
package com.quavalix.anxindoctor.biz.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Kept only so unbind can remove this button's click listener.
   */
  private View btnPlanView;

  private View btnFollowView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // With no source view given, the search runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is not found in source, naming the field in the
    // message.
    target.send = Utils.findRequiredView(source, R.id.send_btn, "field 'send'");
    target.ll_sub_view = Utils.findRequiredView(source, R.id.ll_sub_view, "field 'll_sub_view'");
    View view;
    // A single lookup serves both the btn_plan field and its click handler. castView then checks
    // that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_plan, "field 'btn_plan' and method 'onClickPlan'");
    target.btn_plan = Utils.castView(view, R.id.btn_plan, "field 'btn_plan'", Button.class);
    btnPlanView = view;
    // The debouncing listener drops extra clicks that arrive before the current one has been
    // handled, so a double tap calls onClickPlan only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlan();
      }
    });
    target.rv_more = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rv_more'", SuperRecyclerView.class);
    target.ll_diagnose = Utils.findRequiredView(source, R.id.ll_diagnose, "field 'll_diagnose'");
    target.ll_recipe = Utils.findRequiredView(source, R.id.ll_recipe, "field 'll_recipe'");
    target.tv_btn_recipe = Utils.findRequiredViewAsType(source, R.id.tv_btn_recipe, "field 'tv_btn_recipe'", TextView.class);
    target.tv_btn_diagnose = Utils.findRequiredView(source, R.id.tv_btn_diagnose, "field 'tv_btn_diagnose'");
    target.tv_btn_goods = Utils.findRequiredViewAsType(source, R.id.tv_btn_goods, "field 'tv_btn_goods'", TextView.class);
    target.tv_mark_goods = Utils.findRequiredViewAsType(source, R.id.tv_mark_goods, "field 'tv_mark_goods'", TextView.class);
    target.tv_mark_recipe = Utils.findRequiredViewAsType(source, R.id.tv_mark_recipe, "field 'tv_mark_recipe'", TextView.class);
    // The follow button has no field on the activity; it is looked up only to attach the
    // startFollow click handler.
    view = Utils.findRequiredView(source, R.id.btn_follow, "method 'startFollow'");
    btnFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startFollow();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.send = null;
    target.ll_sub_view = null;
    target.btn_plan = null;
    target.rv_more = null;
    target.ll_diagnose = null;
    target.ll_recipe = null;
    target.tv_btn_recipe = null;
    target.tv_btn_diagnose = null;
    target.tv_btn_goods = null;
    target.tv_mark_goods = null;
    target.tv_mark_recipe = null;

    // Clearing the listeners stops the buttons from keeping a reference to the unbound activity.
    btnPlanView.setOnClickListener(null);
    btnPlanView = null;
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
  }
}
