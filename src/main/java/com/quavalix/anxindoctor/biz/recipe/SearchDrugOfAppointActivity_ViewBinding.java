/*
 * Connects SearchDrugOfAppointActivity's @BindView fields and its @OnClick handler to views. The
 * one-argument constructor searches from the window's decor view; the two-argument one finds each
 * required view by id under source, checks its type and assigns the field. unbind clears those
 * fields and the click listener, and may run only once.
 */
package com.quavalix.anxindoctor.biz.recipe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class SearchDrugOfAppointActivity_ViewBinding implements Unbinder {
    private SearchDrugOfAppointActivity target;

    private View relayoutFeedBackView;

    @UiThread
    public SearchDrugOfAppointActivity_ViewBinding(SearchDrugOfAppointActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchDrugOfAppointActivity_ViewBinding(SearchDrugOfAppointActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.relayout_feed_back, "field 'mRelayoutFeedBack' and method 'onViewClicked'");
        target.mRelayoutFeedBack = Utils.castView(view, R.id.relayout_feed_back, "field 'mRelayoutFeedBack'", RelativeLayout.class);
        relayoutFeedBackView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on the feedback
        // row calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mLlFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'mLlFeedback'", LinearLayout.class);
        target.mLlDrugPriceTip = Utils.findRequiredViewAsType(source, R.id.ll_drug_price_tip, "field 'mLlDrugPriceTip'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchDrugOfAppointActivity target = this.target;
        // A second unbind call fails here instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRelayoutFeedBack = null;
        target.mLlFeedback = null;
        target.mLlDrugPriceTip = null;

        // Removes the listener so the view no longer calls into the released activity.
        relayoutFeedBackView.setOnClickListener(null);
        relayoutFeedBackView = null;
    }
}
