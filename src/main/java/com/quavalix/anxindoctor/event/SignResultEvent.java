/*
 * Carries two booleans, primary and secondary, both public and also reachable through getters and
 * setters.
 */
package com.quavalix.anxindoctor.event;

public class SignResultEvent {

    /**
     * 第二标志
     */
    public boolean secondary = false;

    /**
     * 第一标志
     */
    public boolean primary;

    /**
     * Leaves secondary false; the two-argument constructor sets both flags.
     */
    public SignResultEvent(boolean primary) {
        this.primary = primary;
    }


    public boolean isSecondary() {
        return secondary;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setSecondary(boolean secondary) {
        this.secondary = secondary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public SignResultEvent(boolean primary, boolean secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
