/*
 * Shows a share card for a drug template: a QR image loaded from the template's URL plus up to
 * three drug-name rows, with a close icon, a left button that saves the card to the gallery and a
 * right button that shares it to WEIXIN. setTemplateDrug must be called before the dialog is
 * created, because onCreate calls setData, which reads the template's QR URL and drug list. Save
 * and share both render the content_view subtree to a bitmap, so the output is whatever is on
 * screen at click time. The host BaseActivity supplies the progress bar and toast.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.util.FileNameUtil;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.vo.ShareInfo;
import com.quavalix.anxindoctor.vo.TemplateDrug;
import com.quavalix.anxindoctor.wxapi.ShareController;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.List;

public class TemplateShareDialog extends Dialog {
    //按钮
    public static final int BUTTON_LEFT = -1;
    public static final int BUTTON_RIGHT = -2;
    private String leftText;
    private String rightText;
    //body
    private View contentView;

    private TextView btn_left, btn_right;
    private TemplateDrug.ListBean templateDrug;
    private ImageView iv_qr, iv_close;
    private TextView tv_drug_1, tv_drug_2, tv_drug_3;
    /**
     * Set to this in onCreate and null before it, so setDialogLocation needs the dialog to be
     * created first.
     */
    private TemplateShareDialog dialog;
    private DialogInterface.OnClickListener onClickListener;
    /**
     * Set by the Glide listener: true once the QR image is ready, false after a load failure.
     */
    private boolean isLoadQr = false;
    /**
     * When false, a right click still notifies the listener but skips sharing; setIsCancelable
     * also ties it to cancelability.
     */
    private boolean isCancel = true;
    private String title;
    private String message;
    private BaseActivity mActivity;

    public TemplateShareDialog(BaseActivity activity) {
        super(activity, R.style.shareDialog);
        mActivity = activity;
    }

    private void onCloseClicked(View v) {
        cancel();
    }

    /**
     * Order: the listener is told first, then the card is saved, then the dialog is cancelled.
     */
    private void onLeftButtonClicked(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(dialog, BUTTON_LEFT);
        }
        saveImage();
        cancel();
    }

    /**
     * Both callbacks return false, so Glide still shows the result or the failure the usual way;
     * they only record the outcome.
     */
    private void displayImageQRCod(String imageUrl) {
        ImageUtils.loadUrlWithListenerAndPlaceholder(getContext(), imageUrl,
                iv_qr, R.drawable.image_load, new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                        isLoadQr = false;
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache,
                                     boolean isFirstResource) {
                        isLoadQr = true;
                        return false;
                    }
                });
    }

    private void doShare() {
        mActivity.startProgressBar();
        Bitmap bitmap = DensityUtils.viewToBitmap(contentView);
        // The file name comes from the QR URL, so each template maps to one file in the image
        // directory.
        String fileName = FileNameUtil.getFileName(templateDrug.getQrCodeUrl());
        File file = new File(ImageUtils.resolveImageFile(true, fileName));
        if (bitmap != null) {
            String path = file.getAbsolutePath();
            // An existing file for the same name is reused as is, so a later share of that
            // template sends the first image written. A new image gets a white background before
            // it is written as PNG, and writeBitmapPng's return value replaces the path.
            if (!file.exists()) {
                Bitmap newBitmap = ImageUtils.fillBackground(Color.WHITE, bitmap);
                path = ImageUtils.writeBitmapPng(newBitmap, 100, file);
            }
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.type = 2;
            shareInfo.imagePath = path;
            ShareController controller = new ShareController(mActivity);
            controller.setShareInfo(shareInfo);
            controller.shareStoredInfo(mActivity, SHARE_MEDIA.WEIXIN);
        }
        // Runs even when the bitmap is null; in that case nothing is shared.
        mActivity.closeProgressBar();
    }

    /**
     * Unlike the left button, this does not cancel the dialog after sharing.
     */
    private void onRightButtonClicked(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(dialog, BUTTON_RIGHT);
        }
        if (!isCancel) {
            return;
        }
        doShare();
    }

    private void initView() {
        btn_left = findViewById(R.id.btn_left);
        btn_right = findViewById(R.id.btn_right);
        iv_qr = findViewById(R.id.iv_qr);
        iv_close = findViewById(R.id.iv_close);
        tv_drug_1 = findViewById(R.id.tv_drug_1);
        tv_drug_2 = findViewById(R.id.tv_drug_2);
        tv_drug_3 = findViewById(R.id.tv_drug_3);
        contentView = findViewById(R.id.content_view);
    }

    private void saveImage() {
        mActivity.startProgressBar();
        Bitmap bitmap = DensityUtils.viewToBitmap(contentView);
        String fileName = FileNameUtil.getFileName(templateDrug.getQrCodeUrl());
        if (bitmap != null) {
            // The gallery entry takes the same file name as the share file. The toast shows only
            // when a bitmap was made.
            ImageUtils.saveImageToGallery(mActivity, bitmap, fileName);
            mActivity.showToast("保存成功");
        }
        mActivity.closeProgressBar();
    }

    private void setAttributes() {
        Window window = getWindow();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        int heightPixels = d.heightPixels;
        int height = window.getDecorView().getHeight();
        if (height >= (int) (heightPixels * 0.7)) {     //如果对话框高度比70%屏幕高高，则参数指定高度为70%
            p.height = (int) (heightPixels * 0.7);   //高度设置为屏幕的0.7
        }
        // The width is 288/400 of the window width: 1080 gives 1080*288/400 = 777 after integer
        // division. The height cap works as in the 70% rule above.
        p.width = DensityUtils.getWindowWidth(mActivity) * 288 / 400;
        window.setAttributes(p);     //设置生效
    }


    private void setData() {
        displayImageQRCod(templateDrug.getQrCodeUrl());
        List<Drug> drugList = templateDrug.getDrugList();
        // All rows are hidden first, then shown by count. An empty list leaves all three hidden.
        // With more than two drugs, names are set for the first two rows and the third row is made
        // visible with whatever text it already holds.
        tv_drug_1.setVisibility(View.GONE);
        tv_drug_2.setVisibility(View.GONE);
        tv_drug_3.setVisibility(View.GONE);
        if (drugList.size() == 1) {
            tv_drug_1.setVisibility(View.VISIBLE);
            tv_drug_1.setText(drugList.get(0).getName());
        } else if (drugList.size() == 2) {
            tv_drug_1.setVisibility(View.VISIBLE);
            tv_drug_2.setVisibility(View.VISIBLE);
            tv_drug_1.setText(drugList.get(0).getName());
            tv_drug_2.setText(drugList.get(1).getName());
        } else if (drugList.size() > 2) {
            tv_drug_1.setText(drugList.get(0).getName());
            tv_drug_2.setText(drugList.get(1).getName());
            tv_drug_1.setVisibility(View.VISIBLE);
            tv_drug_2.setVisibility(View.VISIBLE);
            tv_drug_3.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        // Wired in onCreate after initView, since the views exist only once the content is set.
        iv_close.setOnClickListener(v -> onCloseClicked(v));
        btn_left.setOnClickListener(v -> onLeftButtonClicked(v));
        btn_right.setOnClickListener(v -> onRightButtonClicked(v));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.template_share_dialog);
        // Must come before any click can occur, because click handlers pass this field to the
        // listener.
        dialog = this;
        initView();
        // Texts given by setLeftRightText before creation are applied here.
        if (leftText != null) {
            btn_left.setText(leftText);
        }
        if (rightText != null) {
            btn_right.setText(rightText);
        }
        setListener();
        setData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the host's progress bar in case a save or share left it open.
        mActivity.closeProgressBar();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setAttributes();
        }
    }

    public TemplateShareDialog setBtnOnClickListener(DialogInterface.OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public void setDialogLocation(int width, int height, int gravity) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = width;
        p.height = height;
        p.gravity = gravity;
        // The dialog field is set in onCreate, so calling this earlier fails on the null
        // reference.
        p.y = 60; // 60 px off the gravity edge; verticalMargin would be a fraction of the height
        window.setAttributes(p);
    }

    public void setIsCancelable(boolean isCancel) {
        this.isCancel = isCancel;
        // Sets the share gate, back-key cancel and outside-touch cancel together, while setCancel
        // changes only the gate.
        setCancelable(isCancel);
        setCanceledOnTouchOutside(isCancel);
    }

    public TemplateShareDialog setLeftRightText(String leftText, String rightText) {
        this.leftText = leftText;
        this.rightText = rightText;
        // The button views exist only after onCreate. Before then the texts are stored, and onCreate
        // applies them.
        if (btn_right != null) {
            btn_right.setText(rightText);
        }
        if (btn_left != null) {
            btn_left.setText(leftText);
        }
        return this;
    }

    public TemplateShareDialog setMessage(String str) {
        message = str;
        return this;
    }

    public void setRightButtonEnabled(boolean bEnable) {
        // btn_right exists only after onCreate.
        btn_right.setEnabled(bEnable);
    }

    public void setTemplateDrug(TemplateDrug.ListBean templateDrug) {
        this.templateDrug = templateDrug;
    }

    public TemplateShareDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

}
