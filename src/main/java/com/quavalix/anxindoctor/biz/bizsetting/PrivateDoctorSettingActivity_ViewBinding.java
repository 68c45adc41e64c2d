/*
 * Connects a PrivateDoctorSettingActivity to its layout. The two-argument constructor looks up
 * eight views in the given root and stores them in the activity's @BindView fields. It also makes
 * the ll_base_price row open the price picker through selectPrice. unbind nulls those fields and
 * the stored click view, and it may be called only once.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class PrivateDoctorSettingActivity_ViewBinding implements Unbinder {
    private PrivateDoctorSettingActivity target;
    private View view2131231480;

    @UiThread
    public PrivateDoctorSettingActivity_ViewBinding(PrivateDoctorSettingActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivateDoctorSettingActivity privateDoctorSettingActivity = this.target;
        if (privateDoctorSettingActivity != null) {
            this.target = null;
            privateDoctorSettingActivity.ll_content = null;
            privateDoctorSettingActivity.rv_server = null;
            privateDoctorSettingActivity.et_state = null;
            privateDoctorSettingActivity.tv_rule_title = null;
            privateDoctorSettingActivity.cb_rule = null;
            privateDoctorSettingActivity.sv_context = null;
            privateDoctorSettingActivity.tv_base_price = null;
            privateDoctorSettingActivity.tv_rule = null;
            this.view2131231480.setOnClickListener(null);
            this.view2131231480 = null;
            return;
        }
        // A repeated unbind call ends here, because the first call set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public PrivateDoctorSettingActivity_ViewBinding(final PrivateDoctorSettingActivity target, View source) {
        this.target = target;
        // Each lookup throws if the view is missing or has the wrong type, and the message names
        // the field it was meant for.
        target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
        target.rv_server = Utils.findRequiredViewAsType(source, R.id.rv_server, "field 'rv_server'", SuperRecyclerView.class);
        target.et_state = Utils.findRequiredViewAsType(source, R.id.et_state, "field 'et_state'", EditText.class);
        target.tv_rule_title = Utils.findRequiredViewAsType(source, R.id.tv_rule_title, "field 'tv_rule_title'", TextView.class);
        target.cb_rule = Utils.findRequiredViewAsType(source, R.id.cb_rule, "field 'cb_rule'", CheckBox.class);
        target.sv_context = Utils.findRequiredViewAsType(source, R.id.sv_context, "field 'sv_context'", ScrollView.class);
        target.tv_base_price = Utils.findRequiredViewAsType(source, R.id.tv_base_price, "field 'tv_base_price'", TextView.class);
        target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.ll_base_price, "method 'selectPrice'");
        // The click view is kept in a field so that unbind can detach its listener.
        this.view2131231480 = view;
        // Debouncing stops rapid repeat taps from opening several price dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectPrice();
            }
        });
    }
}
