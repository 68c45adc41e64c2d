/*
 * Carries one Diagnosisillness in a public field; the constructor stores whatever it gets, null
 * included.
 */
package com.quavalix.anxindoctor.event;

import com.quavalix.anxindoctor.db.entity.Diagnosisillness;

public class DiagnosisSelectedEvent {
    public Diagnosisillness diagnosis;

    public DiagnosisSelectedEvent(Diagnosisillness diagnosis) {
        this.diagnosis = diagnosis;
    }
}
