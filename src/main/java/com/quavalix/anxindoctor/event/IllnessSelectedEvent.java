/*
 * Carries one chosen Diagnosisillness in a public field set by the constructor.
 */
package com.quavalix.anxindoctor.event;

import com.quavalix.anxindoctor.db.entity.Diagnosisillness;

public class IllnessSelectedEvent {

    public Diagnosisillness illness;

    public IllnessSelectedEvent(Diagnosisillness illness) {
        this.illness = illness;
    }

}
