package com.quavalix.anxindoctor.db.entity;

public class Unread {

    private String id;
    private int type;

    public Unread() {
    }

    public Unread(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
