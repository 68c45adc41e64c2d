/*
 * Holds the string keys under which call-guide counts, reply counts, guide text, red-dot display
 * and account configuration are stored.
 */
package com.quavalix.anxindoctor.constant;

public interface CallGuideKeys {
    String COUNT_KEY = "CALL_GUIDE_COUNT";
    String REPLY_COUNT_KEY = "CALL_REPLY_COUNT";


    /**
     * 引导语的语言
     */
    String TEXT_KEY = "CALL_GUIDE_TEXT";

    /**
     * 红点的显示
     */
    String RED_KEY = "CALL_GUIDE_RED";

    /**
     * 账号配置相关的参数
     */
    String ACCOUNT_CONFIG_KEY = "accountConfig";
}
