/*
 * Full-screen picker for the kind of article element to add. Tapping title, content or image
 * reports 1, 2 or 3 to ArticleTypeCallBack and closes the dialog. The close icon just dismisses
 * without a callback.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import com.quavalix.anxindoctor.R;

public class SelectArticleTypeDialog extends Dialog {
    /**
     * May be null, in which case taps only dismiss the dialog.
     */
    private ArticleTypeCallBack mArticleTypeCallBack;

    public SelectArticleTypeDialog(@NonNull Context context, ArticleTypeCallBack articleTypeCallBack) {
        super(context, R.style.global_dialog_style);
        mArticleTypeCallBack = articleTypeCallBack;
    }

    private void onTitleClick(View view) {
        if (mArticleTypeCallBack != null) {
            mArticleTypeCallBack.onTypeSelected(1);// 标题
        }
        dismiss();
    }

    private void onContentClick(View view) {
        if (mArticleTypeCallBack != null) {
            mArticleTypeCallBack.onTypeSelected(2);// 内容
        }
        dismiss();
    }

    private void onImageClick(View view) {
        if (mArticleTypeCallBack != null) {
            mArticleTypeCallBack.onTypeSelected(3);// 图片
        }
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void initListener() {
        findViewById(R.id.view_title).setOnClickListener(view -> onTitleClick(view));
        findViewById(R.id.view_content).setOnClickListener(view -> onContentClick(view));
        findViewById(R.id.view_image).setOnClickListener(view -> onImageClick(view));
        findViewById(R.id.iv_close).setOnClickListener(view -> onCloseClick(view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_article_type);
        // The views exist only after setContentView, so the listeners are attached here and not in
        // the constructor.
        initListener();
        // 铺满整个屏幕
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public interface ArticleTypeCallBack {
        /**
         * type is 1 for title, 2 for content and 3 for image.
         */
        void onTypeSelected(int type);
    }
}
