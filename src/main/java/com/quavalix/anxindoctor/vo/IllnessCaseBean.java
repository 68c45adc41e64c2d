/*
 * Holds a patient header (birth, icon, name, sex) plus a list of case entries. Each entry is a
 * static nested ListBean, so entries can be created without an enclosing IllnessCaseBean. All
 * accessors are plain getters and setters, and nothing is checked or converted. The int fields
 * read as 0 and the strings and list read as null until set.
 */
package com.quavalix.anxindoctor.vo;

import java.util.List;

public class IllnessCaseBean {

    /**
     * Stored as an int, not a long.
     */
    private int birth;
    private String icon;
    private String patientName;
    private int sex;
    /**
     * Null until setList is called; it is returned as stored.
     */
    private List<ListBean> list;

    public int getBirth() {
        return birth;
    }

    public String getIcon() {
        return icon;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getPatientName() {
        return patientName;
    }

    public int getSex() {
        return sex;
    }

    public void setBirth(int birth) {
        this.birth = birth;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Static nested, so it can be built on its own, with no reference to the enclosing bean.
     */
    public static class ListBean {

        private String bizId;
        private String chiefComplaint;
        private int ct;
        private String illnessCaseId;
        private String illnessDes;
        /**
         * An int flag whose values are not interpreted anywhere in this class.
         */
        private int isAdded;

        public String getBizId() {
            return bizId;
        }

        public String getChiefComplaint() {
            return chiefComplaint;
        }

        public int getCt() {
            return ct;
        }

        public String getIllnessCaseId() {
            return illnessCaseId;
        }

        public String getIllnessDes() {
            return illnessDes;
        }

        public int getIsAdded() {
            return isAdded;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }

        public void setChiefComplaint(String chiefComplaint) {
            this.chiefComplaint = chiefComplaint;
        }

        public void setCt(int ct) {
            this.ct = ct;
        }

        public void setIllnessCaseId(String illnessCaseId) {
            this.illnessCaseId = illnessCaseId;
        }

        public void setIllnessDes(String illnessDes) {
            this.illnessDes = illnessDes;
        }

        public void setIsAdded(int isAdded) {
            this.isAdded = isAdded;
        }
    }
}
