/*
 * Looks up the recycler view, the feedback entry row and the content container of a
 * FeedbackCommonActivity in a root view and assigns them to its fields. unbind sets them back to
 * null. The one-argument constructor takes the activity window's decor view as the root.
 */
package com.quavalix.anxindoctor.biz.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class FeedbackCommonActivity_ViewBinding implements Unbinder {
  private FeedbackCommonActivity target;

  @UiThread
  public FeedbackCommonActivity_ViewBinding(FeedbackCommonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackCommonActivity_ViewBinding(FeedbackCommonActivity target, View source) {
    this.target = target;

    // These are required lookups: a view missing from the layout, or of the wrong type, makes
    // binding throw instead of leaving the field null.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SuperRecyclerView.class);
    target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    target.ns_view = Utils.findRequiredView(source, R.id.ns_view, "field 'ns_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackCommonActivity target = this.target;
    // Unbind works once; calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.llFeedback = null;
    target.ns_view = null;
  }
}
