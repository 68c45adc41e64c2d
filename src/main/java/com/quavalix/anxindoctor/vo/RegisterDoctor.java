/*
 * Read-only registration data: a name plus a department, a hospital and a title, each given as an
 * id and a display name.
 */
package com.quavalix.anxindoctor.vo;

public class RegisterDoctor {
    private String name;
    /**
     * Each id field pairs with the name field after it; the class keeps no link between them, so
     * both must be updated together.
     */
    private String deptId;
    private String deptName;
    private String hospitalId;
    private String hospitalName;
    private String titleId;
    private String titleName;

    public String getName() {
        return name;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getTitleName() {
        return titleName;
    }
}
