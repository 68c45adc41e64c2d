/*
 * Pairs a message with an int code, both set once by the constructor; the same fields and getters
 * as NetErrorEvent.
 */
package com.quavalix.anxindoctor.event;

public class NetEvent {
    private String message;
    private int code;

    public NetEvent(String message, int code) {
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
