/*
 * Wraps one int count in a public field set at construction.
 */
package com.quavalix.anxindoctor.event;

public class ChatUnreadEvent {
    public int count;

    public ChatUnreadEvent(int count) {
        this.count = count;
    }
}
