package com.quavalix.anxindoctor.event;

import com.quavalix.anxindoctor.db.entity.Recipe;

/**
 * A message for the open chat screen to send. id, body and content hold the same value (the
 * business id or text); type, kind and category the kind of message.
 */
public class SendMessageEvent {
    public String id;
    public String body;
    public String content;
    public int type;
    public int kind;
    public int category;
    public int code;
    public String title;
    public String note;
    public String path;
    public boolean isEnd;
    public Recipe extra;
    public Recipe recipe;
    public int recipeType;

    public SendMessageEvent(String id, int type) {
        this.id = id;
        this.body = id;
        this.content = id;
        this.type = type;
        this.kind = type;
        this.category = type;
        this.code = type;
    }

    public SendMessageEvent(String id, int code, int type) {
        this(id, type);
        this.code = code;
    }

    public SendMessageEvent(String id, int type, boolean isEnd, String note, String path) {
        this(id, type);
        this.isEnd = isEnd;
        this.note = note;
        this.title = note;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public int getLogType() {
        return type;
    }

    public int getBizType() {
        return type;
    }

    public int getExtra() {
        return type;
    }
}
