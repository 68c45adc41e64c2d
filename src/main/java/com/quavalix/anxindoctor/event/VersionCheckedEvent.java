/*
 * Carries one enabled boolean, read with getEnabled and changed with setEnabled.
 */
package com.quavalix.anxindoctor.event;

public class VersionCheckedEvent {

    private boolean enabled;

    public VersionCheckedEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
