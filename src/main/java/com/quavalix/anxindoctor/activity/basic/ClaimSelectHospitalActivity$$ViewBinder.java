package com.quavalix.anxindoctor.activity.basic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.widgets.XListView;

public class ClaimSelectHospitalActivity$$ViewBinder<T extends com.quavalix.anxindoctor.activity.basic.ClaimSelectHospitalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in the message, when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
    target.tv_city = (TextView) finder.castView(view, R.id.tv_city, "field 'tv_city'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow'");
    target.iv_arrow = (ImageView) finder.castView(view, R.id.iv_arrow, "field 'iv_arrow'");
    view = finder.findRequiredView(source, R.id.llayout_select_city, "field 'llayout_select_city'");
    target.llayout_select_city = (LinearLayout) finder.castView(view, R.id.llayout_select_city, "field 'llayout_select_city'");
    view = finder.findRequiredView(source, R.id.list_hospital, "field 'list_hospital'");
    target.list_hospital = (XListView) finder.castView(view, R.id.list_hospital, "field 'list_hospital'");
    view = finder.findRequiredView(source, R.id.relayout_pop, "field 'relayout_pop'");
    target.relayout_pop = (RelativeLayout) finder.castView(view, R.id.relayout_pop, "field 'relayout_pop'");

    view = finder.findRequiredView(source, R.id.list_city, "field 'listCity'");
    target.listCity = (XListView) finder.castView(view, R.id.list_city, "field 'listCity'");
    view = finder.findRequiredView(source, R.id.list_area, "field 'listArea'");
    target.listArea = (XListView) finder.castView(view, R.id.list_area, "field 'listArea'");
    view = finder.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
    // view_bg is declared as a plain View, so no cast is needed.
    target.view_bg = view;
    view = finder.findRequiredView(source, R.id.slide_button, "field 'slide_button'");
    target.slide_button = (RelativeLayout) finder.castView(view, R.id.slide_button, "field 'slide_button'");

  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here. A new bound field needs a line in both methods.
    target.tv_city = null;
    target.iv_arrow = null;
    target.llayout_select_city = null;
    target.list_hospital = null;
    target.relayout_pop = null;
    target.listCity = null;
    target.listArea = null;
    target.view_bg = null;
    target.slide_button = null;
  }
}
