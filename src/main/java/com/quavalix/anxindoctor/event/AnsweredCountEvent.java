/*
 * Wraps one int count in a public field that receivers can reassign.
 */
package com.quavalix.anxindoctor.event;

public class AnsweredCountEvent {

    public int count;

    public AnsweredCountEvent(int count) {
        this.count = count;
    }
}
