/*
 * Binds WorkIncomeActivity's two TextView fields by view id, and findRequiredView fails if the
 * layout lacks either one.
 */
package com.quavalix.anxindoctor.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavalix.anxindoctor.R;

public class WorkIncomeActivity$$ViewBinder<T extends WorkIncomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.fetch_money_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fetch_money_tv, "field 'fetch_money_tv'"), R.id.fetch_money_tv, "field 'fetch_money_tv'");
        target.total_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_tv, "field 'total_tv'"), R.id.total_tv, "field 'total_tv'");
    }

    @Override
    public void unbind(T target) {
        // Unbinding nulls both fields so the target no longer holds its views.
        target.fetch_money_tv = null;
        target.total_tv = null;
    }
}
