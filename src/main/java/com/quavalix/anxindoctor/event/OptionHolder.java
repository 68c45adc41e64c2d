package com.quavalix.anxindoctor.event;

public class OptionHolder {

    /**
     * 标识号
     */
    public int index = 0;

    /**
     * enabled is false with the int constructor; index stays 0 with the boolean one.
     */
    public boolean enabled;

    public OptionHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public OptionHolder() {

    }

    public OptionHolder(int index) {
        this.index = index;
    }
}
