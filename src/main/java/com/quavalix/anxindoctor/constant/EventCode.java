/*
 * Holds event codes as strings, not ints, so callers must compare them with equals rather than ==.
 * The 50xx codes follow a follow-up visit from fee acceptance or refusal through cancellation,
 * refund, start, extension, end and prescription submission. The 99xx codes cover service-package
 * expiry, friend requests and service status. The 8000xx codes cover supplier prescription
 * actions.
 */
package com.quavalix.anxindoctor.constant;

/**
 * The codes overlap only in part with ServiceCode. For example, the extension code is "50241" here
 * and "5024" there, so which class a caller uses matters.
 */
public class EventCode {

    /**
     * Private and empty, so no instance can be made outside the class.
     */
    private EventCode() {
    }

    //开处方
    public static final String CODE_1001 = "1001";

    //结束患者咨询
    public static final String CODE_2001 = "2001";

    //结束患者随访
    public static final String CODE_3001 = "3001";

    //发起在线看诊
    public static final String CODE_4001 = "4001";

    //患者已接受费用
    public static final String CODE_5021 = "5021";

    //患者已拒绝费用
    public static final String CODE_5001 = "5001";

    //患者已取消复诊
    public static final String CODE_5031 = "5031";

    //复诊异常退款中
    public static final String CODE_5011 = "5011";

    //复诊异常退款成功
    public static final String CODE_5012 = "5012";

    //开启就诊
    public static final String CODE_5023 = "5023";

    //申请延长就诊
    public static final String CODE_50241 = "50241";

    //结束就诊
    public static final String CODE_5025 = "5025";

    //申请提交处方
    public static final String CODE_5026 = "5026";

    //收到默认消息
    public static final String CODE_1101 = "1101";

    //申请进入复诊
    public static final String CODE_5050 = "5050";

    //未接入通话问患者是否已收到短信并接入复诊
    public static final String CODE_505099 = "505099";

    //服务包即将过期
    public static final String CODE_9901 = "9901";

    //服务包已过期
    public static final String CODE_9902 = "9902";

    //收到加好友申请
    public static final String CODE_9903 = "9903";

    //服务结束-今日候诊
    public static final String CODE_9904 = "9904";

    //服务进行中
    public static final String CODE_9905 = "9905";

    //供应商开处方
    public static final String CODE_800001 = "800001";

    //供应商直接撤销处方
    public static final String CODE_800002 = "800002";

    //供应商撤销后再开处方
    public static final String CODE_800003 = "800003";
}
