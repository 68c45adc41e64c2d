/*
 * Fills DoctorClaimActivity's next button, name field and service phone text from the layout,
 * failing with an error naming the quoted field when an id is absent, and sets them back to null
 * in unbind. The server_phone_tv view goes into the server_phone field, so the error text gives
 * the field rather than the id.
 */
package com.quavalix.anxindoctor.activity.basic;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavalix.anxindoctor.R;

public class DoctorClaimActivity$$ViewBinder<T extends DoctorClaimActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
        target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
        view = finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
        target.edit_name = finder.castView(view, R.id.edit_name, "field 'edit_name'");
        view = finder.findRequiredView(source, R.id.server_phone_tv, "field 'server_phone'");
        target.server_phone = finder.castView(view, R.id.server_phone_tv, "field 'server_phone'");
    }

    @Override
    public void unbind(T target) {
        target.btn_next = null;
        target.edit_name = null;
        target.server_phone = null;
    }
}
