/*
 * Shows a small popup above a view with two actions on a piece of text: copy it to the clipboard,
 * or save it as a fast reply through the biz-setting module's command service. The window and its
 * content view are built once in the constructor and reused; each show records the text that the
 * click handler works on. Copying dismisses the popup at once, while adding a reply dismisses it
 * only when the service calls back.
 */
package com.quavalix.anxindoctor.popup;

import static android.view.View.MeasureSpec.UNSPECIFIED;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.FastReply;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.util.ViewUtils;

public class CopyPopupMenu {

    private Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private String currentText;

    public CopyPopupMenu(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.message_item_pop_layout_h, null);
        // The window is created focusable, but show turns focus off before every display.
        popupWindow = new PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT, true);
        // Lets the router inject its dependencies into this instance.
        RouterManager.getInstance().inject(this);
    }

    private void copyText(String text) {

        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        //noinspection deprecation
        clipboard.setText(text);
        ToastUtils.showToast(context.getString(R.string.text_copy_done));
        dismiss();
    }

    private void onReplyAdded(Throwable throwable, FastReply reply) {

        // A success toast is shown only when no error is returned; on failure the popup just
        // closes.
        if (throwable == null) {
            ToastUtils.showToast("添加成功");
        }
        dismiss();
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_text1:
                    copyText(currentText);
                    break;
                case R.id.tv_text2:
                    addReply(currentText);
                    break;
                default:
                    break;
            }
        }
    };

    public void dismiss() {
        // The window is kept rather than set to null, so the same instance can be shown again.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void addReply(String text) {
        FastReply fastReply = new FastReply();
        fastReply.setReply(text);
        // Sends a new FastReply holding only the text; the result comes back asynchronously to
        // onReplyAdded.
        RouterManager.getInstance().getService(BizSettingModule.class).getBizSetCmdService().addReplay(fastReply, (throwable, o) -> onReplyAdded(throwable, o));
    }


    public void show(View anchorView, String text) {
        this.currentText = text;
        // A transparent background drawable is set so the window has a background without covering
        // the layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Measuring with UNSPECIFIED gives the content's natural size, which is needed to center
        // the popup before it has ever been laid out.
        contentView.measure(UNSPECIFIED, UNSPECIFIED);
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ViewUtils.setupPopup(popupWindow);
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.PopupHint);
        int[] location = new int[2];
        // 获取锚点View在屏幕上的坐标
        anchorView.getLocationOnScreen(location);
        // Gravity 0 treats the offsets as screen coordinates. For example, an anchor at x 100 and
        // width 200 with a popup 120 wide gives x = 100 + 100 - 60 = 140; an anchor top of 800
        // with a popup 50 high gives y = 800 - 80 = 720.
        popupWindow.showAtLocation(anchorView, 0,
                location[0] + anchorView.getWidth() / 2 - popupWidth / 2,
                location[1] - (int) (popupHeight * 1.6));
        popupWindow.update();
        // The click listeners are set again on every show; the same listener object is reused each
        // time.
        contentView.findViewById(R.id.tv_text1).setOnClickListener(itemClickListener);
        contentView.findViewById(R.id.tv_text2).setOnClickListener(itemClickListener);
    }

}
