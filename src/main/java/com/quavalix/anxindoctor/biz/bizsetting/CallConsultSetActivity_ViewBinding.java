/*
 * Binds CallConsultSetActivity's @BindView fields. The one-argument constructor searches the
 * window's decor view, and the two-argument one looks up each id under source. A lookup fails,
 * naming the field in its message, when the view is missing or not of the expected type. unbind
 * clears the stored target and every bound field, and calling it a second time throws
 * IllegalStateException.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class CallConsultSetActivity_ViewBinding implements Unbinder {
    private CallConsultSetActivity target;

    @UiThread
    public CallConsultSetActivity_ViewBinding(CallConsultSetActivity activity) {
        // The decor view covers the whole window, so binding must happen after the content view is
        // set or the lookups fail.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public CallConsultSetActivity_ViewBinding(CallConsultSetActivity target, View source) {
        this.target = target;

        // The quoted "field '...'" text only labels the error raised when the id is missing or the
        // view cannot be cast to the given class.
        target.price_et = Utils.findRequiredViewAsType(source, R.id.price_et, "field 'price_et'", EditText.class);
        target.am_ll = Utils.findRequiredView(source, R.id.am_ll, "field 'am_ll'");
        target.am_time_tv = Utils.findRequiredViewAsType(source, R.id.am_time_tv, "field 'am_time_tv'", TextView.class);
        target.am_time_tv_top = Utils.findRequiredViewAsType(source, R.id.am_time_tv_top, "field 'am_time_tv_top'", TextView.class);
        target.pm_ll = Utils.findRequiredView(source, R.id.pm_ll, "field 'pm_ll'");
        target.pm_time_tv = Utils.findRequiredViewAsType(source, R.id.pm_time_tv, "field 'pm_time_tv'", TextView.class);
        target.pm_time_tv_top = Utils.findRequiredViewAsType(source, R.id.pm_time_tv_top, "field 'pm_time_tv_top'", TextView.class);
        target.nt_ll = Utils.findRequiredView(source, R.id.nt_ll, "field 'nt_ll'");
        target.nt_time_tv = Utils.findRequiredViewAsType(source, R.id.nt_time_tv, "field 'nt_time_tv'", TextView.class);
        target.nt_time_tv_top = Utils.findRequiredViewAsType(source, R.id.nt_time_tv_top, "field 'nt_time_tv_top'", TextView.class);
        target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CallConsultSetActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind throws instead of nulling
        // the fields again.
        this.target = null;

        target.price_et = null;
        target.am_ll = null;
        target.am_time_tv = null;
        target.am_time_tv_top = null;
        target.pm_ll = null;
        target.pm_time_tv = null;
        target.pm_time_tv_top = null;
        target.nt_ll = null;
        target.nt_time_tv = null;
        target.nt_time_tv_top = null;
        target.submit_btn = null;
    }
}
