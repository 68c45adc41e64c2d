/*
 * Holds the login session state and the certification status, with constants naming the status
 * codes that auditStatus is compared against.
 */
package com.quavalix.anxindoctor.vo;

public class Config {
    private boolean isLogin;
    private int auditStatus;    //认证状态 0-未认证，1-审核通过， 2-审核未通过 3修改 5资料完善
    /**
     * The login id and account start as empty strings rather than null, so their getters return ""
     * until set.
     */
    private String curLoginId = "";
    private String curLoginAccount = "";
    /**
     * 认证状态 0-未认证，1-审核通过， 2-审核未通过 3修改 5资料完善
     */
    public static final int WAIT = 0;
    /**
     * WAIT through EXCEPTION are plain int codes 0 to 4. auditStatus is a plain int, so nothing
     * restricts it to these values.
     */
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
    public static final int PAUSE = 3; //该状态暂停
    public static final int EXCEPTION = 4; //该状态服务异常，需要在线问诊按钮去认证

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getCurLoginAccount() {
        return curLoginAccount;
    }

    public String getCurLoginId() {
        return curLoginId;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setCurLoginAccount(String curLoginAccount) {
        this.curLoginAccount = curLoginAccount;
    }

    public void setCurLoginId(String curLoginId) {
        this.curLoginId = curLoginId;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }
}
