/*
 * Carries one patientId string in a public field, stored without checks.
 */
package com.quavalix.anxindoctor.event;

public class PlanStatusEvent {
    public String patientId;

    public PlanStatusEvent(String patientId) {
        this.patientId = patientId;
    }
}
