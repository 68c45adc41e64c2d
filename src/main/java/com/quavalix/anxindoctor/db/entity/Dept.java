/*
 * Department record whose four string fields are stored by DeptDao, with _id as the key. It also
 * holds a list of sub-departments that is never written to the database.
 */
package com.quavalix.anxindoctor.db.entity;

import java.io.Serializable;
import java.util.List;

public class Dept implements Serializable {

    private static final long serialVersionUID = 1L;

    private String _id;
    private String deptId;
    private String name;
    private String doctorId;
    /** Sub-departments as the server sends them; not stored. */
    private List<Dept> list;

    public Dept() {
    }

    /**
     * Full constructor in column order, used by DeptDao.readEntity when loading a row.
     */
    public Dept(String _id, String deptId, String name, String doctorId) {
        this._id = _id;
        this.deptId = deptId;
        this.name = name;
        this.doctorId = doctorId;
    }

    /**
     * Leaves deptId and doctorId null, so saving such an object writes NULL into those columns.
     */
    public Dept(String _id, String name) {
        this._id = _id;
        this.name = name;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public List<Dept> getList() {
        return list;
    }

    public void setList(List<Dept> list) {
        this.list = list;
    }
}
