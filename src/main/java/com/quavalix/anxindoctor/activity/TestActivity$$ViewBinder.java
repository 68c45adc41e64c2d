/*
 * Binds TestActivity's two text views and five click handlers to views found in a source by
 * resource id, and clears the two fields again on unbind. Each lookup goes through the finder's
 * required-view call, which is given the quoted field or method name as its description for
 * reporting a missing view.
 */
package com.quavalix.anxindoctor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavalix.anxindoctor.R;

public class TestActivity$$ViewBinder<T extends com.quavalix.anxindoctor.activity.TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local reference is reused for every lookup, so each field's cast must use it before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.test_pro, "field 'pro_tv'");
    target.pro_tv = finder.castView(view, R.id.test_pro, "field 'pro_tv'");
    view = finder.findRequiredView(source, R.id.test_result, "field 'result_tv'");
    target.result_tv = finder.castView(view, R.id.test_result, "field 'result_tv'");
    view = finder.findRequiredView(source, R.id.test_a, "method 'testA'");
    // DebouncingOnClickListener drops clicks that come right after another one, so a rapid double
    // tap calls testA once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.testA();
      }
    });
    view = finder.findRequiredView(source, R.id.test_b, "method 'testB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.testB();
      }
    });
    view = finder.findRequiredView(source, R.id.test_c, "method 'testC'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.testC();
      }
    });
    view = finder.findRequiredView(source, R.id.test_d, "method 'testD'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.testD();
      }
    });
    view = finder.findRequiredView(source, R.id.test_e, "method 'testE'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.testE();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are cleared; the click listeners stay attached to their views.
    target.pro_tv = null;
    target.result_tv = null;
  }
}
