/*
 * Binds SelectDeptActivity's two XListView fields to the views with ids lv_f_dept and lv_s_dept,
 * found under a source view that defaults to the window's decor view. unbind clears both fields
 * again.
 */
package com.quavalix.anxindoctor.biz.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.widgets.XListView;

public class SelectDeptActivity_ViewBinding implements Unbinder {
    private SelectDeptActivity target;

    @UiThread
    public SelectDeptActivity_ViewBinding(SelectDeptActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectDeptActivity_ViewBinding(SelectDeptActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view is missing or not an XListView; the quoted
        // field name identifies which one in that error.
        target.lv_f_dept = Utils.findRequiredViewAsType(source, R.id.lv_f_dept, "field 'lv_f_dept'", XListView.class);
        target.lv_s_dept = Utils.findRequiredViewAsType(source, R.id.lv_s_dept, "field 'lv_s_dept'", XListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectDeptActivity target = this.target;
        // Unbinding works once: the first call nulls target, so any second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_f_dept = null;
        target.lv_s_dept = null;
    }
}
