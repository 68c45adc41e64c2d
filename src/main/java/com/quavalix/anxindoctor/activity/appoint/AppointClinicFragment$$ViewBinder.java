/*
 * Binds the list_lv field of an AppointClinicFragment to the R.id.list_lv view in the given
 * source, and clears the field on unbind; ButterKnife.bind in onCreateView runs this binding.
 */
package com.quavalix.anxindoctor.activity.appoint;

import android.view.View;

import butterknife.ButterKnife;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.widgets.XListView;

public class AppointClinicFragment$$ViewBinder<T extends AppointClinicFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.list_lv = (XListView) finder.castView((View) finder.findRequiredView(source, R.id.list_lv, "field 'list_lv'"), R.id.list_lv, "field 'list_lv'");
    }

    @Override
    public void unbind(T target) {
        target.list_lv = null;
    }
}
