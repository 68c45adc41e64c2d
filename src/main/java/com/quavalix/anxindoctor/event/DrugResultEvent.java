/*
 * Holds one Drug fixed at construction; there is no setter, only getDrug.
 */
package com.quavalix.anxindoctor.event;

import com.quavalix.anxindoctor.db.entity.Drug;

public class DrugResultEvent {
    private Drug drug;

    public DrugResultEvent(Drug drug) {
        this.drug = drug;
    }

    public Drug getDrug() {
        return drug;
    }
}
