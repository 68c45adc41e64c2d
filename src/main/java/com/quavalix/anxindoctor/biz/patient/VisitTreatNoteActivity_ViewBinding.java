/*
 * Connects an activity's layout views to its fields and hooks two click areas to its methods. The
 * constructor looks up each view by id under a root view, assigns it to the target and attaches
 * listeners. unbind reverses this by clearing the fields and detaching the listeners, and it may
 * run only once per binding.
 */
package com.quavalix.anxindoctor.biz.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class VisitTreatNoteActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value here means the bindings are already cleared.
     */
    private VisitTreatNoteActivity target;

    /**
     * Kept so that unbind can detach the click listener from this view.
     */
    private View selectDateView;
    private View selectIllnessView;

    @UiThread
    public VisitTreatNoteActivity_ViewBinding(VisitTreatNoteActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VisitTreatNoteActivity_ViewBinding(final VisitTreatNoteActivity target, View source) {
        this.target = target;

        // Each required lookup fails if the id is missing or its view has another type, and the
        // quoted text names the field in that error.
        target.tvVisitDate = Utils.findRequiredViewAsType(source, R.id.tv_visit_date, "field 'tvVisitDate'", TextView.class);
        target.tvSelectIllness = Utils.findRequiredViewAsType(source, R.id.select_illness_text_tv, "field 'tvSelectIllness'", TextView.class);
        target.et_note = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'et_note'", EditText.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.mImageGrid = Utils.findRequiredViewAsType(source, R.id.imageGrid, "field 'mImageGrid'", GridView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'tvDelete'", TextView.class);
        target.contentView = Utils.findRequiredView(source, R.id.content_view, "field 'contentView'");
        View view;
        view = Utils.findRequiredView(source, R.id.ll_select_date, "method 'selectVisitDate'");
        selectDateView = view;
        // The debouncing listener filters rapid repeated taps, so one burst of taps does not open
        // the date selection several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectVisitDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.select_illness_ll, "method 'selectIllness'");
        selectIllnessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectIllness();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VisitTreatNoteActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVisitDate = null;
        target.tvSelectIllness = null;
        target.et_note = null;
        target.tvCount = null;
        target.mImageGrid = null;
        target.tvDelete = null;
        target.contentView = null;

        // Listeners are removed so the views no longer hold anonymous listeners that reference the
        // target.
        selectDateView.setOnClickListener(null);
        selectDateView = null;
        selectIllnessView.setOnClickListener(null);
        selectIllnessView = null;
    }
}
