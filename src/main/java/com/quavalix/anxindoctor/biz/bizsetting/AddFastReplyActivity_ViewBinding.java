/*
 * Binds AddFastReplyActivity's five views by resource id onto its fields, and clears them again on
 * unbind. A binding object can be unbound once; a second call throws.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class AddFastReplyActivity_ViewBinding implements Unbinder {
    private AddFastReplyActivity target;

    @UiThread
    public AddFastReplyActivity_ViewBinding(AddFastReplyActivity target) {
        // Uses the window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFastReplyActivity_ViewBinding(AddFastReplyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field when the id is absent
        // from the layout or the view has another type.
        target.tvTopHint = Utils.findRequiredViewAsType(source, R.id.tv_top_hint, "field 'tvTopHint'", TextView.class);
        target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.llEtContent = Utils.findRequiredViewAsType(source, R.id.ll_et_content, "field 'llEtContent'", LinearLayout.class);
        target.brnEnter = Utils.findRequiredViewAsType(source, R.id.brn_enter, "field 'brnEnter'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFastReplyActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so this binding holds no link to
        // the activity afterwards.
        this.target = null;

        target.tvTopHint = null;
        target.etText = null;
        target.tvHint = null;
        target.llEtContent = null;
        target.brnEnter = null;
    }
}
