/*
 * Binds the activity's views by id into its fields and clears them again on unbind. The
 * one-argument constructor searches the activity's decor view. Each lookup is required, so a
 * layout missing any of the four ids fails at bind time with a message naming the field.
 */
package com.quavalix.anxindoctor.biz.recipe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class AddDrugSuggestListActivity_ViewBinding implements Unbinder {
    private AddDrugSuggestListActivity target;

    @UiThread
    public AddDrugSuggestListActivity_ViewBinding(AddDrugSuggestListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddDrugSuggestListActivity_ViewBinding(AddDrugSuggestListActivity target, View source) {
        this.target = target;

        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", SuperRecyclerView.class);
        target.add_drug_tv = Utils.findRequiredViewAsType(source, R.id.tv_add_drug, "field 'add_drug_tv'", TextView.class);
        target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
        target.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AddDrugSuggestListActivity target = this.target;
        // unbind works only once; a second call throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the view fields are nulled, so the binding no
        // longer holds the activity.
        this.target = null;

        target.rv_list = null;
        target.add_drug_tv = null;
        target.tv_next = null;
        target.llContent = null;
    }
}
