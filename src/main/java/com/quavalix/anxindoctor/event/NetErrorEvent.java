/*
 * Pairs a message with an int code, both fixed at construction and read only through getters; same
 * shape as NetEvent.
 */
package com.quavalix.anxindoctor.event;

public class NetErrorEvent {
    private String message;
    private int code;

    public NetErrorEvent(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
