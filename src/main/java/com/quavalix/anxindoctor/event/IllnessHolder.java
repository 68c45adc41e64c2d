package com.quavalix.anxindoctor.event;

import com.quavalix.anxindoctor.db.entity.Diagnosisillness;

/**
 * Carries one illness; the constructor stores it unchecked, null included.
 */
public class IllnessHolder {

    public Diagnosisillness illness;

    public IllnessHolder(Diagnosisillness illness) {
        this.illness = illness;
    }

}
