/*
 * Carries one Drug in a public field set by the constructor.
 */
package com.quavalix.anxindoctor.event;

import com.quavalix.anxindoctor.db.entity.Drug;

public class DrugAddResultEvent {

    public Drug drug;

    public DrugAddResultEvent(Drug drug) {
        this.drug = drug;
    }

}
