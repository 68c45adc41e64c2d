/*
 * Shows a dialog where the user draws a signature, saves the drawing to an image file on confirm,
 * and hands that file's path to the registered callback. Views are bound in onCreateView before
 * the clear listener is attached, and the confirm click reaches onEnterClick through the generated
 * binding class.
 */
package com.quavalix.anxindoctor.biz.signature.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseDialogFragment;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.widgets.LinePathView;

import java.io.File;
import java.io.IOException;

public class EditSignatureFragment extends BaseDialogFragment {
    public static final String TAG = EditSignatureFragment.class.getName();

    @BindView(R.id.lv_view)
    LinePathView pathView;
    @BindView(R.id.ll_content)
    View ll_content;
    @BindView(R.id.tv_cancel)
    View tv_cancel;
    /**
     * Optional: when it is null the signature is still saved and the dialog dismissed, but no one
     * receives the path.
     */
    private onResultCallback onResultCallback;

    private void clearSignature(View v) {
        pathView.clear();
    }

    public static EditSignatureFragment getInstance() {
        EditSignatureFragment dialogFragment = new EditSignatureFragment();
        // setStyle has to run before the dialog is created, so it is applied here, when the
        // fragment is built.
        dialogFragment.setStyle(STYLE_NORMAL, R.style.DialogSlideAnim);
        return dialogFragment;
    }

    private void initListener() {
        // Tapping this view wipes the drawing; it does not close the dialog.
        tv_cancel.setOnClickListener(this::clearSignature);
    }

    public void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = View.inflate(getActivity(), R.layout.edit_signature_layout, null);
        // Binding must come before initListener, since tv_cancel stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this, inflate);
        initListener();
        return inflate;
    }

    @OnClick(R.id.tv_enter)
    void onEnterClick(View view) {
        // Nothing is saved unless the user has drawn on the view; otherwise a short toast asks for
        // a signature and the dialog stays open.
        if (pathView.getTouched()) {
            String resolveImageFile = ImageUtils.resolveImageFile(true, "Signature");
            File file = new File(resolveImageFile);
            // Any earlier signature at the same path is removed so the save writes a fresh file.
            if (file.exists()) {
                file.delete();
            }
            try {
                pathView.save(resolveImageFile, false, 10);
            } catch (IOException e) {
                // A failed save returns early, so the callback is not called and the dialog is not
                // dismissed.
                e.printStackTrace();
                return;
            }
            if (onResultCallback != null) {
                onResultCallback.onResult(resolveImageFile);
            }
            dismiss();
        } else {
            Toast.makeText(getContext(), "您没有签名~", Toast.LENGTH_SHORT).show();
        }
    }

    public void setOnResultCallback(EditSignatureFragment.onResultCallback onResultCallback) {
        this.onResultCallback = onResultCallback;
    }

    public interface onResultCallback {
        /**
         * Receives the path of the saved signature image.
         */
        void onResult(String signatureImagePath);
    }
}
