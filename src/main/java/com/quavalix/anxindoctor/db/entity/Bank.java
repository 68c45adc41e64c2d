/*
 * Plain data holder for a bank record with an _id string, an mt number, a full name and a short
 * name, exposed through getters and setters with no logic.
 */
package com.quavalix.anxindoctor.db.entity;

public class Bank {

    private String _id;
    private Long mt;
    private String name;
    private String shortName;

    public Bank() {
    }

    public Long getMt() {
        return mt;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String get_id() {
        return _id;
    }

    public void setMt(Long mt) {
        this.mt = mt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public Bank(String _id, Long mt, String name, String shortName) {
        this._id = _id;
        this.mt = mt;
        this.name = name;
        this.shortName = shortName;
    }

    /**
     * Sets only _id; mt, name and shortName stay null until set.
     */
    public Bank(String _id) {
        this._id = _id;
    }
}
