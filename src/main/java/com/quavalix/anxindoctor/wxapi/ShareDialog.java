/*
 * Presents a share sheet anchored to the bottom of the screen, with Weixin, Weixin circle, Sina
 * Weibo and cancel buttons that forward to the ShareController given at construction. The platform
 * buttons dismiss the sheet and then call shareStoredInfo. The controller therefore needs a
 * ShareInfo set through setShareInfo before the sheet is shown; without it, a tap only closes the
 * sheet.
 */
package com.quavalix.anxindoctor.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.quavalix.anxindoctor.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private ShareController shareController;

    public ShareDialog(Activity activity,ShareController shareController) {
        super(activity, R.style.dialog_loading);
        this.activity = activity;
        this.shareController = shareController;
    }


    /**
     * Needs the dialog_umeng_share content to be set first, so onCreate calls it after
     * setContentView.
     */
    public void bindButtons() {
        Button weixinButton = (Button) findViewById(R.id.btn_weixin);
        Button weixinCircleButton = (Button) findViewById(R.id.btn_weixin_circle);
        Button sinaWbButton = (Button) findViewById(R.id.btn_sina_wb);
        Button cancelButton = (Button) findViewById(R.id.button_cancel);
        weixinButton.setOnClickListener(this);
        weixinCircleButton.setOnClickListener(this);
        sinaWbButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_sina_wb:
                dismiss();
                shareController.shareStoredInfo(activity,SHARE_MEDIA.SINA);
                break;
            case R.id.btn_weixin:

                dismiss();
                shareController.shareStoredInfo(activity,SHARE_MEDIA.WEIXIN);
                break;
            case R.id.btn_weixin_circle:
                dismiss();
                shareController.shareStoredInfo(activity,SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.button_cancel:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_umeng_share);
        // Sets the sheet to full width and wrap-content height, pins it to the bottom, and dims
        // the background behind it to 60%.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getAttributes().dimAmount = 0.6f;
        bindButtons();
    }

}
