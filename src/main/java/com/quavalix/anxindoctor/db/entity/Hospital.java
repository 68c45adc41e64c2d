/*
 * Holds one hospital row as plain strings: an id, a name, three further text values and a doctor
 * id. HospitalDao builds instances through the six-argument constructor when it reads rows, and it
 * reads them back through the getters when it writes.
 */
package com.quavalix.anxindoctor.db.entity;

import java.io.Serializable;

public class Hospital implements Serializable {

    private static final long serialVersionUID = 1L;

    private String _id;
    private String name;
    private String a1;
    private String a2;
    private String a3;
    private String doctorId;

    public Hospital() {
    }

    /**
     * Parameters follow the table's column order, and HospitalDao.readEntity passes cursor values
     * by position, so reordering these parameters would shuffle the columns.
     */
    public Hospital(String _id, String name, String a1, String a2, String a3, String doctorId) {
        this._id = _id;
        this.name = name;
        this.a1 = a1;
        this.a2 = a2;
        this.a3 = a3;
        this.doctorId = doctorId;
    }

    public Hospital(String _id, String name) {
        this._id = _id;
        this.name = name;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getA1() {
        return a1;
    }

    public void setA1(String a1) {
        this.a1 = a1;
    }

    public String getA2() {
        return a2;
    }

    public void setA2(String a2) {
        this.a2 = a2;
    }

    public String getA3() {
        return a3;
    }

    public void setA3(String a3) {
        this.a3 = a3;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
}
