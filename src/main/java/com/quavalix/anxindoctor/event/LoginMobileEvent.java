package com.quavalix.anxindoctor.event;

public class LoginMobileEvent {

    public String text;

    public LoginMobileEvent(String text) {
        this.text = text;
    }
}
