/*
 * Collects the chat screen's shared values: message codes, roles, sender tags and map keys for
 * chat extras and guide steps. It also holds mutable state for the whole process: the drug cache
 * map and the max/min counts. treatIdKey is computed once, when the class is first initialized, by
 * appending the doctor id of that moment to "treatId". A later change of doctor does not alter it.
 */
package com.quavalix.anxindoctor.constant;

import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.db.entity.Drug;

import java.util.HashMap;
import java.util.Map;

/**
 * Reading a member that is not a compile-time constant, such as maxCount, drugCache or treatIdKey,
 * initializes the class and so calls ConfigDao.getDoctorId(). Literal constants like CALL are
 * inlined and do not. For example, doctor id 42 gives the key "treatId42".
 */
public class ChatConstants {

    public static final String CALL = "call";

    /**
     * 复诊id与医生id拼接的键
     */
    public static final String treatIdKey = String.format("%s%s", ChatConstants.TREAT_ID, ConfigDao.getDoctorId());


    /**
     * These are not final, so any code can reassign them and every reader sees the new value. They
     * start at 100 and 50.
     */
    public static int maxCount = 100;
    public static int minCount = 50;

    public interface Status {
        /**
         * 处理中
         */
        int ONE = 1;
        /**
         * 我方已处理(医生)
         */
        int TWO = 2;
    }

    /**
     * There is one map for the whole process, keyed by string and filled by callers. Nothing in
     * this class clears it, so entries stay until a caller removes them.
     */
    public static Map<String, Drug> drugCache = new HashMap<>();

    /**
     * 常规
     */
    public static final int CODE_ONE = 1;

    /**
     * 留言
     */
    public static final int CODE_TWO = 2;

    /**
     * 按下录音
     */
    public static final int CODE_THREE = 3;

    /**
     * 写入数据库
     */
    public static final int CODE_FOUR = 4;

    /**
     * 直接发送
     */
    public static final int CODE_FIVE = 5;


    public static final int ROLE_ONE = 1;
    public static final int ROLE_THREE = 3;
    public static final int ROLE_TWO = 2;

    /**
     * 发送普通消息
     */
    public static final String CHAT_TYPE_KEY = "chat_type";

    /**
     * 消息的状态
     */
    public static final String CHAT_STATUS_KEY = "chat_status";

    /**
     * 用户
     */
    public static final String USER = "user";
    /**
     * 医生
     */
    public static final String DOC = "doc";
    /**
     * 系统
     */
    public static final String SYS = "sys";

    public static final String DOC_ID = "docId";
    public static final String PID = "pid";
    public static final String MT = "mt";

    /**
     * 复诊id
     */
    public static final String TREAT_ID = "treatId";

    /**
     * 科室id
     */
    public static final String DEPT_ID = "deptId";

    /**
     * 是否是重新引导
     */
    public static final String IS_HISTORY = "isHistory";

    /**
     * 固定话术
     */
    public static final String ALBUM = "album";
    public static final String CAM = "cam";
    public static final String REPAY = "repay";
    public static final String OVER = "over";
    public static final String ILLNESS = "illness";
    public static final String HEALTH = "health";
    public static final String PLAN = "plan";
    public static final String RP = "rp";
    public static final String ARTICLE = "article";

    /**
     * 建议ID
     */
    public static final String SUGGEST_ID = "suggest_id";
    /**
     * 业务ID
     */
    public static final String BIZ_ID = "biz_id";
    /**
     * 咨询阶段
     */
    public static final String GUIDE_TREAT_STEP = "guide_treat_step";
    /**
     * Takes its value from BroadcastActions.CALL_KEYWORD, so both names hold the same string.
     */
    public static final String CALL_GUIDE_KEYWORD = BroadcastActions.CALL_KEYWORD;

    /**
     * The TYPE_, MODE_ and CODE_ sets overlap in value (1 to 5), so an int alone doesn't tell
     * which set it came from.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;

    public static final int MODE_ONE = 1;

    public static final int MODE_TWO = 2;

    public static final int MODE_THREE = 3;


    public interface StepType {
        /**
         * 即将开药
         */
        int FIRST = 1;

        /**
         * 开药成功
         */
        int SECOND = 2;

        /**
         * 开药失败
         */
        int THIRD = 3;
    }

}
