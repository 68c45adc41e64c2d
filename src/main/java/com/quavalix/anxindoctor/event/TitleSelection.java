package com.quavalix.anxindoctor.event;

public class TitleSelection {

    /**
     * 选中的文字
     */
    private String title;

    /**
     * Leaves title null until setTitle is called.
     */
    public TitleSelection() {
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TitleSelection(String title) {
        this.title = title;
    }
}
