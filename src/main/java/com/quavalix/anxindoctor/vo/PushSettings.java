/*
 * Holds four boolean notification switches: open, SMS, sound and vibrate. Each starts false until
 * its setter is called.
 */
package com.quavalix.anxindoctor.vo;

public class PushSettings {
    private boolean isOpen;
    private boolean isSendSms;
    private boolean isSound;
    private boolean isVibrate;

    public boolean isOpen() {
        return this.isOpen;
    }

    public boolean isSendSms() {
        return this.isSendSms;
    }

    public boolean isSound() {
        return this.isSound;
    }

    public boolean isVibrate() {
        return this.isVibrate;
    }

    /**
     * Unlike the other three setters, this one keeps the "Is" prefix in its name.
     */
    public void setIsSendSms(boolean isSendSms) {
        this.isSendSms = isSendSms;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setSound(boolean isSound) {
        this.isSound = isSound;
    }

    public void setVibrate(boolean isVibrate) {
        this.isVibrate = isVibrate;
    }
}
