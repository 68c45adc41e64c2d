/*
 * Wires PatientDetailActivity's two annotated view fields and its follow-button handler. bind
 * looks up each required view in the source, casts it and stores it on the target. It then gives
 * follow_bt a listener that forwards clicks to onClickStartFlup. unbind clears only the two view
 * fields and leaves the button's listener in place.
 */
package com.quavalix.anxindoctor.activity.patient;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavalix.anxindoctor.R;

public class PatientDetailActivity$$ViewBinder<T extends PatientDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.sex_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.sex_iv, "field 'sex_iv'"), R.id.sex_iv, "field 'sex_iv'");
        target.set_plan_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.set_plan_tv, "field 'set_plan_tv'"), R.id.set_plan_tv, "field 'set_plan_tv'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.follow_bt, "method 'onClickStartFlup'");
        // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
        // starts one chat flow.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClickStartFlup();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.sex_iv = null;
        target.set_plan_tv = null;
    }
}
