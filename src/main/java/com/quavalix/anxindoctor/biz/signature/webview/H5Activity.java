package com.quavalix.anxindoctor.biz.signature.webview;

import com.quavalix.anxindoctor.biz.common.web.WebViewSrcActivity;

/**
 * The e-signature's web page (/Signature/view/signaturePhoneWebView): the page at the "url" extra, shown as
 * WebViewSrcActivity shows it.
 */
public class H5Activity extends WebViewSrcActivity {
}
