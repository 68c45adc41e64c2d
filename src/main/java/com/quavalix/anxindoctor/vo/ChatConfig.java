/*
 * Two int settings, isNeedDiagnose and isNeedSendCoupon, readable only through getters.
 */
package com.quavalix.anxindoctor.vo;

public class ChatConfig {
    private int isNeedDiagnose;
    private int isNeedSendCoupon;

    public int getIsNeedDiagnose() {
        return isNeedDiagnose;
    }

    public int getIsNeedSendCoupon() {
        return isNeedSendCoupon;
    }
}
