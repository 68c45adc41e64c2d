/*
 * Registers the share credentials for Weixin, QQ Zone and Sina Weibo with the Umeng
 * PlatformConfig, along with the file-provider authority used for Weixin. Call init once before
 * sharing so the SDK has these keys.
 */
package com.quavalix.anxindoctor.wxapi;

import com.quavalix.anxindoctor.util.Constants;
import com.umeng.socialize.PlatformConfig;

public class ShareConfig {

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    private static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    private static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    private static final String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";

    public static void init() {
        PlatformConfig.setWXFileProvider(Constants.FILE_PROVIDER_AUTHORITY);
        PlatformConfig.setWeixin(WEIXIN_APP_ID, WEIXIN_APP_SECRET);
        PlatformConfig.setQQZone(QQ_APP_ID, QQ_APP_KEY);
        PlatformConfig.setSinaWeibo(SINA_APP_KEY, SINA_APP_SECRET, "http://sns.whalecloud.com");
    }

}
