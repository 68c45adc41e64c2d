package com.quavalix.anxindoctor.db.entity;

/**
 * One row of the doctor's prescription list (prescribeList), as the server sends it.
 */
public class PrescribeItemModel {
    private String prescriptionId;
    private int type;
    private String presNum;
    private String name;
    private int sex;
    private long birth;
    private String icon;
    private long ct;
    private String url;

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public int getType() {
        return type;
    }

    public String getPresNum() {
        return presNum;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public long getBirth() {
        return birth;
    }

    public String getIcon() {
        return icon;
    }

    public long getCt() {
        return ct;
    }

    public String getUrl() {
        return url;
    }
}
