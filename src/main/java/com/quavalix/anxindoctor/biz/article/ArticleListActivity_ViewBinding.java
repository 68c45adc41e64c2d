/*
 * ButterKnife-style view binder for ArticleListActivity. It resolves seven views by id under a
 * root view into the activity's @BindView fields, and unbind() clears them. The constructor must
 * run before the activity touches any of those fields, such as in initView.
 */
package com.quavalix.anxindoctor.biz.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalix.anxindoctor.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class ArticleListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live. unbind() sets it to null and refuses a second call.
     */
    private ArticleListActivity target;

    @UiThread
    public ArticleListActivity_ViewBinding(ArticleListActivity activity) {
        // Binds against the decor view, so the ids are looked up across the whole window content.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulls the target before clearing the fields, so a repeated call throws
        // IllegalStateException rather than silently passing.
        ArticleListActivity articleListActivity = this.target;
        if (articleListActivity != null) {
            this.target = null;
            articleListActivity.mRecyclerView = null;
            articleListActivity.etSearchKey = null;
            articleListActivity.ivClear = null;
            articleListActivity.llContent = null;
            articleListActivity.llSearchView = null;
            articleListActivity.searchRecyclerView = null;
            articleListActivity.tvCreateArticle = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public ArticleListActivity_ViewBinding(ArticleListActivity target, View source) {
        this.target = target;
        // Each lookup reports a missing id or a view of the wrong class, using the quoted field
        // name to say which binding failed.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SuperRecyclerView.class);
        target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        // ll_content_one is the container the activity hides while search results are shown.
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content_one, "field 'llContent'", LinearLayout.class);
        target.llSearchView = Utils.findRequiredViewAsType(source, R.id.ll_searchView, "field 'llSearchView'", LinearLayout.class);
        // search_recyclerView belongs to the search page that the activity builds from this view
        // and llSearchView.
        target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recyclerView, "field 'searchRecyclerView'", SuperRecyclerView.class);
        target.tvCreateArticle = Utils.findRequiredViewAsType(source, R.id.tv_create_article, "field 'tvCreateArticle'", TextView.class);
    }
}
