/*
 * Holds one question and its answer, with asking and answering details, praise and view counts,
 * voice data and asker profile fields, as plain getters and setters with no logic. The 14-argument
 * constructor fills exactly the fields that AskAnswerDao reads from and writes to the ASK_ANSWER
 * table, in the same order. The fields from isRelay onward are never stored by that DAO and can
 * only be filled through setters.
 */
package com.quavalix.anxindoctor.db.entity;

public class AskAnswer {
    public static final int REQUEST_CODE_ADD = 99;
    /**
     * These four values are static but not final, so any code can reassign them and every reader
     * then sees the new value; comparisons against status or question type depend on them staying
     * at 1 and 2.
     */
    public static int ASK_TYPE_ASSIGN = 1;       // 指定医生问题
    public static int ASKTYPE_NORMAL = 2;        // 随机问题
    public static int STATUS_WAIT = 1;           // 等待
    public static int STATUS_ING = 2;            // 进行中

    // 问题id
    private String questionId;
    // 问题描述
    private String questionDes;
    // 默认回复类型
    private Integer defaultAnswerType;
    // 状态
    private Integer status;
    // 问题类型
    private Integer questionType;
    // 答复类型
    private Integer answerType;
    // 答复描述或者语音文件名称
    private String answerDes;
    /**
     * Boxed like the other numeric persisted fields, so null means no value; AskAnswerDao stores
     * it in the VOICE_TIMES INTEGER column and writes NULL when it is null.
     */
    private Integer voiceTimes;
    // 点赞数
    private Integer praiseCount;
    // 围观数量
    private Integer viewCount;

    /**
     * Stored by AskAnswerDao as a long in ASK_TIME; its unit and epoch are fixed by whoever fills
     * it, not by this class.
     */
    private Long askTime;

    // 应答时间
    private Long answerTime;
    // 剩余时间
    private Long remainTimes;
    // 语音回复的文件名称
    private String voiceFileName;
    /**
     * From here down the fields lie outside AskAnswerDao's columns, so they live only in memory.
     * The int flags default to 0 rather than null, so an unset flag cannot be told apart from an
     * explicit 0.
     */
    private int isRelay;
    private int isFreeAppoint;
    private String name;
    private String sex;
    private String editHint;
    private String birth;
    private String icon;
    // 是否匿名提问
    private int isAnonymity;
    private String pid;


    public String getAnswerDes() {
        return this.answerDes;
    }

    public Long getAnswerTime() {
        return this.answerTime;
    }

    public Integer getAnswerType() {
        return this.answerType;
    }

    public Long getAskTime() {
        return this.askTime;
    }

    public String getBirth() {
        return this.birth;
    }

    public Integer getDefaultAnswerType() {
        return this.defaultAnswerType;
    }

    public String getEditHint() {
        return editHint;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getIsAnonymity() {
        return this.isAnonymity;
    }

    public int getIsFreeAppoint() {
        return this.isFreeAppoint;
    }

    public int getIsRelay() {
        return this.isRelay;
    }

    public String getName() {
        return this.name;
    }

    public String getPid() {
        return this.pid;
    }

    public Integer getPraiseCount() {
        return this.praiseCount;
    }

    public String getQuestionDes() {
        return this.questionDes;
    }

    public String getQuestionId() {
        return this.questionId;
    }

    public Integer getQuestionType() {
        return this.questionType;
    }

    public Long getRemainTimes() {
        return this.remainTimes;
    }

    public String getSex() {
        return this.sex;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Integer getViewCount() {
        return this.viewCount;
    }

    public String getVoiceFileName() {
        return this.voiceFileName;
    }

    public Integer getVoiceTimes() {
        return this.voiceTimes;
    }

    public void setAnswerDes(String answerDes) {
        this.answerDes = answerDes;
    }

    public void setAnswerTime(Long answerTime) {
        this.answerTime = answerTime;
    }

    public void setAnswerType(Integer answerType) {
        this.answerType = answerType;
    }

    public void setAskTime(Long askTime) {
        this.askTime = askTime;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setDefaultAnswerType(Integer defaultAnswerType) {
        this.defaultAnswerType = defaultAnswerType;
    }

    public void setEditHint(String editHint) {
        this.editHint = editHint;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsAnonymity(int isAnonymity) {
        this.isAnonymity = isAnonymity;
    }

    public void setIsFreeAppoint(int isFreeAppoint) {
        this.isFreeAppoint = isFreeAppoint;
    }

    public void setIsRelay(int isRelay) {
        this.isRelay = isRelay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPraiseCount(Integer praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setQuestionDes(String questionDes) {
        this.questionDes = questionDes;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionType(Integer questionType) {
        this.questionType = questionType;
    }

    public void setRemainTimes(Long remainTimes) {
        this.remainTimes = remainTimes;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public void setVoiceFileName(String voiceFileName) {
        this.voiceFileName = voiceFileName;
    }

    public void setVoiceTimes(Integer voiceTimes) {
        this.voiceTimes = voiceTimes;
    }

    /**
     * Leaves every field at its default: null for the boxed and String fields, 0 for the int
     * flags.
     */
    public AskAnswer() {
    }

    /**
     * Sets only the primary key value used by AskAnswerDao; every other field keeps its default.
     */
    public AskAnswer(String questionId) {
        this.questionId = questionId;
    }

    /**
     * Parameter order matches the DAO's column ordinals 0 to 13, which AskAnswerDao.readEntity
     * relies on when it passes cursor values by position; since several neighbouring parameters
     * share a type, a reordering would compile and silently put values into the wrong fields.
     */
    public AskAnswer(String questionId, String questionDes, Integer defaultAnswerType, Integer status, Integer questionType, Integer answerType, String answerDes, Integer voiceTimes, Integer praiseCount, Integer viewCount, Long askTime, Long answerTime, Long remainTimes, String voiceFileName) {
        this.questionId = questionId;
        this.questionDes = questionDes;
        this.defaultAnswerType = defaultAnswerType;
        this.status = status;
        this.questionType = questionType;
        this.answerType = answerType;
        this.answerDes = answerDes;
        this.voiceTimes = voiceTimes;
        this.praiseCount = praiseCount;
        this.viewCount = viewCount;
        this.askTime = askTime;
        this.answerTime = answerTime;
        this.remainTimes = remainTimes;
        this.voiceFileName = voiceFileName;
    }


}
