/*
 * Read-only trio of Strings: a sick id, a sick name and a disease id, with no setters.
 */
package com.quavalix.anxindoctor.vo;

public class LastSick {
    private String sickId;
    private String sickName;
    private String diseaseId;

    public String getSickId() {
        return sickId;
    }

    public String getSickName() {
        return sickName;
    }

    public String getDiseaseId() {
        return diseaseId;
    }
}
