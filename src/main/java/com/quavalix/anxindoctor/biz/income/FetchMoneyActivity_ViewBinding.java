/*
 * Assigns four views of FetchMoneyActivity by resource id through ButterKnife. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches a given root.
 * unbind clears the same four fields and drops the target reference.
 */
package com.quavalix.anxindoctor.biz.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class FetchMoneyActivity_ViewBinding implements Unbinder {
    private FetchMoneyActivity target;

    @UiThread
    public FetchMoneyActivity_ViewBinding(FetchMoneyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FetchMoneyActivity_ViewBinding(FetchMoneyActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing from source, so the layout must contain
        // all four ids.
        target.hint_ll = Utils.findRequiredView(source, R.id.hint_ll, "field 'hint_ll'");
        target.other_ll = Utils.findRequiredView(source, R.id.other_ll, "field 'other_ll'");
        target.otherFee_tv = Utils.findRequiredViewAsType(source, R.id.otherFee_tv, "field 'otherFee_tv'", TextView.class);
        target.other_iv = Utils.findRequiredView(source, R.id.other_iv, "field 'other_iv'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FetchMoneyActivity target = this.target;
        // A second unbind call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hint_ll = null;
        target.other_ll = null;
        target.otherFee_tv = null;
        target.other_iv = null;
    }
}
