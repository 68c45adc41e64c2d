/*
 * Asks the upgrade-check endpoint for a VersionInfo, sending the device's OS type and version and
 * the app's name, version and channel as parameters, with toasts turned off.
 */
package com.quavalix.anxindoctor.biz.common.cmd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.util.AppManager;
import com.quavalix.anxindoctor.util.DeviceInfo;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.VersionInfo;

public class CheckUpgradeCmd extends ApiRequest<VersionInfo> {


    public CheckUpgradeCmd( Context context) {
        super(context, ApiUrls.checkUpgrade);
        isShowToast = false;
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<VersionInfo> resultHandler) {
        // The parameters are added in exe, not in the constructor, so their values are read when
        // the request is sent. super.exe then sends the request.
        put("osType", DeviceInfo.getInstance().getOsType());
        put("osVersion", DeviceInfo.getInstance().getOsVersion());
        put("productID", AppManager.getInstance().getAppName());
        put("productVersion", AppManager.getInstance().getVersionName());
        put("channel", AppManager.getInstance().getChannel());
        super.exe(resultHandler);
    }

    @Override
    protected void onStringSuccess(String resultStr) {
        // If parsing gives null, the result goes to parseJsonException instead of to the handler.
        VersionInfo vInfo = JsonParseUtils.parseObject(resultStr, VersionInfo.class);
        if (vInfo != null) {
            cb.onComplete(null, vInfo);
        } else {
            parseJsonException();
        }
    }
}
