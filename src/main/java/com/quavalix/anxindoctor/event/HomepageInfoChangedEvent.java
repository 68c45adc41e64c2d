/*
 * Carries a public int code and message, both set together at construction.
 */
package com.quavalix.anxindoctor.event;

public class HomepageInfoChangedEvent {
    public int code;
    public String message;

    public HomepageInfoChangedEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
