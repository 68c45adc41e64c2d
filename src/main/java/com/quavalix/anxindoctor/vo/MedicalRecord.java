/*
 * Holds one patient case record: chat, treatment, patient and illness identifiers, the diagnosis
 * text, an `isNeedAdd` int and a list of attached images. Plain getters and setters carry the
 * values, and the image list is the only field with special handling.
 */
package com.quavalix.anxindoctor.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Being Serializable means the images list is written along with the record, so its elements must
 * also be serializable for serialization to succeed.
 */
public class MedicalRecord implements Serializable {
    private String chatId;
    private String diagnosis;
    private String illnessCaseId;
    private String illnessName;
    private List<ImageInfo> images;
    private int isNeedAdd;
    private String sickId;
    private String sickName;
    private String treatmentId;

    public String getChatId() {
        return chatId;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getIllnessCaseId() {
        return illnessCaseId;
    }

    public String getIllnessName() {
        return illnessName;
    }

    /**
     * Creates an empty list on first access, so callers can add images without a null check, and
     * calling `setImages(null)` then this getter yields a fresh empty list.
     */
    public List<ImageInfo> getImages() {
        if (this.images == null) {
            // The new list is stored in the field, so later calls return the same instance and see
            // any additions.
            this.images = new ArrayList();
        }
        return this.images;
    }

    public int getIsNeedAdd() {
        return this.isNeedAdd;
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

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setIllnessCaseId(String illnessCaseId) {
        this.illnessCaseId = illnessCaseId;
    }

    public void setIllnessName(String illnessName) {
        this.illnessName = illnessName;
    }

    public void setImages(List<ImageInfo> images) {
        this.images = images;
    }

    public void setIsNeedAdd(int isNeedAdd) {
        this.isNeedAdd = isNeedAdd;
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

    @Override
    public String toString() {
        // Only chatId, isNeedAdd, treatmentId and sickName appear here; diagnosis, illness, image
        // and sickId values are left out of log output.
        return "MedicalRecord{chatId='" + this.chatId + "', isNeedAdd=" + this.isNeedAdd + ", treatmentId='" + this.treatmentId + "', sickName='" + this.sickName + "'}";
    }
}
