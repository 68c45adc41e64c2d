/*
 * Serves as the Weixin callback activity through Umeng's WXCallbackActivity, adding only a debug
 * log when created.
 */
package com.quavalix.anxindoctor.wxapi;

import android.os.Bundle;

import com.quavalix.anxindoctor.util.Logger;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(Bundle android) {
        super.onCreate(android);
        Logger.debug("TAG", "WXEntryActivity  onCreate");
    }
}
