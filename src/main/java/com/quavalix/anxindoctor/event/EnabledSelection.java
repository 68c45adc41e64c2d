package com.quavalix.anxindoctor.event;

/**
 * 可用选取
 */
public class EnabledSelection {

    /**
     * Always set by the constructor; setEnabled can change it later.
     */
    private boolean enabled;

    public EnabledSelection(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
