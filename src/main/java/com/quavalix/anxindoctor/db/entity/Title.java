/*
 * A Serializable holder of three strings (_id, name, doctorId); each constructor sets only the
 * fields it takes, and the rest stay null.
 */
package com.quavalix.anxindoctor.db.entity;

import java.io.Serializable;

public class Title implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable when the class changes in
     * compatible ways.
     */
    private static final long serialVersionUID = -1L;

    /**
     * 医生身份表
     */

    private String _id;

    private String name;

    private String doctorId;

    public Title() {
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getName() {
        return this.name;
    }

    public String get_id() {
        return this._id;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Sets only doctorId; _id and name stay null.
     */
    public Title(String doctorId) {
        this.doctorId = doctorId;
    }

    public Title(String _id, String name) {
        this._id = _id;
        this.name = name;
    }

    public Title(String _id, String name, String doctorId) {
        this._id = _id;
        this.name = name;
        this.doctorId = doctorId;
    }
}
