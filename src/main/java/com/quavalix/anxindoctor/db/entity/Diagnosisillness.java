/*
 * Stored illness entry keyed by illnessId, with a name, an illnessNO string and a numeric time.
 * Unlike City and Dept it does not implement Serializable.
 */
package com.quavalix.anxindoctor.db.entity;

public class Diagnosisillness {

    private String illnessId;
    private String name;
    private String illnessNO;
    /**
     * A primitive, so it is 0 until set and always has a value to store in the NOT NULL TIME
     * column.
     */
    private long time;

    public Diagnosisillness() {
    }

    public Diagnosisillness(String illnessId, String name, String illnessNO, long time) {
        this.illnessId = illnessId;
        this.name = name;
        this.illnessNO = illnessNO;
        this.time = time;
    }

    public String getIllnessId() {
        return illnessId;
    }

    public void setIllnessId(String illnessId) {
        this.illnessId = illnessId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIllnessNO() {
        return illnessNO;
    }

    public void setIllnessNO(String illnessNO) {
        this.illnessNO = illnessNO;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
