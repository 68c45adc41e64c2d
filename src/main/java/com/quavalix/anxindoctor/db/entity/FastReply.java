/*
 * Holds one fast-reply record as seven fields and is Serializable, so instances can be written
 * with Java object serialization. Apart from the empty constructor and the seven-argument one,
 * which sets every field in declaration order, the methods only get and set fields.
 */
package com.quavalix.anxindoctor.db.entity;

import java.io.Serializable;

public class FastReply implements Serializable {

    /**
     * Version number checked during deserialization; changing it makes streams written with the
     * old value fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String _id;
    private String reply;
    private String doctor;
    /**
     * A String rather than a boolean, so any text value is stored as is.
     */
    private String isDeleted;
    private String pic;
    private String savename;
    /**
     * Primitive long, so it reads 0 when not set.
     */
    private long ct;

    public FastReply() {
    }

    public FastReply(String _id, String reply, String doctor, String isDeleted, String pic, String savename, long ct) {
        this._id = _id;
        this.reply = reply;
        this.doctor = doctor;
        this.isDeleted = isDeleted;
        this.pic = pic;
        this.savename = savename;
        this.ct = ct;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSavename() {
        return savename;
    }

    public void setSavename(String savename) {
        this.savename = savename;
    }

    public long getCt() {
        return ct;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }
}
