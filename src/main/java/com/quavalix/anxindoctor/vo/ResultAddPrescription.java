/*
 * Read-only result of adding a prescription: its id and number, the image URL, the auth file URL
 * and a long creation time.
 */
package com.quavalix.anxindoctor.vo;

public class ResultAddPrescription {
    private String prescriptionId;
    private String presNum;
    private String imageUrl;
    private String authFileUrl;
    private long createTime;

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public String getPresNum() {
        return presNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAuthFileUrl() {
        return authFileUrl;
    }

    public long getCreateTime() {
        return createTime;
    }
}
