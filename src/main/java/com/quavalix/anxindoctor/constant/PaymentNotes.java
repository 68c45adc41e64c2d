/*
 * Pairs three payment kinds, codes 1 to 3, with the note text for each. Nothing here links a code
 * to its note, so callers must match them.
 */
package com.quavalix.anxindoctor.constant;

public class PaymentNotes {

    /**
     * 全额付款
     */

    public static final int PAY_FULL = 1;

    /**
     * 半价复诊
     */

    public static final int PAY_HALF_PRICE = 2;


    /**
     * 免费复诊
     */

    public static final int PAY_FREE = 3;

    /**
     * 付款备注
     */
    public static final String FULL_PAY_NOTE = "患者全额付费";

    /**
     * 付款备注
     */
    public static final String HALF_PRICE_NOTE = "患者使用了您赠送的半价复诊机会";

    /**
     * 付款备注
     */
    public static final String FREE_NOTE = "患者使用了您赠送的免费复诊机会";
}
