/*
 * Connects PatientDetailNoteActivity's five BindView fields to their views. Each view is found by
 * id under the given source, or under the activity window's decor view with the one-argument
 * constructor, and a missing view fails through Utils. unbind clears those fields and may run only
 * once, throwing IllegalStateException on a repeat call.
 */
package com.quavalix.anxindoctor.biz.patient;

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

public class PatientDetailNoteActivity_ViewBinding implements Unbinder {
    private PatientDetailNoteActivity target;

    @UiThread
    public PatientDetailNoteActivity_ViewBinding(PatientDetailNoteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PatientDetailNoteActivity_ViewBinding(PatientDetailNoteActivity target, View source) {
        this.target = target;

        target.tvTopHint = Utils.findRequiredViewAsType(source, R.id.tv_top_hint, "field 'tvTopHint'", TextView.class);
        target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.llEtContent = Utils.findRequiredViewAsType(source, R.id.ll_et_content, "field 'llEtContent'", LinearLayout.class);
        target.brnEnter = Utils.findRequiredViewAsType(source, R.id.brn_enter, "field 'brnEnter'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PatientDetailNoteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind fail at the check above.
        this.target = null;

        target.tvTopHint = null;
        target.etText = null;
        target.tvHint = null;
        target.llEtContent = null;
        target.brnEnter = null;
    }
}
