/*
 * Binds TestActivity's two TextViews and wires each of the five buttons to its click method. It
 * keeps the button views so that unbind can detach their listeners and drop every reference. The
 * one-argument constructor uses the window's decor view as the search root, so the content view
 * must already be set.
 */
package com.quavalix.anxindoctor.biz.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View testAView;

  private View testBView;

  private View testCView;

  private View testDView;

  private View testEView;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is missing from the layout or
    // the view has the wrong type; the string names the field or method in that message.
    target.pro_tv = Utils.findRequiredViewAsType(source, R.id.test_pro, "field 'pro_tv'", TextView.class);
    target.result_tv = Utils.findRequiredViewAsType(source, R.id.test_result, "field 'result_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.test_a, "method 'testA'");
    testAView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted after the first click
    // has run, so a quick double tap calls testA once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.testA();
      }
    });
    view = Utils.findRequiredView(source, R.id.test_b, "method 'testB'");
    testBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.testB();
      }
    });
    view = Utils.findRequiredView(source, R.id.test_c, "method 'testC'");
    testCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.testC();
      }
    });
    view = Utils.findRequiredView(source, R.id.test_d, "method 'testD'");
    testDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.testD();
      }
    });
    view = Utils.findRequiredView(source, R.id.test_e, "method 'testE'");
    testEView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.testE();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pro_tv = null;
    target.result_tv = null;

    // Removing the listeners stops the views from keeping this binding, and through it the
    // activity, reachable.
    testAView.setOnClickListener(null);
    testAView = null;
    testBView.setOnClickListener(null);
    testBView = null;
    testCView.setOnClickListener(null);
    testCView = null;
    testDView.setOnClickListener(null);
    testDView = null;
    testEView.setOnClickListener(null);
    testEView = null;
  }
}
