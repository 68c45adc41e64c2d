package com.quavalix.anxindoctor.event;

import com.quavalix.anxindoctor.db.entity.Chat;
import java.util.List;

/**
 * Holds a list of chats given at construction; the getter returns that same reference without
 * copying it.
 */
public class ChatListEvent {
    private List<Chat> chats;

    public ChatListEvent(List<Chat> chats) {
        this.chats = chats;
    }

    public List<Chat> getChats() {
        return chats;
    }
}
