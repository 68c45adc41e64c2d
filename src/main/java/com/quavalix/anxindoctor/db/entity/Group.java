/*
 * Serializable group entity that holds patient ids in two forms: a comma-joined strPatients
 * string, which GroupDao stores, and a list built from that string. getPatients splits the string
 * the first time it is called and caches the list. setPatients replaces the list without touching
 * strPatients, so the two forms can differ.
 */
package com.quavalix.anxindoctor.db.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Group implements Serializable {

    /**
     * Public mutable flag that is not among the columns GroupDao stores. It appears only in
     * toString.
     */
    public boolean checkEx;

    private String groupId;

    private String name;

    private String doctor;

    private Long ct;
    private static final long serialVersionUID = -1L;
    /**
     * Cache filled by getPatients or setPatients. It is not stored in the database.
     */
    private List<String> patients;

    private String strPatients;

    public Group() {
    }

    public Group(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Argument order matches column order, which lets GroupDao.readEntity build a Group straight
     * from a cursor row.
     */
    public Group(String groupId, String name, String doctor, String strPatients, Long ct) {
        this.groupId = groupId;
        this.name = name;
        this.doctor = doctor;
        this.strPatients = strPatients;
        this.ct = ct;
    }


    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public Long getCt() {
        return ct;
    }

    public void setCt(Long ct) {
        this.ct = ct;
    }

    public void setPatients(List<String> patients) {
        this.patients = patients;
    }

    /**
     * Splits on the first call. For example, strPatients "p1,p2" becomes ["p1","p2"], and later
     * calls return that same list. If strPatients is null or empty, patients stays null, null is
     * returned, and the split is tried again on the next call.
     */
    public List<String> getPatients() {
        if (patients == null) {
            String strPatient = getStrPatients();
            List<String> list = new ArrayList<String>();
            if (!TextUtils.isEmpty(strPatient)) {
                list.addAll(Arrays.asList(TextUtils.split(strPatient, ",")));
                setPatients(list);
            }
        }
        return patients;
    }

    /**
     * Prints the cached list rather than strPatients, so patients shows null until getPatients or
     * setPatients has run.
     */
    @Override
    public String toString() {
        return "Group{" +
                "checkEx=" + checkEx +
                ", groupId='" + groupId + '\'' +
                ", name='" + name + '\'' +
                ", doctor='" + doctor + '\'' +
                ", ct=" + ct +
                ", patients=" + patients +
                '}';
    }

    public String getStrPatients() {
        return strPatients;
    }

    public void setStrPatients(String strPatients) {
        this.strPatients = strPatients;
    }
}
