/*
 * Wires four views of FetchMoneyAvtivity from the inflated layout onto its fields in bind, and
 * clears the same four fields in unbind. findRequiredView fails when an id is absent, and castView
 * checks each view against its field's type, so the layout ids and the field types must stay in
 * step.
 */
package com.quavalix.anxindoctor.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavalix.anxindoctor.R;

public class FetchMoneyAvtivity$$ViewBinder<T extends FetchMoneyAvtivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.hint_ll = (View) finder.findRequiredView(source, R.id.hint_ll, "field 'hint_ll'");
        target.other_ll = (View) finder.findRequiredView(source, R.id.other_ll, "field 'other_ll'");
        target.otherFee_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
                .otherFee_tv, "field 'otherFee_tv'"), R.id.otherFee_tv, "field 'otherFee_tv'");
        target.other_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id
                .other_iv, "field 'other_iv'"), R.id.other_iv, "field 'other_iv'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every bound field so the activity holds no view references after unbinding.
        target.hint_ll = null;
        target.other_ll = null;
        target.otherFee_tv = null;
        target.other_iv = null;
    }
}
