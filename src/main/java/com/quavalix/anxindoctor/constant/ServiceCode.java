/*
 * Holds service event codes as strings, so callers compare them with equals. The 1001 to 5026
 * codes mirror EventCode's values and labels, except that the extension code is "5024" here. The
 * 8001 to 8007 codes mark service-package purchase, gifting and activation, and starting a
 * follow-up.
 */
package com.quavalix.anxindoctor.constant;

/**
 * Unlike EventCode, this class declares no private constructor, so instances can be created,
 * though they carry no state.
 */
public class ServiceCode {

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
    public static final String CODE_5024 = "5024";

    //结束就诊
    public static final String CODE_5025 = "5025";

    //申请提交处方
    public static final String CODE_5026 = "5026";

    //服务包购买成功
    public static final String CODE_8001 = "8001";

    //服务包赠送成功
    public static final String CODE_8002 = "8002";

    //服务包成功激活患者
    public static final String CODE_8003 = "8003";

    //免费问诊服务包成功激活患者
    public static final String CODE_8004 = "8004";

    //发起复诊
    public static final String CODE_8005 = "8005";

    //赠送免费复诊服务包成功激活患者
    public static final String CODE_8006 = "8006";

    //免费赠送随访服务包和VIP服务包成功激活患者
    public static final String CODE_8007 = "8007";

}
