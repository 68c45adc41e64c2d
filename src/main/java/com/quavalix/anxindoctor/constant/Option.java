/*
 * Three int option codes, numbered 1 to 3, each labeled in its comment.
 */
package com.quavalix.anxindoctor.constant;

public interface Option {
    /**
     * 我的
     */
    int OPTION_1 = 1;

    /**
     * 咨询
     */
    int OPTION_2 = 2;

    /**
     * 随访
     */
    int OPTION_3 = 3;
}
