/*
 * Adds three routes to the given map under group "signature": a PROVIDER entry, whose class
 * ARouter creates as a service, and two ACTIVITY entries, which it starts as screens. Map keys
 * keep mixed case, such as /Signature/view/signaturePhone, but the path inside each RouteMeta is
 * lower case.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.signature.PhoneVerifyActivity;
import com.quavalix.anxindoctor.biz.signature.service.SignatureServiceImpl;
import com.quavalix.anxindoctor.biz.signature.webview.H5Activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public class ARouter$$Group$$Signature implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Signature/service", RouteMeta.build(RouteType.PROVIDER, SignatureServiceImpl.class, "/signature/service", "signature", null, -1, -2147483648));
    atlas.put("/Signature/view/signaturePhone", RouteMeta.build(RouteType.ACTIVITY, PhoneVerifyActivity.class, "/signature/view/signaturephone", "signature", null, -1, -2147483648));
    // This key extends the one above only by a suffix. Map.put replaces any value already under an
    // identical key, so each key here must stay distinct.
    atlas.put("/Signature/view/signaturePhoneWebView", RouteMeta.build(RouteType.ACTIVITY, H5Activity.class, "/signature/view/signaturephonewebview", "signature", null, -1, -2147483648));
  }
}
