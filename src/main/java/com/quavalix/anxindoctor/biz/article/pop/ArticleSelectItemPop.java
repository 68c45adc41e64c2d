/*
 * Wraps a drop-down popup with share, edit and delete entries. When an entry is clicked, the popup
 * closes and the listener receives one of the SHARE, EDIT or DELETE codes. The listener is stored
 * on the instance when the popup is shown, and it stays in place for later calls to showPop.
 */
package com.quavalix.anxindoctor.biz.article.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.ViewUtils;

public class ArticleSelectItemPop implements View.OnClickListener {
    /**
     * Item codes passed to OnPopDismissListener.onDismiss, so callers switch on these values
     * rather than on view ids.
     */
    public static final int SHARE = 1;
    public static final int EDIT = 2;
    public static final int DELETE = 3;
    private Context context;
    private PopupWindow popupWindow;
    private OnPopDismissListener listener;

    public ArticleSelectItemPop(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_select_item, null);
        view.findViewById(R.id.tv_share).setOnClickListener(this);
        view.findViewById(R.id.tv_delete).setOnClickListener(this);
        view.findViewById(R.id.tv_edit).setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewUtils.setupPopup(popupWindow);
    }

    @Override
    public void onClick(View v) {
        // The popup closes before the listener check, so a click with no listener set still hides
        // it.
        popupWindow.dismiss();
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_share:
                listener.onDismiss(SHARE);
                break;
            case R.id.tv_delete:
                listener.onDismiss(DELETE);
                break;
            case R.id.tv_edit:
                listener.onDismiss(EDIT);
                break;
        }
    }

    public void showPop(View parent) {
        showPop(parent, null);
    }

    public void showPop(View parent, OnPopDismissListener listener) {
        // A null listener keeps the listener given earlier, which is how the single-argument
        // showPop reuses the last one.
        if (listener != null) {
            this.listener = listener;
        }
        popupWindow.showAsDropDown(parent);
    }

    /**
     * Called only when one of the three entries is clicked, with the chosen item code.
     */
    public interface OnPopDismissListener {
        void onDismiss(int item);
    }
}
