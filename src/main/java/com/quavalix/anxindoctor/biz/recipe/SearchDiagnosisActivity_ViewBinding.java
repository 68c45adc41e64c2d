/*
 * Connects SearchDiagnosisActivity's three @BindView fields to their views. The one-argument
 * constructor searches under the window's decor view. Each lookup goes through
 * Utils.findRequiredView, with the field name passed for its error message. unbind nulls the
 * fields and the stored target.
 */
package com.quavalix.anxindoctor.biz.recipe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.view.FlowLayout;

public class SearchDiagnosisActivity_ViewBinding implements Unbinder {
    private SearchDiagnosisActivity target;

    @UiThread
    public SearchDiagnosisActivity_ViewBinding(SearchDiagnosisActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchDiagnosisActivity_ViewBinding(SearchDiagnosisActivity target, View source) {
        this.target = target;

        target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowlayout'", FlowLayout.class);
        target.ll_input = Utils.findRequiredView(source, R.id.ll_input, "field 'll_input'");
        target.ll_history = Utils.findRequiredView(source, R.id.ll_history, "field 'll_history'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchDiagnosisActivity target = this.target;
        // A second unbind call finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flowlayout = null;
        target.ll_input = null;
        target.ll_history = null;
    }
}
