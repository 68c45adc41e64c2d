/*
 * Holds a patient-described illness record: age timestamp, sex, name, allergy, family, operation
 * and drug history, pregnancy details and free text. It also carries a drug list and two separate
 * image lists. LogBean.getIllnessDes builds one of these by parsing the extension JSON of a log.
 * The only accessor that goes beyond get or set is getDrugList, which never returns null.
 */
package com.quavalix.anxindoctor.vo;

import java.util.ArrayList;
import java.util.List;

public class IllnessDes {

    private long ageTimestamp;
    private String allergy;
    private String content;
    private long ct;
    private String currentDrug;
    private String familyIllness;
    private String illTimes;
    private String illnessDesId;
    /**
     * A plain int; pregnantDes is kept separately, and neither field is derived from the other.
     */
    private int isPregnant;
    private String operation;
    private String patientName;
    private int sex;
    private String illnessDes;
    private String pregnantDes;

    private List<LogDrug> drugList;
    /**
     * images and illnessImages are two distinct lists. The ImageLogs accessors below read and
     * write illnessImages, not images.
     */
    private List<ImageLog> images;
    private List<ImageLog> illnessImages;

    public long getAgeTimestamp() {
        return ageTimestamp;
    }

    public String getAllergy() {
        return allergy;
    }

    public String getContent() {
        return content;
    }

    public long getCt() {
        return ct;
    }

    public String getCurrentDrug() {
        return currentDrug;
    }

    public List<LogDrug> getDrugList() {
        // Returns a new empty list when none is stored, without saving it. Items added to that
        // returned list are lost, because the field stays null until setDrugList is called.
        return drugList == null ? new ArrayList<>() : drugList;
    }

    public String getFamilyIllness() {
        return familyIllness;
    }

    public String getIllTimes() {
        return illTimes;
    }

    public String getIllnessDes() {
        return illnessDes;
    }

    public String getIllnessDesId() {
        return illnessDesId;
    }

    public List<ImageLog> getImageLogs() {
        // Returns the illnessImages field and may be null; unlike getDrugList, there is no
        // empty-list fallback.
        return illnessImages;
    }

    public List<ImageLog> getImages() {
        return images;
    }

    public int getIsPregnant() {
        return isPregnant;
    }

    public String getOperation() {
        return operation;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPregnantDes() {
        return pregnantDes;
    }

    public int getSex() {
        return sex;
    }

    public void setAgeTimestamp(long ageTimestamp) {
        this.ageTimestamp = ageTimestamp;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public void setCurrentDrug(String currentDrug) {
        this.currentDrug = currentDrug;
    }

    public void setDrugList(List<LogDrug> drugList) {
        this.drugList = drugList;
    }

    public void setFamilyIllness(String familyIllness) {
        this.familyIllness = familyIllness;
    }

    public void setIllTimes(String illTimes) {
        this.illTimes = illTimes;
    }

    public void setIllnessDes(String illnessDes) {
        this.illnessDes = illnessDes;
    }

    public void setIllnessDesId(String illnessDesId) {
        this.illnessDesId = illnessDesId;
    }

    public void setImageLogs(List<ImageLog> illnessImages) {
        // Writes illnessImages, the field behind getImageLogs, and leaves images unchanged.
        this.illnessImages = illnessImages;
    }

    public void setImages(List<ImageLog> images) {
        this.images = images;
    }

    public void setIsPregnant(int isPregnant) {
        this.isPregnant = isPregnant;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPregnantDes(String pregnantDes) {
        this.pregnantDes = pregnantDes;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
