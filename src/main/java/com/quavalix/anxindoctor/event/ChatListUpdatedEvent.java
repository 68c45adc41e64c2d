/*
 * Carries a list of chats and a count to listeners. The list reference is stored as passed, not
 * copied, so later changes to that list show through.
 */
package com.quavalix.anxindoctor.event;

import com.quavalix.anxindoctor.db.entity.Chat;

import java.util.List;

public class ChatListUpdatedEvent {
    /**
     * Public and mutable; it starts false and no constructor sets it.
     */
    public boolean flagged = false;
    private List<Chat> chats;
    private int count;

    public int getCount() {
        return count;
    }

    public List<Chat> getChats() {
        return chats;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setChats(List<Chat> chats) {
        this.chats = chats;
    }

    public ChatListUpdatedEvent(List<Chat> chats, int count) {
        this.chats = chats;
        this.count = count;
    }

    /**
     * Leaves count at 0, the int default.
     */
    public ChatListUpdatedEvent(List<Chat> chats) {
        this.chats = chats;
    }
}
