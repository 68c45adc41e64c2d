/*
 * Serializable, read-only record of a sent notice: title, content, ct, image list, notify_url,
 * receiver text and the number of patients it went to.
 */
package com.quavalix.anxindoctor.vo;

import java.io.Serializable;
import java.util.List;

public class SendNotice implements Serializable {
    private String title;
    private String content;
    private long ct;
    /**
     * Returned by reference and possibly null; serializing it works only if the runtime list type
     * is itself serializable.
     */
    private List<String> images;
    private String notify_url;
    private String receiverStr;
    private int sendPatientCount;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCt() {
        return ct;
    }

    public List<String> getImages() {
        return images;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getReceiverStr() {
        return receiverStr;
    }

    public int getSendPatientCount() {
        return sendPatientCount;
    }
}
