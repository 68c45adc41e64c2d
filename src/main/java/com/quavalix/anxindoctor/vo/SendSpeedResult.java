/*
 * Same shape as SendResult, except that msgId is a String rather than a long.
 */
package com.quavalix.anxindoctor.vo;

public class SendSpeedResult {
    private String msgId;
    private long ct;

    public String getMsgId() {
        return msgId;
    }

    public long getCt() {
        return ct;
    }
}
