/*
 * Carries a batch of SpeedChat entries with the chat ids in "doing" and "to do" states and a
 * maxMsgId string.
 */
package com.quavalix.anxindoctor.vo;

import java.util.List;

public class SpeedUnreadList {
    private List<String> doingChatIds;
    private List<SpeedChat> list;
    /**
     * Kept as a String, so any ordering of ids is up to the code that reads it.
     */
    private String maxMsgId;
    private List<String> toDoChatIds;

    /**
     * Returns null until set; no list is created by default.
     */
    public List<String> getDoingChatIds() {
        return this.doingChatIds;
    }

    public List<SpeedChat> getList() {
        return this.list;
    }

    public String getMaxMsgId() {
        return this.maxMsgId;
    }

    public List<String> getToDoChatIds() {
        return this.toDoChatIds;
    }

    public void setDoingChatIds(List<String> doingChatIds) {
        this.doingChatIds = doingChatIds;
    }

    public void setList(List<SpeedChat> list) {
        this.list = list;
    }

    public void setMaxMsgId(String maxMsgId) {
        this.maxMsgId = maxMsgId;
    }

    public void setToDoChatIds(List<String> toDoChatIds) {
        this.toDoChatIds = toDoChatIds;
    }
}
