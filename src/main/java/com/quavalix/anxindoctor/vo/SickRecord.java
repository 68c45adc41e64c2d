/*
 * Holds one patient case entry: chat, treatment, disease and patient identifiers, the illness
 * name, the diagnosis, a note, attached images, and creation and treatment times as longs. Only
 * getters and setters act on it, and there is no toString, so logging it shows just the default
 * object identity.
 */
package com.quavalix.anxindoctor.vo;

import java.util.List;

public class SickRecord {
    private String chatId;
    /**
     * The explicit 0 matches the default long value; an unset record reports 0.
     */
    private long createTime = 0;
    private String diagnosis;
    private String diseaseId;
    private String illnessName;
    /**
     * Not created lazily, so getImages returns null until a list is set.
     */
    private List<ImageInfo> images;
    private String note;
    private String sickId;
    private String sickName;
    private String treatmentId;

    public String getChatId() {
        return this.chatId;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getDiagnosis() {
        return this.diagnosis;
    }

    public String getDiseaseId() {
        return this.diseaseId;
    }

    public String getIllnessName() {
        return this.illnessName;
    }

    /**
     * Returns the stored list directly; callers should check for null.
     */
    public List<ImageInfo> getImages() {
        return this.images;
    }

    public String getNote() {
        return this.note;
    }

    public String getSickId() {
        return this.sickId;
    }

    public String getSickName() {
        return this.sickName;
    }

    public String getTreatmentId() {
        return this.treatmentId;
    }

    /**
     * Reads a field declared below; Java allows that, and the value is 0 until set.
     */
    public long getTreatmentTime() {
        return this.treatmentTime;
    }

    /**
     * Declared between the getters and setters, this field also defaults to 0.
     */
    private long treatmentTime;

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public void setIllnessName(String illnessName) {
        this.illnessName = illnessName;
    }

    public void setImages(List<ImageInfo> images) {
        this.images = images;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSickId(String sickId) {
        this.sickId = sickId;
    }

    public void setSickName(String sickName) {
        this.sickName = sickName;
    }

    public void setTreatmentId(String treatmentId) {
        this.treatmentId = treatmentId;
    }

    public void setTreatmentTime(long treatmentTime) {
        this.treatmentTime = treatmentTime;
    }
}
