/*
 * Holds one boolean fixed at construction and read through hasNewVersion; there is no setter.
 */
package com.quavalix.anxindoctor.event;

public class VersionEvent {
    private boolean newVersion;

    public VersionEvent(boolean newVersion) {
        this.newVersion = newVersion;
    }

    public boolean hasNewVersion() {
        return newVersion;
    }
}
