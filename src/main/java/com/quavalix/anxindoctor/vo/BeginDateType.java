/*
 * An int type and a title, with a getter only for the title.
 */
package com.quavalix.anxindoctor.vo;

public class BeginDateType {
    private int type;
    private String title;

    public String getTitle() {
        return title;
    }
}
