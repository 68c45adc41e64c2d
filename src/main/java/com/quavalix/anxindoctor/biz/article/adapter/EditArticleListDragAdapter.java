/*
 * Backs an editable, draggable list of article blocks, where type 1 is a title field, type 2 a
 * text field and type 3 an image with a note field. Edits are written straight into the bound
 * ArticleContent objects by a watcher that is attached only while its field has focus, so
 * rebinding a recycled row cannot copy text into the wrong item. Each edit and each confirmed
 * deletion calls the OnDataChangedListener.
 */
package com.quavalix.anxindoctor.biz.article.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.vo.Article;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.BaseItemDraggableAdapter;

import java.util.List;

/**
 * 创建文章选择的内容列表 数据
 */

public class EditArticleListDragAdapter extends BaseItemDraggableAdapter<Article.ArticleContent> {

    private OnDataChangedListener listener;

    public EditArticleListDragAdapter(Context mContext) {
        super(mContext, null);
    }

    /**
     * Returns the adapter's own list, so callers see the edits the watchers have written.
     */
    public List<Article.ArticleContent> getData() {
        return mData;
    }

    public void setOnTextChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getItemViewLayoutId(int position, Article.ArticleContent item) {
        return R.layout.article_list_item_content;
    }

    @Override
    protected void convert(BaseViewHolder holder, Article.ArticleContent item, int position) {
        // Types other than 1, 2 and 3 change no visibility, leaving a recycled row as it was.
        switch (item.getType()) {
            case 1: // 标题
                holder.setVisible(R.id.et_title, true);
                holder.setVisible(R.id.et_content, false);
                holder.setVisible(R.id.view_image, false);
                setTitleData(holder, item, position);
                break;
            case 2:  //内容
                holder.setVisible(R.id.et_content, true);
                holder.setVisible(R.id.et_title, false);
                holder.setVisible(R.id.view_image, false);
                setContentData(holder, item, position);
                break;
            case 3: // 图片
                holder.setVisible(R.id.et_content, false);
                holder.setVisible(R.id.et_title, false);
                holder.setVisible(R.id.view_image, true);
                setImageData(holder, item, position);
                break;
        }
        // The index is looked up when clicked rather than taken from position, so it stays right
        // after drags; with equal items, the first match wins.
        holder.setOnClickListener(R.id.iv_delete, view -> onDeleteClick(mData.indexOf(item), view));
    }

    private void setTitleData(BaseViewHolder holder, Article.ArticleContent item, int position) {
        // The old watcher is removed before setText; otherwise the new text would be written into
        // the item this view showed before and would fire the listener.
        removeTextWatcher((EditText) holder.getView(R.id.et_title));
        holder.setText(R.id.et_title, item.getContent());
        EditText editText = (EditText) holder.getView(R.id.et_title);
        addTextWatcher(item, editText);
    }

    private void setContentData(BaseViewHolder holder, Article.ArticleContent item, int position) {
        removeTextWatcher((EditText) holder.getView(R.id.et_content));
        holder.setText(R.id.et_content, item.getContent());
        EditText editText = (EditText) holder.getView(R.id.et_content);
        addTextWatcher(item, editText);
    }

    private void setImageData(BaseViewHolder holder, Article.ArticleContent item, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_article_image);
        // The placeholder is set first so a recycled view never shows the previous image; a remote
        // URL in content wins over the local path.
        imageView.setImageResource(R.drawable.default_text_message_img);
        if (!TextUtils.isEmpty(item.getContent())) {
            ImageUtils.loadUrlCached(mContext, item.getContent(), imageView);
        } else {
            ImageUtils.loadPathWithFailure(mContext, item.getPath(), imageView);
        }
        EditText editText = (EditText) holder.getView(R.id.et_note);
        removeTextWatcher(editText);
        editText.setText(item.getNote());
        addTextWatcher(item, editText);
    }

    private void addTextWatcher(Article.ArticleContent item, EditText editText) {
        ArticleContentWatcher watcher = new ArticleContentWatcher(item);
        // The tag, keyed by the field's own id, remembers the watcher so removeTextWatcher can
        // detach it on the next bind.
        editText.setTag(editText.getId(), watcher);
        // If the field already has focus, no focus change will come, so the watcher is attached
        // now.
        if (editText.hasFocus()) {
            editText.addTextChangedListener(watcher);
        }
        // Setting a new focus listener replaces the one from the previous bind, so only the
        // current item's watcher is attached on focus.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                editText.addTextChangedListener(watcher);
            } else {
                editText.removeTextChangedListener(watcher);
            }
        });
        // While a focused field is touched, the parent is told not to intercept so the field can
        // scroll its own text; the block lifts on ACTION_UP. Returning false keeps normal touch
        // handling.
        editText.setOnTouchListener((v, event) -> {
            if (v.hasFocus()) {
                v.getParent().requestDisallowInterceptTouchEvent(true);//不允许上一层View进行触摸事件的拦截
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {//当手指离开时在让上一层View重新拦截我们的触摸事件
                v.getParent().requestDisallowInterceptTouchEvent(false);//允许上一层View进行触摸事件的拦截
            }
            return false;
        });
    }

    private void removeTextWatcher(EditText editText) {
        Object old = editText.getTag(editText.getId());
        if (old instanceof ArticleContentWatcher) {
            editText.removeTextChangedListener((ArticleContentWatcher) old);
        }
    }

    class ArticleContentWatcher extends SimpleTextWatcher {

        Article.ArticleContent content;

        public ArticleContentWatcher(Article.ArticleContent content) {
            this.content = content;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For an image block the text is the note; for titles and text blocks it is the
            // content itself.
            if (content.getType() == 3) {
                content.setNote(s.toString());
            } else {
                content.setContent(s.toString());
            }
            if (listener != null) {
                listener.onDataChange();
            }
        }
    }

    // =======================    点击事件          ====================
    // 删除
    private void onDeleteClick(int position, View view) {
        showDeleteDialog(position);
    }

    public interface OnDataChangedListener {
        void onDataChange();
    }

    // 显示删除确定框
    private void showDeleteDialog(int position) {
        // The dialog has no title; the chosen button reaches onDeleteDialogResult with the
        // position captured when the delete icon was clicked.
        GlobalDialogUtils.createTwoBtnDialog(mContext, "", "确定删除此模块内容", "取消", "删除",
                (dialog, which) -> onDeleteDialogResult(position, dialog, which));
    }

    // 删除确定框点击回调
    private void onDeleteDialogResult(int position, DialogInterface dialog, int which) {
        // Only BUTTON_NEGATIVE deletes the item and notifies the listener. Any other button
        // just closes the dialog.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            deleteItem(position);
            if (listener != null) {
                listener.onDataChange();
            }
        }
    }
}
