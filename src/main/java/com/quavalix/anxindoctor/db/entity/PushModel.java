/*
 * Holds one push notification as an entity that PushModelDao stores in the PUSH_MODEL table, one
 * field per column, with id as the row key. Most fields are nullable wrappers that the DAO writes
 * as SQL NULL. isShown is a primitive because its column is NOT NULL. paramsBundle is the one
 * field with no column: getParamsBundle builds it from the params string on first use and keeps
 * it. The constructors differ in which fields they fill, and the DAO uses the eighteen-argument
 * one when it loads a row.
 */
package com.quavalix.anxindoctor.db.entity;

import android.os.Bundle;

import com.quavalix.anxindoctor.biz.push.PushDataParser;

public class PushModel {

    /**
     * Integer rather than int so a row with a NULL NOTICE_ID loads as null; the int constructors
     * box their argument into it.
     */
    private Integer noticeId;
    private String msgId;
    private String title;
    private String content;
    private String style;
    private String bizId;
    private String subBizId;
    private String mUri;
    private String msgStatus;
    private Long localTime;
    private String appId;
    private Boolean isDel;
    /**
     * Row key mapped to the _id column; it stays null until PushModelDao.updateKeyAfterInsert
     * copies the inserted row id into it, and the DAO's hasKey tests exactly this field.
     */
    private Long id;
    /**
     * Kept as "startapp" by every constructor except the eighteen-argument one, which overwrites
     * it with whatever it is passed, null included.
     */
    private String type = "startapp";
    private String params;
    private String noticeSound = "";
    /**
     * Primitive so it can never be null, matching the NOT NULL IS_SHOWN column that the DAO always
     * binds.
     */
    private boolean isShown = false;
    private String docId ;

    /* 以下非推送消息字段 */
    private Bundle paramsBundle;

    public PushModel() {}

    public PushModel(Long id) {
        this.id = id;
    }

    /**
     * Fills every string field except params, type and docId with "" and sets localTime to 0 and
     * isDel to false, so these are stored as empty values rather than NULL; id stays null, so an
     * insert lets SQLite assign the row id.
     */
    public PushModel(int noticeId) {
        this.noticeId = noticeId;
        this.msgId = "";
        this.title = "";
        this.content = "";
        this.style = "";
        this.bizId = "";
        this.subBizId = "";
        this.mUri = "";
        this.msgStatus = "";
        this.localTime = 0L;
        this.appId = "";
        this.noticeSound = "";
        this.isShown = false;
        this.isDel = false;
    }

    public String getAppId() {
        return appId;
    }

    public String getBizId() {
        return bizId;
    }

    public String getContent() {
        return content;
    }

    public String getDocId() {
        return docId;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsDel() {
        return isDel;
    }

    /**
     * Reads the same field as isShown(); PushModelDao reads through this getter and writes through
     * setIsShown, while setShown is a second setter for the same value.
     */
    public boolean getIsShown() {
        return isShown;
    }

    public Long getLocalTime() {
        return localTime;
    }

    public String getMUri() {
        return this.mUri;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgStatus() {
        return msgStatus;
    }

    public Integer getNoticeId() {
        return noticeId;
    }

    public String getNoticeSound() {
        return noticeSound;
    }

    public String getParams() {
        return params;
    }

    /**
     * Parses params with PushDataParser.parsPageParams on the first call and caches the Bundle, so
     * later calls return that same object; calling setParams afterwards does not rebuild it.
     */
    public Bundle getParamsBundle() {
        if (paramsBundle == null) {
            paramsBundle = PushDataParser.parsPageParams(params);
        }
        return paramsBundle;
    }

    public String getStyle() {
        return style;
    }

    public String getSubBizId() {
        return subBizId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isShown() {
        return isShown;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsDel(Boolean isDel) {
        this.isDel = isDel;
    }

    public void setIsShown(boolean isShown) {
        this.isShown = isShown;
    }

    public void setLocalTime(Long localTime) {
        this.localTime = localTime;
    }

    public void setMUri(String mUri) {
        this.mUri = mUri;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setNoticeId(Integer noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeSound(String noticeSound) {
        this.noticeSound = noticeSound;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setShown(boolean isShown) {
        this.isShown = isShown;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setSubBizId(String subBizId) {
        this.subBizId = subBizId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Leaves out isDel, type, params and the cached Bundle.
        return "PushModel{" +
                "noticeId='" + noticeId + '\'' +
                ", msgId='" + msgId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", style='" + style + '\'' +
                ", bizId='" + bizId + '\'' +
                ", subBizId='" + subBizId + '\'' +
                ", mUri='" + mUri + '\'' +
                ", msgStatus='" + msgStatus + '\'' +
                ", localTime=" + localTime +
                ", appId='" + appId + '\'' +
                ", id=" + id +
                ", noticeSound='" + noticeSound + '\'' +
                ", isShown=" + isShown +
                ", docId='" + docId + '\'' +
                '}';
    }

    /**
     * PushModelDao.readEntity calls this with cursor columns 0 to 17 in this exact parameter
     * order, so the parameter order must follow the DAO's Properties ordinals.
     */
    public PushModel(Integer noticeId, String msgId, String title, String content, String style, String bizId, String subBizId, String mUri, String msgStatus, Long localTime, String appId, Boolean isDel, Long id, String type, String params, String noticeSound, boolean isShown, String docId) {
        this.noticeId = noticeId;
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.style = style;
        this.bizId = bizId;
        this.subBizId = subBizId;
        this.mUri = mUri;
        this.msgStatus = msgStatus;
        this.localTime = localTime;
        this.appId = appId;
        this.isDel = isDel;
        this.id = id;
        this.type = type;
        this.params = params;
        this.noticeSound = noticeSound;
        this.isShown = isShown;
        this.docId = docId;
    }

    /**
     * Same as the full constructor without type and params: type keeps its "startapp" default and
     * params stays null.
     */
    public PushModel(int noticeId, String msgId, String title, String content, String style, String bizId, String subBizId, String mUri, String msgStatus, Long localTime, String appId, Boolean isDel, Long id, String noticeSound, boolean isShown, String docId) {
        this.noticeId = noticeId;
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.style = style;
        this.bizId = bizId;
        this.subBizId = subBizId;
        this.mUri = mUri;
        this.msgStatus = msgStatus;
        this.localTime = localTime;
        this.appId = appId;
        this.isDel = isDel;
        this.id = id;
        this.noticeSound = noticeSound;
        this.isShown = isShown;
        this.docId = docId;
    }
}
