/*
 * Holds the fields for editing a medical record: two ids, the chief complaint, present and past
 * history, the doctor's opinions, assistant-check text and illness ids. Every field is a String
 * with a plain getter and setter, so nothing is parsed, checked or given a default, and unset
 * fields read as null. Edits go only to this object; anything else sees them only after it reads
 * these fields.
 */
package com.quavalix.anxindoctor.vo;

/**
 * Description:编辑病历的信息
 */
public class MedicalEdit {

    /**
     * bizId and illnessCaseId are independent; setting one never fills in the other.
     */
    private String bizId;
    private String chiefComplaint;
    private   String presentHistory;
    private String pastHistory;
    private String docOpinions;
    /**
     * Several illness ids are kept as one String rather than a list. This class does not split or
     * check its format.
     */
    private String illnessIds;
    private String assistantCheck;
    private String illnessCaseId;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }


    public String getChiefComplaint() {
        return chiefComplaint;
    }

    public String getPresentHistory() {
        return presentHistory;
    }

    public String getPastHistory() {
        return pastHistory;
    }

    public String getDocOpinions() {
        return docOpinions;
    }

    public String getIllnessIds() {
        return illnessIds;
    }

    public String getAssistantCheck() {
        return assistantCheck;
    }

    public String getIllnessCaseId() {
        return illnessCaseId;
    }

    public void setChiefComplaint(String chiefComplaint) {
        this.chiefComplaint = chiefComplaint;
    }

    public void setPresentHistory(String presentHistory) {
        this.presentHistory = presentHistory;
    }

    public void setPastHistory(String pastHistory) {
        this.pastHistory = pastHistory;
    }

    public void setDocOpinions(String docOpinions) {
        this.docOpinions = docOpinions;
    }

    public void setIllnessIds(String illnessIds) {
        this.illnessIds = illnessIds;
    }

    public void setAssistantCheck(String assistantCheck) {
        this.assistantCheck = assistantCheck;
    }

    public void setIllnessCaseId(String illnessCaseId) {
        this.illnessCaseId = illnessCaseId;
    }
}
