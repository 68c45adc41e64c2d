/*
 * Carries one Drug in a public, reassignable field set by the constructor.
 */
package com.quavalix.anxindoctor.event;

import com.quavalix.anxindoctor.db.entity.Drug;

public class DrugSavedEvent {
    public Drug drug;

    public DrugSavedEvent(Drug drug) {
        this.drug = drug;
    }
}
