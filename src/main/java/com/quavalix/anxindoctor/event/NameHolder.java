/*
 * Holds a name set at construction; the class declares no accessor for it.
 */
package com.quavalix.anxindoctor.event;

public class NameHolder {

    private String name;

    public NameHolder(String name) {
        this.name = name;
    }
}
