/*
 * Binds QRCodeDrugFragment's tv_qr_hint: the constructor finds R.id.tv_qr_hint in source as a
 * TextView and assigns it, and unbind nulls both that field and the held fragment. unbind works
 * only once; a second call finds target null and throws IllegalStateException.
 */
package com.quavalix.anxindoctor.biz.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class QRCodeDrugFragment_ViewBinding implements Unbinder {
    private QRCodeDrugFragment target;

    @UiThread
    public QRCodeDrugFragment_ViewBinding(QRCodeDrugFragment target, View source) {
        this.target = target;
        target.tv_qr_hint = Utils.findRequiredViewAsType(source, R.id.tv_qr_hint, "field 'tv_qr_hint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QRCodeDrugFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_qr_hint = null;
    }
}
