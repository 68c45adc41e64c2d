/*
 * Carries one boolean fixed at construction; with no setter, it can't change afterwards.
 */
package com.quavalix.anxindoctor.event;

public class ValidSelection {

    /**
     * 合法的标识
     */
    private boolean valid;

    public ValidSelection(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }
}
