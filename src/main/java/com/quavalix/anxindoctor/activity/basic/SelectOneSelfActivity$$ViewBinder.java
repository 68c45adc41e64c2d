/*
 * Binds SelectOneSelfActivity's linearLayout and listview fields to their views by id, and sets
 * both fields back to null on unbind.
 */
package com.quavalix.anxindoctor.activity.basic;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.widgets.XListView;

public class SelectOneSelfActivity$$ViewBinder<T extends SelectOneSelfActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent, and castView checks
    // the view's type before assignment.
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = (LinearLayout) finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (XListView) finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    target.linearLayout = null;
    target.listview = null;
  }
}
