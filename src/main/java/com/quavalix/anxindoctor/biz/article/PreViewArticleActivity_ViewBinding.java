/*
 * Finds the preview activity's recycler view and content container by id under a root view and
 * clears both on unbind; the one-argument constructor uses the window's decor view as that root.
 */
package com.quavalix.anxindoctor.biz.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class PreViewArticleActivity_ViewBinding implements Unbinder {
  private PreViewArticleActivity target;

  @UiThread
  public PreViewArticleActivity_ViewBinding(PreViewArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreViewArticleActivity_ViewBinding(PreViewArticleActivity target, View source) {
    this.target = target;

    // The findRequired lookups throw if the id is absent, naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SuperRecyclerView.class);
    target.contentView = Utils.findRequiredView(source, R.id.ll_content, "field 'contentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PreViewArticleActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.contentView = null;
  }
}
