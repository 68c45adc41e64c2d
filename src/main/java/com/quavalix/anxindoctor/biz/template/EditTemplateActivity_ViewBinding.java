/*
 * Looks up the activity's seven views by id under a root view, stores them in its fields, and
 * clears those fields again on unbind. The one-argument constructor uses the window's decor view
 * as the root, so the content view must already be set. Each lookup throws if the id is missing or
 * the view has the wrong type, and the error message names the field.
 */
package com.quavalix.anxindoctor.biz.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class EditTemplateActivity_ViewBinding implements Unbinder {
    private EditTemplateActivity target;

    @UiThread
    public EditTemplateActivity_ViewBinding(EditTemplateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditTemplateActivity_ViewBinding(EditTemplateActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", SuperRecyclerView.class);
        target.rv_drugs = Utils.findRequiredViewAsType(source, R.id.rv_drugs, "field 'rv_drugs'", SuperRecyclerView.class);
        target.ll_add_illness = Utils.findRequiredViewAsType(source, R.id.ll_add_illness, "field 'll_add_illness'", LinearLayout.class);
        target.ll_add_drug = Utils.findRequiredViewAsType(source, R.id.ll_add_drug, "field 'll_add_drug'", LinearLayout.class);
        target.mtvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mtvNext'", TextView.class);
        target.et_template_name = Utils.findRequiredViewAsType(source, R.id.et_template_name, "field 'et_template_name'", EditText.class);
        // ll_content is kept as a plain View, so no type check is made.
        target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    }

    @Override
    @CallSuper
    public void unbind() {
        EditTemplateActivity target = this.target;
        // unbind works once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.rv_drugs = null;
        target.ll_add_illness = null;
        target.ll_add_drug = null;
        target.mtvNext = null;
        target.et_template_name = null;
        target.ll_content = null;
    }
}
