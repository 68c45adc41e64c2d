/*
 * Holds one notice as a plain bean; NoticeDao persists nine of its fields as the columns of the
 * NOTICE table, and the tenth, detail, lives only in memory. A notice loaded from the table gets
 * its Detail built on the first getDetail call from content and topImageUrl. A notice handed a
 * Detail through setDetail keeps that object instead.
 */
package com.quavalix.anxindoctor.db.entity;

import com.quavalix.anxindoctor.vo.Detail;

public class Notice {

    private String msgId;
    private int msgType;
    private String title;
    private String icon;
    private long createTime;
    private int isRead;
    private int openType;
    private String content;
    private String topImageUrl;
    /**
     * Not a column: NoticeDao neither binds nor reads it, so it is null after loading until
     * getDetail fills it.
     */
    private Detail detail;

    public Notice() {
    }

    /**
     * Argument order matches the NOTICE column order, and NoticeDao.readEntity passes cursor
     * columns offset+0 through offset+8 in this order, so reordering either side breaks loading.
     */
    public Notice(String msgId, int msgType, String title, String icon, long createTime, int isRead, int openType, String content, String topImageUrl) {
        this.msgId = msgId;
        this.msgType = msgType;
        this.title = title;
        this.icon = icon;
        this.createTime = createTime;
        this.isRead = isRead;
        this.openType = openType;
        this.content = content;
        this.topImageUrl = topImageUrl;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopImageUrl() {
        return topImageUrl;
    }

    public void setTopImageUrl(String topImageUrl) {
        this.topImageUrl = topImageUrl;
    }

    /** The server sends a detail object; a stored notice rebuilds it from its content columns. */
    public Detail getDetail() {
        // Built once and cached: a later setContent or setTopImageUrl does not change an existing
        // Detail, while setDetail(null) makes the next call rebuild it.
        if (detail == null) {
            detail = new Detail(content, topImageUrl);
        }
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }
}
