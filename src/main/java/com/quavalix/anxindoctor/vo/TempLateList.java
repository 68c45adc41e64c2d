/*
 * Holds two separate FlupTemplate lists, custom and system. Each is null until set.
 */
package com.quavalix.anxindoctor.vo;

import java.util.List;

public class TempLateList {
    private List<FlupTemplate> customList;
    private List<FlupTemplate> systemList;

    public List<FlupTemplate> getCustomList() {
        return this.customList;
    }

    public List<FlupTemplate> getSystemList() {
        return this.systemList;
    }

    public void setCustomList(List<FlupTemplate> customList) {
        this.customList = customList;
    }

    public void setSystemList(List<FlupTemplate> systemList) {
        this.systemList = systemList;
    }
}
