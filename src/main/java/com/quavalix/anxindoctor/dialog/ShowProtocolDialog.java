/*
 * Builds and at once shows a dialog that loads the registration policy page into a WebView, with a
 * toggle that gates the confirm view. The constructor does all the work: createDialog inflates the
 * layout, initView wires the WebView and both click listeners, setDialogLocation sizes the window,
 * and the caller's dismiss listener is attached before show. Within this class the only dismiss
 * call is the confirm click while the toggle is on, so that listener is where the caller learns
 * the user confirmed.
 */
package com.quavalix.anxindoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.util.DensityUtils;

public class ShowProtocolDialog {

    private Context mContext;
    private Dialog dialog;
    private WebView webView;
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * Starts true, so confirm works until the user toggles the option off.
     */
    private boolean isSelect = true;
    private ImageView iv_select;

    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // do not load pages whose certificate could not be verified
            handler.cancel();
        }
    };

    public ShowProtocolDialog(Context context, DialogInterface.OnDismissListener onDismissListener) {
        mContext = context;
        // Must be assigned before createDialog runs, because createDialog passes this field to
        // setOnDismissListener.
        this.onDismissListener = onDismissListener;
        createDialog();
    }

    private void createDialog() {
        dialog = new Dialog(mContext, R.style.global_dialog_style);
        View contentView = View.inflate(mContext, R.layout.layout_agreement_dialog, null);
        initView(contentView);
        dialog.setContentView(contentView);
        setDialogLocation(dialog);
        // Not cancelable, so the back key and touches outside do not close the dialog and the
        // confirm view is the way out.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }

    private void initView(View contentView) {

        TextView tv_title = contentView.findViewById(R.id.tv_title);
        webView = contentView.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript, file access and DOM storage are enabled for the loaded page, and built-in
        // zoom controls are turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webView.loadUrl(ApiUrls.registerPolicyPage);
        webView.setWebViewClient(mWebViewClient);
        // The override only calls super, so a page title does not change tv_title here.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        TextView tv_ok = contentView.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second guard alongside setEnabled(false) in the toggle listener, which already
                // stops a disabled view from firing clicks.
                if (!isSelect) {
                    return;
                }
                dialog.dismiss();
            }
        });
        iv_select = contentView.findViewById(R.id.iv_select);
        contentView.findViewById(R.id.ll_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State, icon and the confirm view's enabled flag flip together, so they always
                // agree.
                isSelect = !isSelect;
                if (isSelect) {
                    iv_select.setBackgroundResource(R.drawable.agreement_select_icon);
                    tv_ok.setEnabled(true);
                } else {
                    iv_select.setBackgroundResource(R.drawable.agreement_unselect_icon);
                    tv_ok.setEnabled(false);
                }
            }
        });
    }

    private void setDialogLocation(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Integer math multiplies first: a 1080x1920 screen gives a 864x1280 window, that is four
        // fifths of the width and two thirds of the height.
        attributes.width = DensityUtils.getScreenWidth(mContext) * 4 / 5;
        int height = DensityUtils.getScreenHeight(mContext);
        attributes.height = height * 2 / 3;
        window.setAttributes(attributes);
    }

}
