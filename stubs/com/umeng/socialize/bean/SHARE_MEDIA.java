// Stand-in written for this project for Umeng share (SHARE_MEDIA platforms).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA, SMS
}
