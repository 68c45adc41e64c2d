/*
 * ButterKnife binder for WorkIncomeActivity. The constructor finds the three bound views under a
 * root view and stores them in the activity's fields, and unbind clears those fields again.
 */
package com.quavalix.anxindoctor.biz.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class WorkIncomeActivity_ViewBinding implements Unbinder {
    private WorkIncomeActivity target;

    @UiThread
    public WorkIncomeActivity_ViewBinding(WorkIncomeActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set for
        // the lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkIncomeActivity_ViewBinding(WorkIncomeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a
        // layout change fails here rather than later.
        target.fetch_money_tv = Utils.findRequiredViewAsType(source, R.id.fetch_money_tv, "field 'fetch_money_tv'", TextView.class);
        target.total_tv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'total_tv'", TextView.class);
        target.income_hint_ll = Utils.findRequiredView(source, R.id.income_hint_ll, "field 'income_hint_ll'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkIncomeActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are nulled, so any later unbind hits the check
        // above.
        this.target = null;

        target.fetch_money_tv = null;
        target.total_tv = null;
        target.income_hint_ll = null;
    }
}
