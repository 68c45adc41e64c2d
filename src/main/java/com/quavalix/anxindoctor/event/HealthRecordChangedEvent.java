/*
 * Carries a single public boolean flag set by the constructor.
 */
package com.quavalix.anxindoctor.event;

public class HealthRecordChangedEvent {

    public boolean flag;

    public HealthRecordChangedEvent(boolean flag) {
        this.flag = flag;
    }
}
