/*
 * Renders an article's blocks for reading: titles and text as plain labels, and images as bitmaps
 * with an optional note below; tapping an image opens a zoom view. The image and common services
 * are looked up by route path when the adapter is built. Each image request is tagged with its URL
 * so a late result cannot land on a recycled view.
 */
package com.quavalix.anxindoctor.biz.article.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.image.ImageService;
import com.quavalix.anxindoctor.vo.Article;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class PreviewArticleAdapter extends SuperBaseAdapter<Article.ArticleContent> {

    ImageService imageService;
    CommonService commonService;

    public PreviewArticleAdapter(Context mContext) {
        super(mContext);
        // Casts from getByPath are unchecked, so a route bound to another type throws
        // ClassCastException here.
        imageService = (ImageService) RouterManager.getInstance().getByPath("/image/service");
        commonService = (CommonService) RouterManager.getInstance().getByPath("/common/service");
    }

    @Override
    protected int getItemViewLayoutId(int position, Article.ArticleContent item) {
        return R.layout.item_preview_article;
    }

    @Override
    protected void convert(BaseViewHolder holder, Article.ArticleContent item, int position) {
        switch (item.getType()) {
            case 1: // 标题
                holder.setVisible(R.id.tv_title, true);
                holder.setVisible(R.id.tv_content, false);
                holder.setVisible(R.id.view_image, false);
                holder.setText(R.id.tv_title, item.getContent());
                break;
            case 2:  //内容
                holder.setVisible(R.id.tv_title, false);
                holder.setVisible(R.id.tv_content, true);
                holder.setVisible(R.id.view_image, false);
                holder.setText(R.id.tv_content, item.getContent());
                break;
            case 3: // 图片
                holder.setVisible(R.id.tv_title, false);
                holder.setVisible(R.id.tv_content, false);
                holder.setVisible(R.id.view_image, true);

                ImageView imageView = (ImageView) holder.getView(R.id.image);
                loadImage(imageView, item);
                String note = item.getNote();
                // An empty note hides the label so a recycled row does not show the previous note.
                if (TextUtils.isEmpty(note)) {
                    holder.setVisible(R.id.tv_note, false);
                } else {
                    holder.setVisible(R.id.tv_note, true);
                    holder.setText(R.id.tv_note, note);
                }
                // 点击预览
                setImageViewClickListener(imageView, item);
                break;
        }
    }

    private void loadImage(ImageView imageView, Article.ArticleContent item) {
        // The remote URL in content is preferred; an empty content falls back to the local path,
        // the same rule onImageClick uses.
        String url = item.getContent();
        if (TextUtils.isEmpty(url)) {
            url = item.getPath();
        }

        final String requestUrl = url;
        // The view is tagged with this request's URL and cleared, so a recycled row shows nothing
        // until its own bitmap arrives.
        imageView.setTag(R.id.image, requestUrl);
        imageView.setImageDrawable(null);
        commonService.loadBitmap(url, (error, bitmap) -> {
            // If the row was rebound before loading ended, the tag holds the new URL and this
            // result is dropped: a view switched from A to B ignores A's bitmap.
            if (TextUtils.equals(requestUrl, (String) imageView.getTag(R.id.image))) {
                onBitmapLoaded(imageView, error, bitmap);
            }
        });
    }

    private void onBitmapLoaded(ImageView imageView, Throwable error, Bitmap bitmap) {
        // On error the view stays empty, as it was cleared before loading.
        if (error == null) {
            imageService.setImageBitmapScale(imageView, bitmap, false);
        }
    }

    private void setImageViewClickListener(final ImageView imageView, Article.ArticleContent item) {
        imageView.setOnClickListener(v -> onImageClick(item, v));
    }

    private void onImageClick(Article.ArticleContent item, View v) {
        String content = item.getContent();
        if (TextUtils.isEmpty(content)) {
            content = item.getPath();
        }
        commonService.startZoomImage(content);
    }
}
