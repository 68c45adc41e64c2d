/*
 * Binds the views of CallConsultSetActivity's layout to its fields, and clears them again. Each of
 * the seven fields is looked up by its resource id. The price and time-label fields are cast to
 * their declared types. The three slot containers are stored as plain Views.
 */
package com.quavalix.anxindoctor.station;

import android.view.View;

import butterknife.ButterKnife;

import com.quavalix.anxindoctor.R;

public class CallConsultSetActivity$$ViewBinder<T extends CallConsultSetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails at once if the id is absent from the layout, so every field is non-null
   * after bind returns.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price_et, "field 'price_et'");
    target.price_et = finder.castView(view, R.id.price_et, "field 'price_et'");
    view = finder.findRequiredView(source, R.id.am_ll, "field 'am_ll'");
    target.am_ll = view;
    view = finder.findRequiredView(source, R.id.am_time_tv, "field 'am_time_tv'");
    target.am_time_tv = finder.castView(view, R.id.am_time_tv, "field 'am_time_tv'");
    view = finder.findRequiredView(source, R.id.pm_ll, "field 'pm_ll'");
    target.pm_ll = view;
    view = finder.findRequiredView(source, R.id.pm_time_tv, "field 'pm_time_tv'");
    target.pm_time_tv = finder.castView(view, R.id.pm_time_tv, "field 'pm_time_tv'");
    view = finder.findRequiredView(source, R.id.nt_ll, "field 'nt_ll'");
    target.nt_ll = view;
    view = finder.findRequiredView(source, R.id.nt_time_tv, "field 'nt_time_tv'");
    target.nt_time_tv = finder.castView(view, R.id.nt_time_tv, "field 'nt_time_tv'");
  }

  /**
   * Drops each bound reference so the target no longer holds the views.
   */
  @Override
  public void unbind(T target) {
    target.price_et = null;
    target.am_ll = null;
    target.am_time_tv = null;
    target.pm_ll = null;
    target.pm_time_tv = null;
    target.nt_ll = null;
    target.nt_time_tv = null;
  }
}
