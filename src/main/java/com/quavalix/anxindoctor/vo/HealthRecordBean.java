/*
 * Holds a patient's health record as three free-text history fields plus a list of entries. Each
 * HealthItem entry carries an int kind code, a name, a long ct and one HealthBizData payload. The
 * payload holds document details: ids, text, a note, image references and lists of drugs and
 * illnesses. Every accessor stores or returns the reference it was given, and no field has a
 * default, so strings and lists stay null until set. Both nested types are inner, non-static
 * classes, so creating one with new needs an enclosing HealthRecordBean instance.
 */
package com.quavalix.anxindoctor.vo;

import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.db.entity.IllnessModel;

import java.util.List;

public class HealthRecordBean {

    /**
     * Kind codes 1 to 5, with one Chinese label per line. HealthItem keeps its kind as a plain
     * int, so this class neither checks nor limits it to these values.
     */
    public static final int TYPE_RECIPE=1;//处方单
    public static final int TYPE_MEDICAL=2;//检验单
    public static final int TYPE_REFERRAL=3;//转诊单
    public static final int TYPE_CONSULT_NOTE=4;//会诊单
    public static final int TYPE_VISIT_NOTE=5;//诊单

    private String allergy;
    private String familyIllness;
    private String operation;
    /**
     * Null until setList is called; getList returns this same list, so changes made through it
     * show up here.
     */
    private List<HealthItem> list;

    public String getAllergy() {
        return allergy;
    }

    public String getFamilyIllness() {
        return familyIllness;
    }

    public List<HealthItem> getList() {
        return list;
    }

    public String getOperation() {
        return operation;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public void setFamilyIllness(String familyIllness) {
        this.familyIllness = familyIllness;
    }

    public void setList(List<HealthItem> list) {
        this.list = list;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * Inner, non-static class, so each instance is tied to an enclosing HealthRecordBean.
     */
    public class HealthItem{

        private HealthBizData bizData;
        private String bizName;
        /**
         * Plain int, compared against nothing in this class.
         */
        private int bizType;
        private long ct;

        public HealthBizData getBizData() {
            return bizData;
        }

        public String getBizName() {
            return bizName;
        }

        public int getBizType() {
            return bizType;
        }

        public long getCt() {
            return ct;
        }

        public void setBizData(HealthBizData bizData) {
            this.bizData = bizData;
        }

        public void setBizName(String bizName) {
            this.bizName = bizName;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public void setCt(long ct) {
            this.ct = ct;
        }
    }

    /**
     * Inner, non-static class that holds fields for several kinds of document side by side.
     * Nothing here requires any of them to be filled, so any getter may return null.
     */
    public class HealthBizData{

        private String saveName;
        private String chatId;
        private String content;
        /**
         * treatId is separate from treatmentId further down. Each has its own getter and setter,
         * and setting one leaves the other unchanged.
         */
        private String treatId;
        private String note;

        /**
         * The three lists below are null until set and are returned as stored, without copying.
         */
        private List<Drug> drugList;
        private List<ImageInfo> images;
        private List<IllnessModel> illnessList;

        /**
         * A single image string kept alongside the images list; neither one is derived from the
         * other.
         */
        private String imageUrl;
        /**
         * 诊断
         */
        private String illnessName;
        /**
         * 患者
         */
        private String sickName;
        /**
         * 病例id
         */
        private String treatmentId;
        private String suggestId;

        public String getChatId() {
            return chatId;
        }

        public String getContent() {
            return content;
        }

        public List<Drug> getDrugList() {
            return drugList;
        }

        public List<IllnessModel> getIllnessList() {
            return illnessList;
        }

        public String getIllnessName() {
            return illnessName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public List<ImageInfo> getImages() {
            return images;
        }

        public String getNote() {
            return note;
        }

        public String getSaveName() {
            return saveName;
        }

        public String getSickName() {
            return sickName;
        }

        public String getSuggestId() {
            return suggestId;
        }

        public String getTreatId() {
            return treatId;
        }

        public String getTreatmentId() {
            return treatmentId;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDrugList(List<Drug> drugList) {
            this.drugList = drugList;
        }

        public void setIllnessList(List<IllnessModel> illnessList) {
            this.illnessList = illnessList;
        }

        public void setIllnessName(String illnessName) {
            this.illnessName = illnessName;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImages(List<ImageInfo> images) {
            this.images = images;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setSaveName(String saveName) {
            this.saveName = saveName;
        }

        public void setSickName(String sickName) {
            this.sickName = sickName;
        }

        public void setSuggestId(String suggestId) {
            this.suggestId = suggestId;
        }

        public void setTreatId(String treatId) {
            this.treatId = treatId;
        }

        public void setTreatmentId(String treatmentId) {
            this.treatmentId = treatmentId;
        }
    }
}
