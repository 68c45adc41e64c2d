/*
 * Connects SuggestDetailActivity to its layout. The one-argument constructor searches the window's
 * decor view and the two-argument one searches a given root. Each of the ten @BindView fields is
 * set from the view with the matching id and type, and unbind clears the same ten fields and may
 * run only once.
 */
package com.quavalix.anxindoctor.biz.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;

public class SuggestDetailActivity_ViewBinding implements Unbinder {
  private SuggestDetailActivity target;

  @UiThread
  public SuggestDetailActivity_ViewBinding(SuggestDetailActivity target) {
    // Delegates with the decor view, so the activity's content must already be set when this is
    // called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestDetailActivity_ViewBinding(SuggestDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the field, if the id is missing or the view has another
    // type, so a layout change that drops or retypes one of these ids breaks here rather than
    // later.
    target.mTvPatientInfo = Utils.findRequiredViewAsType(source, R.id.tv_patient_info, "field 'mTvPatientInfo'", TextView.class);
    target.mTvDocName = Utils.findRequiredViewAsType(source, R.id.tv_doc_name, "field 'mTvDocName'", TextView.class);
    target.mTvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'mTvDept'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvDiagnosis = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis, "field 'mTvDiagnosis'", TextView.class);
    target.mTvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'mTvSuggest'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSuggestName = Utils.findRequiredViewAsType(source, R.id.tv_suggest_name, "field 'tvSuggestName'", TextView.class);
    target.llDiagnosis = Utils.findRequiredViewAsType(source, R.id.ll_diagnosis, "field 'llDiagnosis'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestDetailActivity target = this.target;
    // target is cleared next, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPatientInfo = null;
    target.mTvDocName = null;
    target.mTvDept = null;
    target.mTvDate = null;
    target.mTvDiagnosis = null;
    target.mTvSuggest = null;
    target.tvTitle = null;
    target.tvSuggestName = null;
    target.llDiagnosis = null;
    target.scrollView = null;
  }
}
