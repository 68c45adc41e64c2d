/*
 * Holds eleven long ids, 1 to 11, and a comma-separated string listing the same ids.
 */
package com.quavalix.anxindoctor.constant;

/**
 * 封装所有ID
 */
public class IdList {

    /**
     * 全部的ID
     */
    public static String allIds = "1,2,3,4,5,6,7,8,9,10,11";


    /**
     * 生活服务列表  1-5
     * 导航栏  6-11
     */

    public static final long ID_1 = 1;
    /**
     * ID_1 to ID_11 match the numbers in allIds, which is not final and so can be reassigned at
     * runtime.
     */
    public static final long ID_2 = 2;
    public static final long ID_3 = 3;
    public static final long ID_4 = 4;
    public static final long ID_5 = 5;
    public static final long ID_6 = 6;
    public static final long ID_7 = 7;
    public static final long ID_8 = 8;
    public static final long ID_9 = 9;
    public static final long ID_10 = 10;
    public static final long ID_11 = 11;

}
