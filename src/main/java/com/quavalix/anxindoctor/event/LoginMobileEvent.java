/*
 * Carries one mobile string in a public field, stored without checks.
 */
package com.quavalix.anxindoctor.event;

public class LoginMobileEvent {

    public String mobile;

    public LoginMobileEvent(String mobile) {
        this.mobile = mobile;
    }
}
