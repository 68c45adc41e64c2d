/*
 * Holds one INTERROGATE row: an id, st, et and a comma-joined weekdays string, plus an array view
 * of that string. The string is what InterrogateDao stores. The array is derived lazily and reset
 * whenever the string is replaced.
 */
package com.quavalix.anxindoctor.db.entity;

import android.text.TextUtils;

public class Interrogate {

    private String _id;
    private String st;
    private String et;
    private String weekdays;
    private String[] weekday;

    public Interrogate() {
    }

    public Interrogate(String _id, String st, String et, String weekdays) {
        this._id = _id;
        this.st = st;
        this.et = et;
        this.weekdays = weekdays;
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

    public void setSt(String st) {
        this.st = st;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
        // Drops the cached array so that getWeekday splits the new string instead of returning
        // stale entries.
        this.weekday = null;
    }

    /** Week days as a list; stored joined with "," in weekdays. */
    public String[] getWeekday() {
        if (weekday == null && !TextUtils.isEmpty(weekdays)) {
            // Splits once and caches the result; for example, "1,3,5" gives {"1","3","5"}. A null
            // or empty string leaves the result null.
            weekday = weekdays.split(",");
        }
        return weekday;
    }

    public void setWeekday(String[] weekday) {
        this.weekday = weekday;
        // Keeps the string in step with the array; for example, {"1","3"} becomes "1,3". A null
        // array clears weekdays too.
        this.weekdays = weekday == null ? null : TextUtils.join(",", weekday);
    }
}
