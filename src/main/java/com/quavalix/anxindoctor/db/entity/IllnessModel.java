/*
 * Holds one illness record as an id and a name. IllnessModelDao keys rows by the id and builds
 * instances through the two-argument constructor in column order.
 */
package com.quavalix.anxindoctor.db.entity;

import java.io.Serializable;

public class IllnessModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String illnessId;
    private String illnessName;

    public IllnessModel() {
    }

    /**
     * Parameter order matches the column order IllnessModelDao.readEntity reads in.
     */
    public IllnessModel(String illnessId, String illnessName) {
        this.illnessId = illnessId;
        this.illnessName = illnessName;
    }

    public String getIllnessId() {
        return illnessId;
    }

    public void setIllnessId(String illnessId) {
        this.illnessId = illnessId;
    }

    public String getIllnessName() {
        return illnessName;
    }

    public void setIllnessName(String illnessName) {
        this.illnessName = illnessName;
    }
}
