/*
 * Carries two public booleans. The constructors only ever set first, so second stays false until
 * assigned directly.
 */
package com.quavalix.anxindoctor.event;

public class UnreadChatsEvent {

    public boolean first = false;

    public boolean second = false;

    public UnreadChatsEvent(boolean first) {
        this.first = first;
    }

    public UnreadChatsEvent() {

    }
}
