/*
 * Holds an illness-case link string and an int isNeedSend flag.
 */
package com.quavalix.anxindoctor.vo;

/**
 * Description:病例详情
 */
public class IllnessCaseDetail {

    private String illnessCaseLink;
    /**
     * A primitive int, so it reads as 0 until set.
     */
    private int isNeedSend;

    public String getIllnessCaseLink() {
        return illnessCaseLink;
    }

    public int getIsNeedSend() {
        return isNeedSend;
    }

    public void setIllnessCaseLink(String illnessCaseLink) {
        this.illnessCaseLink = illnessCaseLink;
    }

    public void setIsNeedSend(int isNeedSend) {
        this.isNeedSend = isNeedSend;
    }
}
