/*
 * Binds the recycler view and content layout of AllergyArticleListActivity from its window's decor
 * view and clears them again on unbind. The one-argument constructor delegates to the two-argument
 * one with that decor view. findRequiredViewAsType fails if a view is missing or has another type.
 * unbind may run only once: a second call throws IllegalStateException because target was already
 * cleared.
 */
package com.quavalix.anxindoctor.biz.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class AllergyArticleListActivity_ViewBinding implements Unbinder {
  private AllergyArticleListActivity target;

  @UiThread
  public AllergyArticleListActivity_ViewBinding(AllergyArticleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllergyArticleListActivity_ViewBinding(AllergyArticleListActivity target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SuperRecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content_one, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllergyArticleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.llContent = null;
  }
}
