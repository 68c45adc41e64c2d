package com.quavalix.anxindoctor.event;

import com.quavalix.anxindoctor.db.entity.Drug;

/**
 * Carries one drug in a public field; null is stored unchecked.
 */
public class DrugHolder {

    public Drug drug;

    public DrugHolder(Drug drug) {
        this.drug = drug;
    }

}
