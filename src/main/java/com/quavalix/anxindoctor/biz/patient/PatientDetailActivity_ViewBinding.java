/*
 * Connects PatientDetailActivity to its layout. The constructor looks up each view named by a
 * BindView field, failing through Utils when one is missing, and stores it in that field. It then
 * attaches click listeners to the health, treat-record and follow views that call the matching
 * OnClick methods. The one-argument form searches the activity window's decor view. unbind may run
 * only once; it clears the fields and the listeners so these views no longer reach the activity.
 */
package com.quavalix.anxindoctor.biz.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class PatientDetailActivity_ViewBinding implements Unbinder {
    private PatientDetailActivity target;

    /**
     * These three views are kept only so unbind can remove their click listeners.
     */
    private View view2131231525;
    private View view2131231610;
    private View view2131230906;

    @UiThread
    public PatientDetailActivity_ViewBinding(PatientDetailActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PatientDetailActivity_ViewBinding(final PatientDetailActivity target, View source) {
        this.target = target;

        View view;
        target.btn_plan = Utils.findRequiredViewAsType(source, R.id.btn_plan, "field 'btn_plan'", Button.class);
        target.ll_treat = Utils.findRequiredView(source, R.id.ll_treat, "field 'll_treat'");
        target.tvFirstBizTime = Utils.findRequiredViewAsType(source, R.id.tv_first_biztime, "field 'tvFirstBizTime'", TextView.class);
        target.text_patient_source = Utils.findRequiredViewAsType(source, R.id.text_patient_source, "field 'text_patient_source'", TextView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.llayout_tips = Utils.findRequiredView(source, R.id.llayout_tips, "field 'llayout_tips'");
        target.text_patient_register = Utils.findRequiredViewAsType(source, R.id.text_patient_register, "field 'text_patient_register'", TextView.class);
        target.tv_private = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tv_private'", TextView.class);
        target.ll_private = Utils.findRequiredView(source, R.id.ll_private, "field 'll_private'");
        target.tv_private_time = Utils.findRequiredViewAsType(source, R.id.tv_private_time, "field 'tv_private_time'", TextView.class);
        target.ll_other_info = Utils.findRequiredView(source, R.id.ll_other_info, "field 'll_other_info'");
        view = Utils.findRequiredView(source, R.id.ll_health, "method 'OnClickHealth'");
        view2131231525 = view;
        // DebouncingOnClickListener filters repeated clicks that arrive close together, so a quick
        // double tap does not run OnClickHealth twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickHealth();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_treat_record, "method 'OnClickTreat'");
        view2131231610 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickTreat();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_follow, "method 'onClickStartFlup'");
        view2131230906 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStartFlup();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PatientDetailActivity target = this.target;
        // A second call, or any call after the target was cleared, throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before clearing so any later unbind fails fast at the check above.
        this.target = null;

        target.btn_plan = null;
        target.ll_treat = null;
        target.tvFirstBizTime = null;
        target.text_patient_source = null;
        target.tv_tips = null;
        target.llayout_tips = null;
        target.text_patient_register = null;
        target.tv_private = null;
        target.ll_private = null;
        target.tv_private_time = null;
        target.ll_other_info = null;

        // Detaching the listeners drops the anonymous listeners that hold a reference to the
        // activity.
        view2131231525.setOnClickListener(null);
        view2131231525 = null;
        view2131231610.setOnClickListener(null);
        view2131231610 = null;
        view2131230906.setOnClickListener(null);
        view2131230906 = null;
    }
}
