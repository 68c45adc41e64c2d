package com.quavalix.anxindoctor.event;

import com.quavalix.anxindoctor.db.entity.Recipe;

/**
 * A message for the open chat screen to send. id, body and content hold the same value (the
 * business id or text). Each chat tests its own field: the consult chat code (4/8), the treat chat
 * kind (2), the guide chat and the revisit chat type (2, 6), the quick chat category (5); type 9
 * is an article for all. The five-value form is a prescription or suggestion card made from a
 * treat, guide or quick chat (their kind, type and category); its first number is the consult
 * chat's code, which gets its card from the server.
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

    public SendMessageEvent(String id, int code, boolean isEnd, String note, String path) {
        this(id, code, 2);
        this.category = 5;
        this.isEnd = isEnd;
        this.note = note;
        this.title = note;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    /** A card carrying a recipe shows as the treat log's 电子处方 (5). */
    public int getLogType() {
        return recipe != null ? 5 : type;
    }

    public int getBizType() {
        return type;
    }

    public int getExtra() {
        return getLogType();
    }
}
