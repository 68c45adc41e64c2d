/*
 * Looks up five views by id under a source view, casts each to its widget type and stores it in
 * the matching field of a GoodFieldActivity, then clears those fields on unbind. The activity is
 * held in target from the constructor until unbind.
 */
package com.quavalix.anxindoctor.biz.me;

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

public class GoodFieldActivity_ViewBinding implements Unbinder {
    private GoodFieldActivity target;

    @UiThread
    public GoodFieldActivity_ViewBinding(GoodFieldActivity target) {
        // Uses the window's decor view as the lookup root, so the views must already be in the
        // window when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodFieldActivity_ViewBinding(GoodFieldActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // text names the field in that error.
        target.tvTopHint = Utils.findRequiredViewAsType(source, R.id.tv_top_hint, "field 'tvTopHint'", TextView.class);
        target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.llEtContent = Utils.findRequiredViewAsType(source, R.id.ll_et_content, "field 'llEtContent'", LinearLayout.class);
        target.brnEnter = Utils.findRequiredViewAsType(source, R.id.brn_enter, "field 'brnEnter'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodFieldActivity target = this.target;
        // target doubles as the bound flag: after the first unbind it is null, so a second call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTopHint = null;
        target.etText = null;
        target.tvHint = null;
        target.llEtContent = null;
        target.brnEnter = null;
    }
}
