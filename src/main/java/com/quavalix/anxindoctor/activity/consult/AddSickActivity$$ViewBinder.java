/*
 * Binds AddSickActivity's imageGrid field to the required view with that id, cast to GridView;
 * unbind sets the field back to null.
 */
package com.quavalix.anxindoctor.activity.consult;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.quavalix.anxindoctor.R;

public class AddSickActivity$$ViewBinder<T extends AddSickActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A missing view makes findRequiredView throw, naming the field in its message.
        target.imageGrid = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.imageGrid, "field 'imageGrid'"), R.id.imageGrid, "field 'imageGrid'");
    }

    @Override
    public void unbind(T target) {
        target.imageGrid = null;
    }
}
