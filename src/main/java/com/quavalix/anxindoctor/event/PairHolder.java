package com.quavalix.anxindoctor.event;

/**
 * Pairs an int code with a message; both are public and reassignable.
 */
public class PairHolder {
    public int code;
    public String message;

    public PairHolder(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
