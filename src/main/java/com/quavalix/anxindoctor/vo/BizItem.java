/*
 * Item data built from a name, an int icon and a function code, which stay fixed after
 * construction; only the showRed flag can change later.
 */
package com.quavalix.anxindoctor.vo;

public class BizItem {
    private String name;
    private int icon;
    private String funcCode;
    private boolean showRed;

    public BizItem(String name, int icon, String funcCode) {
        this.name = name;
        this.icon = icon;
        this.funcCode = funcCode;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getFuncCode() {
        return funcCode;
    }

    public boolean isShowRed() {
        return showRed;
    }

    public void setShowRed(boolean showRed) {
        this.showRed = showRed;
    }
}
