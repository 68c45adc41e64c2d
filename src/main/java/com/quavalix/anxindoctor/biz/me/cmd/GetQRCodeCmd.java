/*
 * Fetches the doctor's QR code from the wxQr endpoint and parses the whole response into a QRCode.
 * A null parse is reported through parseJsonException.
 */
package com.quavalix.anxindoctor.biz.me.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.QRCode;

public class GetQRCodeCmd extends ApiRequest<QRCode> {
    public GetQRCodeCmd(Context context) {
        super(context, ApiUrls.wxQr);
    }

    @Override
    protected void onStringSuccess(String data) {
        QRCode qrCode = JsonParseUtils.parseObject(data, QRCode.class);
        if (qrCode != null) {
            cb.onComplete(null, qrCode);
        } else {
            parseJsonException();
        }
    }
}
