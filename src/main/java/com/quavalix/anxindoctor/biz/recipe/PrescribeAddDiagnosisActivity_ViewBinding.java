/*
 * Binds nine view fields of PrescribeAddDiagnosisActivity to views found by id under a root view,
 * and unbind sets them back to null. With no root given, the activity window's decor view is used,
 * so its content view must already be set. Each lookup requires the id to exist and the view to be
 * of the expected type.
 */
package com.quavalix.anxindoctor.biz.recipe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class PrescribeAddDiagnosisActivity_ViewBinding implements Unbinder {
    private PrescribeAddDiagnosisActivity target;

    @UiThread
    public PrescribeAddDiagnosisActivity_ViewBinding(PrescribeAddDiagnosisActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrescribeAddDiagnosisActivity_ViewBinding(PrescribeAddDiagnosisActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws, naming the field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", SuperRecyclerView.class);
        target.rv_drugs = Utils.findRequiredViewAsType(source, R.id.rv_drugs, "field 'rv_drugs'", SuperRecyclerView.class);
        target.mTvPatientInfo = Utils.findRequiredViewAsType(source, R.id.tv_patient_info, "field 'mTvPatientInfo'", TextView.class);
        target.ll_add_illness = Utils.findRequiredViewAsType(source, R.id.ll_add_illness, "field 'll_add_illness'", LinearLayout.class);
        target.ll_add_drug = Utils.findRequiredViewAsType(source, R.id.ll_add_drug, "field 'll_add_drug'", LinearLayout.class);
        target.mtvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mtvNext'", TextView.class);
        // ll_content is declared as a plain View, so no type cast is checked.
        target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
        target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint_1, "field 'tvHint1'", TextView.class);
        target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint_2, "field 'tvHint2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrescribeAddDiagnosisActivity target = this.target;
        // Clearing target before nulling the fields makes a second unbind throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.rv_drugs = null;
        target.mTvPatientInfo = null;
        target.ll_add_illness = null;
        target.ll_add_drug = null;
        target.mtvNext = null;
        target.ll_content = null;
        target.tvHint1 = null;
        target.tvHint2 = null;
    }
}
