/*
 * One tracked event: an id, a time, a status, a note, the content stored as a string, and the map
 * of properties to report. The String constructor fills in a new event; the no-arg constructor and
 * the setters rebuild one from storage.
 */
package com.quavalix.eventsdk.model;

import com.quavalix.eventsdk.g.SdkConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 一条埋点事件：customContent 是要上报的属性，存库时压成 eventContentStr
 */
public class EventModel {
    /**
     * Shared by every instance and changed only inside the synchronized nextId.
     */
    private static long lastId;

    private Long eventId;
    private Long time;
    private Integer status;
    private String note;
    /**
     * Nothing here keeps this string in step with customContent; the caller converts between them.
     */
    private String eventContentStr;
    private Map<String, Object> customContent = new HashMap<>();

    public EventModel() {
    }

    /**
     * A new event gets a unique id, the current time and the waiting status; its name and time go
     * into the reported properties.
     */
    public EventModel(String event) {
        long now = System.currentTimeMillis();
        eventId = nextId(now);
        time = now;
        status = SdkConstants.STATUS_WAITING;
        customContent.put(SdkConstants.KEY_EVENT, event);
        // The time is kept in the field and also reported as a property.
        customContent.put(SdkConstants.KEY_TIME, now);
    }

    /**
     * The id is the current milliseconds unless that would not exceed the last id. Example: with
     * lastId 1000, now 1000 gives 1001, a second call at 1000 gives 1002, and now 5000 gives 5000.
     * Synchronization keeps ids distinct across threads.
     */
    private static synchronized long nextId(long now) {
        lastId = Math.max(lastId + 1, now);
        return lastId;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getEventContentStr() {
        return eventContentStr;
    }

    public void setEventContentStr(String eventContentStr) {
        this.eventContentStr = eventContentStr;
    }

    public Map<String, Object> getCustomContent() {
        return customContent;
    }

    /**
     * A null map is kept as an empty one, so getCustomContent never returns null.
     */
    public void setCustomContent(Map<String, Object> customContent) {
        // The given map is stored as it is, so the caller's later changes to it show up here.
        this.customContent = customContent == null ? new HashMap<String, Object>() : customContent;
    }

    public void putCustomData(String key, Object value) {
        customContent.put(key, value);
    }
}
