package com.quavalix.anxindoctor.event;

/**
 * Carries one public boolean, set by the constructor and reassignable.
 */
public class FlagHolder {

    public boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
