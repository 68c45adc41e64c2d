package com.quavalix.anxindoctor.widgets;

import android.graphics.drawable.Drawable;

/** One entry of a {@link MenuPopup}: its id (which is also its position in the menu), title and icon. */
public class MenuItem {

    private int id;
    private CharSequence title;
    private Drawable icon;

    public void setId(int id) {
        this.id = id;
    }

    public int getPosition() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
