/*
 * Holds a medical case summary: patient name, sex, ageTimestamp, department, the doctor's
 * opinions, a ct timestamp and a list of Diagnosisillness entries. Every member is a plain getter
 * or setter that stores or returns the given value, with no checks or conversion. The primitive
 * fields read as 0 and the strings and list read as null until set.
 */
package com.quavalix.anxindoctor.vo;

import com.quavalix.anxindoctor.db.entity.Diagnosisillness;

import java.util.List;

public class MedicalCase {

    private long ageTimestamp;
    private String docOpinions;
    private String deptName;
    private String patientName;
    private long ct;
    private int sex;
    /**
     * Returned as stored, not copied, and null until setIllnessList is called.
     */
    private List<Diagnosisillness> illnessList;

    public long getAgeTimestamp() {
        return ageTimestamp;
    }

    public long getCt() {
        return ct;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDocOpinions() {
        return docOpinions;
    }

    public List<Diagnosisillness> getIllnessList() {
        return illnessList;
    }

    public String getPatientName() {
        return patientName;
    }

    public int getSex() {
        return sex;
    }

    public void setAgeTimestamp(long ageTimestamp) {
        this.ageTimestamp = ageTimestamp;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDocOpinions(String docOpinions) {
        this.docOpinions = docOpinions;
    }

    public void setIllnessList(List<Diagnosisillness> illnessList) {
        this.illnessList = illnessList;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
