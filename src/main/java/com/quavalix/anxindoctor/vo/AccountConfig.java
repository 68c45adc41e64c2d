/*
 * Holds account-level settings read through getters: three rate values kept as strings and five
 * int values. The fields are private and only isReVisitPreDoc has a setter, so the other values
 * can be changed only inside the class or by reflection.
 */
package com.quavalix.anxindoctor.vo;

public class AccountConfig {
    private String chatPreRate;
    private String goodsRate;
    private String reVisitPreRate;
    private int drugSuggestServiceEnable;
    private int isHospitalReviewVersion;
    private int isReVisitPreDoc;
    private int morePracticeStatus;
    private int qrDrugServiceEnable;

    public String getChatPreRate() {
        return chatPreRate;
    }

    public String getGoodsRate() {
        return goodsRate;
    }

    public String getReVisitPreRate() {
        return reVisitPreRate;
    }

    public int getDrugSuggestServiceEnable() {
        return drugSuggestServiceEnable;
    }

    public int getIsHospitalReviewVersion() {
        return isHospitalReviewVersion;
    }

    public int getIsReVisitPreDoc() {
        return isReVisitPreDoc;
    }

    public void setIsReVisitPreDoc(int isReVisitPreDoc) {
        this.isReVisitPreDoc = isReVisitPreDoc;
    }

    public int getMorePracticeStatus() {
        return morePracticeStatus;
    }

    public int getQrDrugServiceEnable() {
        return qrDrugServiceEnable;
    }
}
