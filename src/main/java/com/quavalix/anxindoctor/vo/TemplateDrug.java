/*
 * Holds a max count and a list of templates; each ListBean has an id, name, status, QR code URL
 * and illness id, plus lists of Diagnosisillness and Drug entities.
 */
package com.quavalix.anxindoctor.vo;

import com.quavalix.anxindoctor.db.entity.Diagnosisillness;
import com.quavalix.anxindoctor.db.entity.Drug;
import java.util.ArrayList;
import java.util.List;

public class TemplateDrug {
    private int maxCount;
    private List<ListBean> list;

    /**
     * Stands for a templateStatus value of 1; nothing in this class compares against it.
     */
    public static final int STATUS_NORMAL = 1;

    public int getMaxCount() {
        return maxCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Static, so a ListBean can be created without an enclosing TemplateDrug.
     */
    public static class ListBean {
        private String templateId;
        private String templateName;
        private int templateStatus;
        private String qrCodeUrl;
        private String illnessId;
        /**
         * Both lists start empty, so their getters return a non-null list unless setDrugList or
         * reflection stores null.
         */
        private List<Diagnosisillness> illList = new ArrayList<>();
        private List<Drug> drugList = new ArrayList<>();

        public String getTemplateId() {
            return templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public int getTemplateStatus() {
            return templateStatus;
        }

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        /**
         * illnessId can be set but has no getter here.
         */
        public void setIllnessId(String illnessId) {
            this.illnessId = illnessId;
        }

        public List<Diagnosisillness> getIllList() {
            return illList;
        }

        public List<Drug> getDrugList() {
            return drugList;
        }

        /**
         * Replaces the list by reference; passing null makes getDrugList return null.
         */
        public void setDrugList(List<Drug> drugList) {
            this.drugList = drugList;
        }
    }
}
