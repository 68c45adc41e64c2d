/*
 * Describes one work item as a plain data holder: ids, icon URL and type, titles, a prompt
 * message, a function code, detail text, a pay-user type and a ct value. Some fields are boxed
 * while their getters return primitives, so those getters unbox. toString lists every field except
 * ct for logging.
 */
package com.quavalix.anxindoctor.vo;

public class WorkInfo {
    private String  bizId;
    private String  iconUrl;
    private Integer iconType;
    private String  title;
    private String  subTitle;
    private String  promptMsg;
    private String  funcCode;
    private String  detail;
    /**
     * Defaults to 0, so getPayUserType returns 0 when it is never set.
     */
    private Integer payUserType = 0;
    /**
     * Boxed and null by default, so getCt throws NullPointerException on unboxing unless setCt ran
     * first.
     */
    private Long    ct;

    public String getBizId() {
        return bizId;
    }

    public long getCt() {
        return ct;
    }

    public String getDetail() {
        return detail;
    }

    public String getFuncCode() {
        return funcCode;
    }

    /**
     * Unboxes iconType, so it throws NullPointerException if neither setIconType overload was
     * called.
     */
    public int getIconType() {
        return iconType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getPayUserType() {
        return payUserType;
    }

    public String getPromptMsg() {
        return promptMsg;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setFuncCode(String funcCode) {
        this.funcCode = funcCode;
    }

    public void setIconType(Integer iconType) {
        this.iconType = iconType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPayUserType(int payUserType) {
        this.payUserType = payUserType;
    }

    public void setPromptMsg(String promptMsg) {
        this.promptMsg = promptMsg;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "WorkInfo{" +
                "bizId='" + bizId + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", iconType=" + iconType +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", promptMsg='" + promptMsg + '\'' +
                ", funcCode='" + funcCode + '\'' +
                ", detail='" + detail + '\'' +
                ", payUserType=" + payUserType +
                '}';
    }

    /**
     * An int argument binds to this overload and an Integer argument binds to the one above; both
     * store into the same boxed field.
     */
    public void setIconType(int iconType) {
        this.iconType = iconType;
    }
}
