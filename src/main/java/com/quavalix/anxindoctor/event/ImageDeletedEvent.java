/*
 * Holds an optional title string that either constructor or setTitle can supply.
 */
package com.quavalix.anxindoctor.event;

public class ImageDeletedEvent {

    /**
     * 选中的文字
     */
    private String title;

    /**
     * Leaves title null until setTitle is called.
     */
    public ImageDeletedEvent() {
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the title as given; a null argument is kept as null.
     */
    public ImageDeletedEvent(String title) {
        this.title = title;
    }
}
