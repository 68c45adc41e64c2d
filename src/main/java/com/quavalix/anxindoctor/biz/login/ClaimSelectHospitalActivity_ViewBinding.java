/*
 * Binds the hospital-selection screen's views to its fields and clears them again. The constructor
 * looks up each view under the given root by id and casts it to the field's type, so the layout
 * must hold every listed id. unbind() then drops the link to the activity and nulls the same
 * fields, so the views are no longer held through the activity.
 */
package com.quavalix.anxindoctor.biz.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.widgets.XListView;

public class ClaimSelectHospitalActivity_ViewBinding implements Unbinder {
    private ClaimSelectHospitalActivity target;

    @UiThread
    public ClaimSelectHospitalActivity_ViewBinding(ClaimSelectHospitalActivity target) {
        // With no root given, the whole window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClaimSelectHospitalActivity_ViewBinding(ClaimSelectHospitalActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is absent or the view has
        // another type.
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
        target.llayout_select_city = Utils.findRequiredViewAsType(source, R.id.llayout_select_city, "field 'llayout_select_city'", LinearLayout.class);
        target.list_hospital = Utils.findRequiredViewAsType(source, R.id.list_hospital, "field 'list_hospital'", XListView.class);
        target.relayout_pop = Utils.findRequiredViewAsType(source, R.id.relayout_pop, "field 'relayout_pop'", RelativeLayout.class);
        target.listCity = Utils.findRequiredViewAsType(source, R.id.list_city, "field 'listCity'", XListView.class);
        target.listArea = Utils.findRequiredViewAsType(source, R.id.list_area, "field 'listArea'", XListView.class);
        target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
        target.slide_button = Utils.findRequiredViewAsType(source, R.id.slide_button, "field 'slide_button'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClaimSelectHospitalActivity target = this.target;
        // The target is cleared first, so a second unbind() throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_city = null;
        target.iv_arrow = null;
        target.llayout_select_city = null;
        target.list_hospital = null;
        target.relayout_pop = null;
        target.listCity = null;
        target.listArea = null;
        target.view_bg = null;
        target.slide_button = null;
    }
}
