/*
 * Binds AddIllnessCaseActivity's views to its package-visible fields by id, and clears those
 * fields in unbind. The one-argument constructor uses the window's decor view as the root, so the
 * layout must already be set. Each required lookup fails if its id is absent or the view has the
 * wrong type. After unbind the activity no longer holds the views, and a second unbind throws.
 */
package com.quavalix.anxindoctor.biz.consult;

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

public class AddIllnessCaseActivity_ViewBinding implements Unbinder {
    private AddIllnessCaseActivity target;

    @UiThread
    public AddIllnessCaseActivity_ViewBinding(AddIllnessCaseActivity target) {
        // The decor view holds the whole window, so every id below is looked up in the content the
        // activity has already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddIllnessCaseActivity_ViewBinding(AddIllnessCaseActivity target, View source) {
        this.target = target;

        // The field name passed with each lookup goes into the error message when that view cannot
        // be bound.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tvDept'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.etChiefComplaint = Utils.findRequiredViewAsType(source, R.id.et_chiefComplaint, "field 'etChiefComplaint'", EditText.class);
        target.etPresentHistory = Utils.findRequiredViewAsType(source, R.id.et_presentHistory, "field 'etPresentHistory'", EditText.class);
        target.etPastHistory = Utils.findRequiredViewAsType(source, R.id.et_pastHistory, "field 'etPastHistory'", EditText.class);
        target.etAssistantCheck = Utils.findRequiredViewAsType(source, R.id.et_assistantCheck, "field 'etAssistantCheck'", EditText.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", SuperRecyclerView.class);
        target.llAddIllness = Utils.findRequiredViewAsType(source, R.id.ll_add_illness, "field 'llAddIllness'", LinearLayout.class);
        target.etDocOpinions = Utils.findRequiredViewAsType(source, R.id.et_docOpinions, "field 'etDocOpinions'", EditText.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        // ll_content is bound as a plain View, so no type check is made on it.
        target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind has already run, and the method refuses to run twice.
        AddIllnessCaseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later call to unbind reaches the
        // exception above.
        this.target = null;

        // Nulling each field drops the activity's references to the views once they are no longer
        // needed.
        target.tvName = null;
        target.tvSex = null;
        target.tvAge = null;
        target.tvDept = null;
        target.tvTime = null;
        target.etChiefComplaint = null;
        target.etPresentHistory = null;
        target.etPastHistory = null;
        target.etAssistantCheck = null;
        target.recycleView = null;
        target.llAddIllness = null;
        target.etDocOpinions = null;
        target.tvNext = null;
        target.ll_content = null;
    }
}
