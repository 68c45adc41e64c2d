// Stand-in written for this project for Umeng share (WXCallbackActivity): a plain Activity that closes at once; no WeChat callbacks arrive.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
