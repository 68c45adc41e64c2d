/*
 * Read-only send result: a long msgId and ct.
 */
package com.quavalix.anxindoctor.vo;

public class SendResult {
    private long msgId;
    private long ct;

    public long getMsgId() {
        return msgId;
    }

    public long getCt() {
        return ct;
    }
}
