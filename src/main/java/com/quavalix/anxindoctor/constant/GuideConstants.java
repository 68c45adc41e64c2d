/*
 * Holds the constants and stored state for the online-consultation guide, in which a virtual
 * patient walks a new doctor through issuing a prescription. These include the guide's text lines,
 * map keys, step numbers and role/type codes. The only persisted state is the guide step, read and
 * written through PrefsHelper under the doctor id followed by "guide_treat_step", so each doctor
 * on the device keeps a separate step. Many string keys repeat the values of the like-named
 * ChatConstants fields.
 */
package com.quavalix.anxindoctor.constant;

import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.eventsdk.util.PrefsHelper;

/**
 * The two per-doctor key fields below are built once, at class load, from the doctor id current at
 * that moment, and keep it when the doctor changes. The methods build the keys at each call.
 */
public class GuideConstants {

    /**
     * 已经获取到的复诊deptId
     * 科室一级分类的id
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
    /**
     * Like ALBUM above, these hold the same strings as the same-named ChatConstants fields.
     */
    public static final String CAM = "cam";
    public static final String REPAY = "repay";
    public static final String OVER = "over";
    public static final String ILLNESS = "illness";
    public static final String HEALTH = "health";
    public static final String PLAN = "plan";
    public static final String RP = "rp";
    public static final String ARTICLE = "article";
    public static final String CALL = "call";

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
     * The ORDER_, STEP_, TYPE_, ROLE_ and GuideStep values all start at 1, so 0 is never one of
     * them.
     */
    public static final int ORDER_1 = 1;
    public static final int ORDER_2 = 2;
    public static final int ORDER_3 = 3;
    public static final int ORDER_4 = 4;

    /**
     * 文本内容
     */
    public static final String GUIDE_TEXT_INTRO = "医生您好，我是虚拟患者小安，经过前面的步骤我相信您已经非常熟悉在线看病业务了，再完成最后一步操作，您的在线看病业务就会自动开通啦，加油~";
    /**
     * The guide's lines: two ways of asking the doctor to write a prescription, a reminder that
     * the task isn't done, and a congratulation that the service is now open.
     */
    public static final String GUIDE_TEXT_PRESCRIPTION_DIAGRAM = "请根据下面的示意图，为我开一个处方";
    public static final String GUIDE_TEXT_PRESCRIPTION_IMAGE = "请根据图片中的操作指引为我开一个处方";
    public static final String GUIDE_TEXT_UNFINISHED = "您还未完成任务哦，简单的操作就可以开通业务，为您的患者在线看病啦，加油~";
    public static final String GUIDE_TEXT_DONE = "太赞了！恭喜您的在线看病业务已经开通，赶快发通知告诉您的患者吧，粉丝们都已经等着急了呢~";

    /**
     * 示例图
     */
    public static final String GUIDE_IMAGE_KEY = "GUIDE_IMAGE_1";


    /**
     * Builds the key from the doctor id current at this call and passes GuideStep.FOURTH (4) as
     * the default for when nothing is stored. For example, doctor id 42 reads key
     * "42guide_treat_step".
     */
    public static int getGuideTreatStep() {
        return PrefsHelper.getInt(String.format("%s%s", ConfigDao.getDoctorId(), GUIDE_TREAT_STEP), GuideStep.FOURTH);
    }

    /**
     * Writes under the same key that getGuideTreatStep reads, so the value is read back while the
     * doctor id stays the same. Any int is accepted, not only 1 to 4.
     */
    public static void setGuideTreatStep(int step) {
        PrefsHelper.putInt(String.format("%s%s", ConfigDao.getDoctorId(), GUIDE_TREAT_STEP), step);
    }

    /**
     * 按医生保存咨询阶段的键
     */
    public static final String guideTreatStepKey = String.format("%s%s", ConfigDao.getDoctorId(), GUIDE_TREAT_STEP);


    /**
     * 咨询阶段的引导
     */
    public interface GuideStep {
        /**
         * FOURTH is also the default that getGuideTreatStep passes when reading the stored step.
         */
        int FIRST = 1;
        int SECOND = 2;
        int THIRD = 3;
        int FOURTH = 4;
    }

    /**
     * 引导所处的步骤
     */
    public static final int STEP_1 = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_3 = 3;
    public static final int STEP_4 = 4;
    public static final int STEP_5 = 5;
    public static final int STEP_6 = 6;
    public static final int STEP_7 = 7;
    public static final int STEP_8 = 8;
    public static final int STEP_9 = 9;
    public static final int STEP_10 = 10;
    /**
     * 正常的进行复诊状态
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_3 = 3;
    public static final int TYPE_2 = 2;
    /**
     * 角色为用户
     */
    public static final int ROLE_1 = 1;
    public static final int ROLE_2 = 2;
    public static final int ROLE_3 = 3;

    /**
     * 发送普通消息
     */
    public static final String CHAT_TYPE = "chat_type";

    /**
     * 消息的状态
     */
    public static final String CHAT_STATUS = "chat_status";

    /**
     * 复诊开药失败
     */
    public static final int ACTION_FOUR = 4;



    /**
     * 用户
     */
    public static final String USER = "user";
    /**
     * 医生
     */
    public static final String DOC = "doc";

    public static final String DOC_ID = "docId";
    public static final String PID = "pid";
    public static final String MT = "mt";

    public static final String TREAT_ID = "treatId";




    /**
     * 复诊id与医生id拼接的键
     */
    public static final String TREAT_ID_KEY = String.format("%s%s", ChatConstants.TREAT_ID, ConfigDao.getDoctorId());
    /**
     * guideTreatId, GUIDE_TREAT_ID and GUIDE_TREAT_DATA refer to the same string as TREAT_ID_KEY,
     * which is what getGuideTreatId would have returned at class load.
     */
    public static final String guideTreatId = TREAT_ID_KEY, GUIDE_TREAT_ID = TREAT_ID_KEY, GUIDE_TREAT_DATA = TREAT_ID_KEY;

    /**
     * The same key as TREAT_ID_KEY, built from the doctor id current at the call.
     */
    public static String getGuideTreatId() {
        // For example, doctor id 42 gives "treatId42". Here the id comes after the prefix, whereas
        // in the guide step key it comes before the suffix.
        return String.format("%s%s", ChatConstants.TREAT_ID, ConfigDao.getDoctorId());
    }

}
