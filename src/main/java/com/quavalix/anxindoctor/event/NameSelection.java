/*
 * Carries the selected text. It stays null after the no-arg constructor until setName is called.
 */
package com.quavalix.anxindoctor.event;

public class NameSelection {

    /**
     * 选中的文字
     */
    private String name;

    public NameSelection() {
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public NameSelection(String name) {
        this.name = name;
    }
}
