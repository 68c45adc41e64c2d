/*
 * Holds a certification record of auth id, name, ID card number and mobile number; only authId has
 * a setter, so the other fields are read-only through this class.
 */
package com.quavalix.anxindoctor.vo;

public class PhoneCertificationInfo {
    private String authId;
    private String name;
    private String IDCard;
    private String mobile;

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getName() {
        return name;
    }

    public String getIDCard() {
        return IDCard;
    }

    public String getMobile() {
        return mobile;
    }
}
