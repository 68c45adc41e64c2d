/*
 * Binds each AllergyArticle row to one layout: it sets the row's title, loads its image through
 * ImageUtils.loadDefault with the adapter's context, and shows a relative time built from the
 * item's ct value.
 */
package com.quavalix.anxindoctor.biz.article.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.vo.AllergyArticle;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class AllergyArticleListAdapter extends SuperBaseAdapter<AllergyArticle> {

    public AllergyArticleListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getItemViewLayoutId(int position, AllergyArticle item) {
        // Every item uses the same row layout, whatever its position.
        return R.layout.item_allergy_article_list;
    }

    @Override
    protected void convert(BaseViewHolder holder, AllergyArticle item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
        ImageUtils.loadDefault(mContext, item.getImage(), imageView);
        holder.setText(R.id.tv_time, DateUtils.formatRelativeTime(item.getCt()));
    }
}
