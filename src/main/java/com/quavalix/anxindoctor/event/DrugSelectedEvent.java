/*
 * Carries the chosen Drug. setDrug can replace it, and the reference is stored as passed.
 */
package com.quavalix.anxindoctor.event;

import com.quavalix.anxindoctor.db.entity.Drug;

public class DrugSelectedEvent {

    /**
     * 选中的药品
     */
    private Drug drug;

    public DrugSelectedEvent(Drug drug) {
        this.drug = drug;
    }

    public Drug getDrug() {
        return drug;
    }

    public void setDrug(Drug drug) {
        this.drug = drug;
    }
}
