/*
 * A selectable drug menu entry made of an id, a stored name, a separate show name, a ct value, a
 * type code and a last-item flag. Its display text drops the per-dose suffix for dose items.
 */
package com.quavalix.anxindoctor.vo;

import android.text.TextUtils;

/**
 * 不可修改,做对象存储用的
 */
public class DrugMenuItem {
    /**
     * Type codes for the type field. Only TYPE_DOSE_DES changes how displayName renders.
     */
    public static final int TYPE_DOSE_DES = 0x01;
    public static final int TYPE_USAGE = 0x02;
    public static final int TYPE_OFTEN = 0x03;
    public static String MORE="more";

    private String itemId;
    private String itemName;
    private String showName;
    private long ct;
    private boolean isLast = false;

    private int type;

    public DrugMenuItem() {
    }

    public DrugMenuItem(String itemId, String itemName) {
        this.itemId = itemId;
        this.itemName = itemName;
    }

    public static final String DOSE_DES_EXT = "/次";

    public String displayName() {
        // Only dose-type items with a non-empty name are altered. For example, type TYPE_DOSE_DES
        // with "2片/次" yields "2片", and replace removes every occurrence of the suffix. Any other
        // type returns itemName unchanged, null included.
        if (type == TYPE_DOSE_DES && !TextUtils.isEmpty(itemName)) {
            if (itemName.contains(DOSE_DES_EXT)) {
                return itemName.replace(DOSE_DES_EXT, "");
            }
        }
        return itemName;
    }

    public long getCt() {
        return ct;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getShowName() {
        return showName;
    }

    public int getType() {
        return type;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Returns displayName, so anything that renders this object through toString shows the
        // shortened dose text, or null when itemName is null.
        return displayName();
    }
}
