// Stand-in written for this project for AliRTC (AliRtcAuthInfo): the channel credentials, kept but sent nowhere.
package com.alivc.rtc;

public class AliRtcAuthInfo {
    private String nonce, conferenceId, appid, userId, token;
    private long timestamp;
    private String[] gslb;

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setGslb(String[] gslb) {
        this.gslb = gslb;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
