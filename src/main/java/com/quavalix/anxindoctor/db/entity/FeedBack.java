/*
 * Holds a feedback record with string _id, type and content plus a long mt; the four-argument
 * constructor sets them in that order, and the accessors just read and write the fields.
 */
package com.quavalix.anxindoctor.db.entity;

public class FeedBack {

    private String _id;
    private String type;
    private String content;
    /**
     * Primitive, so it stays 0 unless set.
     */
    private long mt;

    public FeedBack() {
    }

    public FeedBack(String _id, String type, String content, long mt) {
        this._id = _id;
        this.type = type;
        this.content = content;
        this.mt = mt;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getMt() {
        return mt;
    }

    public void setMt(long mt) {
        this.mt = mt;
    }
}
