/*
 * Connects a QRCodeFragment to its inflated layout. The constructor looks up the tv_goodAt text
 * view and three share buttons in source and stores the text view on the fragment. It gives each
 * button a debouncing click listener that calls the fragment's share method with the clicked view.
 * The button views are kept in fields so unbind can detach their listeners and drop every
 * reference. A second call to unbind throws.
 */
package com.quavalix.anxindoctor.biz.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class QRCodeFragment_ViewBinding implements Unbinder {
  private QRCodeFragment target;

  private View view2131230926;

  private View view2131230927;

  private View view2131230922;

  @UiThread
  public QRCodeFragment_ViewBinding(final QRCodeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view is not a TextView; the quoted
    // text names the member in that error.
    target.tv_goodAt = Utils.findRequiredViewAsType(source, R.id.tv_goodAt, "field 'tv_goodAt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_weixin, "method 'share'");
    view2131230926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weixin_circle, "method 'share'");
    view2131230927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sina_wb, "method 'share'");
    view2131230922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeFragment target = this.target;
    // Clearing target right after the check makes this check catch any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_goodAt = null;

    view2131230926.setOnClickListener(null);
    view2131230926 = null;
    view2131230927.setOnClickListener(null);
    view2131230927 = null;
    view2131230922.setOnClickListener(null);
    view2131230922 = null;
  }
}
