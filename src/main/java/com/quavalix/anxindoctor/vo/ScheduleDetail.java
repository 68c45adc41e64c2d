/*
 * Holds st and et, fixed by the constructor, plus an _id that can be set afterwards; there is no
 * no-arg constructor.
 */
package com.quavalix.anxindoctor.vo;

public class ScheduleDetail {
    private String _id;
    private String st;
    private String et;

    public ScheduleDetail(String st, String et) {
        this.st = st;
        this.et = et;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getSt() {
        return st;
    }

    public String getEt() {
        return et;
    }
}
