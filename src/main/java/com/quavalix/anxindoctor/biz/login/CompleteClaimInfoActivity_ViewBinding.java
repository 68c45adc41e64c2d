/*
 * Binds the submit button of the claim-info completion screen to its field and clears it in
 * unbind(). The lookup throws with the field name if the layout lacks that id or the view is not a
 * Button.
 */
package com.quavalix.anxindoctor.biz.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class CompleteClaimInfoActivity_ViewBinding implements Unbinder {
    private CompleteClaimInfoActivity target;

    @UiThread
    public CompleteClaimInfoActivity_ViewBinding(CompleteClaimInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompleteClaimInfoActivity_ViewBinding(CompleteClaimInfoActivity target, View source) {
        this.target = target;

        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompleteClaimInfoActivity target = this.target;
        // A second unbind() throws here because the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_submit = null;
    }
}
