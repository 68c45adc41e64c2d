/*
 * Binds Article rows for an article list in two modes. In search mode a row shows only the title
 * and hides the status area. Otherwise, rows with status 4 show disease-kind tags and a read
 * count, and every other status shows its status description instead.
 */
package com.quavalix.anxindoctor.biz.article.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.vo.Article;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 文章列表
 */
public class ArticleListAdapter extends SuperBaseAdapter<Article> {

    // 文章搜索界面
    private boolean isSearchStatus = false;

    public ArticleListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int position, Article item) {
        return R.layout.item_article_list;
    }

    @Override
    protected void convert(BaseViewHolder holder, Article item, int position) {
        if (isSearchStatus) {
            holder.setText(R.id.tv_article_title, item.getTitle());
            holder.setVisible(R.id.ll_status, false);
        } else {
            setArticleItemData(holder, item, position);
        }
    }

    /**
     * Only convert reads the flag, so rows already on screen keep their old mode until they are
     * bound again.
     */
    public void setSearchStatus(boolean searchStatus) {
        isSearchStatus = searchStatus;
    }

    private void setArticleItemData(BaseViewHolder holder, Article item, int position) {
        holder.setVisible(R.id.tv_status, true);
        holder.setText(R.id.tv_article_title, item.getTitle());
        // Each branch sets the visibility of the status label, tag row and read count explicitly,
        // because a recycled row may carry any state from its last item.
        if (item.getStatus() == 4) {
            holder.setVisible(R.id.tv_status, false);
            if (!TextUtils.isEmpty(item.getSickKind())) {
                holder.setVisible(R.id.ll_sick_kind, true);
                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_sick_kind);
                // Cleared first so the tags of the row's previous item do not pile up.
                linearLayout.removeAllViews();
                addSickKindView(linearLayout, item);
            } else {
                holder.setVisible(R.id.ll_sick_kind, false);
            }

            holder.setVisible(R.id.tv_readNum, true);
            holder.setText(R.id.tv_readNum, String.format("%s人已读", item.getReadNumber()));
            return;
        }
        // Any status other than 4 lands here; for example, a status of 1 shows getStatusDesc()
        // with no tags and no read count.
        holder.setVisible(R.id.tv_status, true);
        holder.setText(R.id.tv_status, item.getStatusDesc());
        holder.setVisible(R.id.ll_sick_kind, false);
        holder.setVisible(R.id.tv_readNum, false);
    }

    private void addSickKindView(LinearLayout linearLayout, Article item) {
        String sickKind = item.getSickKind();
        if (!TextUtils.isEmpty(sickKind)) {
            sickKind = sickKind.trim();
            // Splitting on single spaces yields empty tokens for runs of spaces; those are
            // skipped, so "a  b" adds two tags.
            String[] kind_arr = TextUtils.split(sickKind, " ");
            if (kind_arr.length > 0) {
                for (String kind : kind_arr) {
                    if (!TextUtils.isEmpty(kind.trim())) {
                        TextView child = getTextView(kind);
                        // Each tag gets fresh params with an 8dp right margin.
                        linearLayout.addView(child, getLayoutParams());
                    }
                }
            }
        }
    }

    /**
     * Tags are one line, at most 10 ems wide and ellipsized at the end, with 4dp side padding;
     * getDimension returns pixels, hence px units.
     */
    private TextView getTextView(String kind) {
        TextView child = new TextView(mContext);
        child.setText(kind);
        int dp4 = DensityUtils.dp2px(mContext, 4);
        child.setMaxLines(1);
        child.setMaxEms(10);
        child.setPadding(dp4, 0, dp4, 0);
        child.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.minmax_text));
        child.setEllipsize(TextUtils.TruncateAt.END);
        child.setTextColor(mContext.getResources().getColor(R.color.black_level_one));
        child.setBackgroundResource(R.drawable.shape_round_gray_line_bg);
        return child;
    }

    private LinearLayout.LayoutParams getLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtils.dp2px(mContext, 8);
        return params;
    }
}
