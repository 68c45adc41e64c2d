/*
 * Mutable selectable item with an id, a name, an int type and a selected flag.
 */
package com.quavalix.anxindoctor.vo;

public class SelectItem {
    private String id;
    private String itemName;
    private int type;
    /**
     * Defaults to false, so a new item starts unselected.
     */
    private boolean select;

    public SelectItem() {
    }

    /**
     * Leaves id null and select false until their setters are called.
     */
    public SelectItem(String itemName, int type) {
        this.itemName = itemName;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
