/*
 * Wires the claim-completion screen's views into the activity's fields and clears them again. bind
 * looks up each id under the given source, fails with an error naming the quoted field if a view
 * is missing, and casts it to the field's declared type. unbind nulls the same fourteen fields so
 * the activity no longer holds the views.
 */
package com.quavalix.anxindoctor.activity.basic;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavalix.anxindoctor.R;

public class CompleteClaimInfoActivity$$ViewBinder<T extends CompleteClaimInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so the layout must hold every id, including both the update
        // rows and the add rows, even though only one of those groups is shown at a time.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
        target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
        view = finder.findRequiredView(source, R.id.llayout_update, "field 'llayout_update'");
        target.llayout_update = finder.castView(view, R.id.llayout_update, "field 'llayout_update'");
        view = finder.findRequiredView(source, R.id.llayout_add, "field 'llayout_add'");
        target.llayout_add = finder.castView(view, R.id.llayout_add, "field 'llayout_add'");
        // The item rows are stored as plain View fields with no cast, because the activity reads
        // their name, info and arrow children itself.
        view = finder.findRequiredView(source, R.id.view_name, "field 'view_name'");
        target.view_name = view;
        view = finder.findRequiredView(source, R.id.view_city_update, "field 'view_city_update'");
        target.view_city_update = view;
        view = finder.findRequiredView(source, R.id.view_department_update, "field 'view_department_update'");
        target.view_department_update = view;
        view = finder.findRequiredView(source, R.id.view_hospital_update, "field 'view_hospital_update'");
        target.view_hospital_update = view;
        view = finder.findRequiredView(source, R.id.view_department_add, "field 'view_department_add'");
        target.view_department_add = view;
        view = finder.findRequiredView(source, R.id.view_hospital_add, "field 'view_hospital_add'");
        target.view_hospital_add = view;
        view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
        target.edit_phone = finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
        view = finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'");
        target.edit_code = finder.castView(view, R.id.edit_code, "field 'edit_code'");
        view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code'");
        target.tv_get_code = finder.castView(view, R.id.tv_get_code, "field 'tv_get_code'");
        // The icon ids carry an iv_ prefix while the fields and the error text use clear_phone and
        // clear_code, so a missing view is reported by its field name.
        view = finder.findRequiredView(source, R.id.iv_clear_phone, "field 'clear_phone'");
        target.clear_phone = finder.castView(view, R.id.iv_clear_phone, "field 'clear_phone'");
        view = finder.findRequiredView(source, R.id.iv_clear_code, "field 'clear_code'");
        target.clear_code = finder.castView(view, R.id.iv_clear_code, "field 'clear_code'");
    }

    @Override
    public void unbind(T target) {
        // Must clear the same fields that bind set; a field added to bind but not here keeps its
        // view referenced after unbind.
        target.btn_submit = null;
        target.llayout_update = null;
        target.llayout_add = null;
        target.view_name = null;
        target.view_city_update = null;
        target.view_department_update = null;
        target.view_hospital_update = null;
        target.view_department_add = null;
        target.view_hospital_add = null;
        target.edit_phone = null;
        target.edit_code = null;
        target.tv_get_code = null;
        target.clear_phone = null;
        target.clear_code = null;
    }
}
