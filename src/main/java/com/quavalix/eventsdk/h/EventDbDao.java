/*
 * Reads and writes queued events in the event_mode table through one lazily created shared
 * instance. saveOrUpdate is the write entry: it serializes the event's custom map to a JSON
 * string, then looks the eventId up to choose between update and insert. findUploadList supplies
 * the oldest waiting or failed events for upload. Rows are matched by eventId, never by the
 * autoincrement id, and SQLite errors are logged and swallowed, so callers get an empty list, null
 * or no change instead of an exception.
 */
package com.quavalix.eventsdk.h;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.quavalix.eventsdk.EventManager;
import com.quavalix.eventsdk.g.SdkConstants;
import com.quavalix.eventsdk.j.EventUtils;
import com.quavalix.eventsdk.j.AppLog;
import com.quavalix.eventsdk.model.EventModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * dao方法
 */
public class EventDbDao {

    private final EventDataOpenHelper dbHelper;
    private static EventDbDao mInstants;

    private static final String TAG = "EventDbDao";

    private EventDbDao(Context context) {
        this.dbHelper = new EventDataOpenHelper(context);
    }

    /**
     * Keeps the helper built from the first caller's context; contexts passed on later calls are
     * ignored.
     */
    public static EventDbDao getInstance(Context context) {
        if (mInstants == null) {
            mInstants = new EventDbDao(context);
        }
        return mInstants;
    }

    /**
     * The row never sets the autoincrement id, so replace finds no conflict and adds a new row;
     * saveOrUpdate calls this only after findByEventId returned nothing.
     */
    private void insert(EventModel eventModel) {
        try {
            ContentValues values = new ContentValues();
            values.put("eventId", eventModel.getEventId());
            values.put("time", eventModel.getTime());
            values.put("status", eventModel.getStatus());
            values.put("note", eventModel.getNote());
            values.put("eventContentStr", eventModel.getEventContentStr());
            dbHelper.getWritableDatabase().replace(EventDataOpenHelper.TABLE_EVENT_MODE, null, values);
        } catch (SQLiteException e) {
            AppLog.log(TAG, "save eventModel error " + e);
        }

    }

    /**
     * Deletes every row, including events still waiting or failed.
     */
    public void clearAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.delete(EventDataOpenHelper.TABLE_EVENT_MODE, null, null);
        } catch (SQLiteException e) {
            AppLog.error(TAG, "findAllEvent error ", e);
        }
    }

    public void delete(EventModel eventModel) {
        // getEventId returns an object, so a null id is filtered here before it would be unboxed
        // for deleteByEventId.
        if (eventModel == null || eventModel.getEventId() == null) {
            return;
        }
        deleteByEventId(eventModel.getEventId());
    }


    public void deleteByEventId(long eventId) {
        // Zero is treated as no id; otherwise every row with this eventId is removed, not just
        // one.
        if (eventId == 0) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.delete(EventDataOpenHelper.TABLE_EVENT_MODE, " eventId = ? ",
                    new String[]{
                            String.valueOf(eventId)
                    });
        } catch (SQLiteException e) {
            AppLog.error(TAG, "delete model error eventId = " + eventId, e);
        }
    }

    /** 查找所有的事件  */
    public List<EventModel> findAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        List<EventModel> eventModels = new ArrayList<>();
        try {
            // Rows come oldest first by the time column; unlike the other finders, each model also
            // gets its custom map rebuilt from the stored JSON.
            Cursor cursor = db.query(EventDataOpenHelper.TABLE_EVENT_MODE, null, null, null, null, null, "time");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    EventModel eventModel = new EventModel();
                    eventModel.setEventId(cursor.getLong(cursor.getColumnIndex("eventId")));
                    eventModel.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                    eventModel.setNote(cursor.getString(cursor.getColumnIndex("note")));
                    eventModel.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    eventModel.setEventContentStr(cursor.getString(cursor.getColumnIndex("eventContentStr")));
                    eventModel.setCustomContent(EventUtils.jsonToMap(eventModel.getEventContentStr()));
                    eventModels.add(eventModel);
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            AppLog.error(TAG, "findAllEvent error ", e);
        }
        return eventModels;
    }

    /**
     * Returns the first row with this eventId, or null when none exists or the query fails; the
     * custom map is not rebuilt from JSON here.
     */
    public EventModel findByEventId(long eventId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        EventModel eventModel = null;
        try {
            Cursor cursor = db.query(EventDataOpenHelper.TABLE_EVENT_MODE,
                    null,  " eventId = ? ", new String[] {
                            String.valueOf(eventId)
                    }, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    eventModel = new EventModel();
                    eventModel.setEventId(cursor.getLong(cursor.getColumnIndex("eventId")));
                    eventModel.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                    eventModel.setNote(cursor.getString(cursor.getColumnIndex("note")));
                    eventModel.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    eventModel.setEventContentStr(cursor.getString(cursor.getColumnIndex("eventContentStr")));
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            AppLog.error(TAG, "find EventModel error ", e);
        }
        return eventModel;
    }

    /** 查找失败的或者持久化的状况的
     * @param limit*/
    public List<EventModel> findUploadList(int limit) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        List<EventModel> eventModels = new ArrayList<>();
        try {
            // Picks rows whose status is FAILED (4) or WAITING (1), oldest time first, capped at
            // limit rows; with limit 20 and 30 such rows, the 20 earliest are returned. UPLOADING
            // and UPLOADED rows are skipped.
            Cursor cursor = db.query(EventDataOpenHelper.TABLE_EVENT_MODE, null,
                    " status = ? or status = ?",
                    new String[]{
                            String.valueOf(SdkConstants.STATUS_FAILED),
                            String.valueOf(SdkConstants.STATUS_WAITING)
                    }, null, null, "time", String.valueOf(limit));
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    EventModel eventModel = new EventModel();
                    eventModel.setEventId(cursor.getLong(cursor.getColumnIndex("eventId")));
                    eventModel.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                    eventModel.setNote(cursor.getString(cursor.getColumnIndex("note")));
                    eventModel.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    eventModel.setEventContentStr(cursor.getString(cursor.getColumnIndex("eventContentStr")));
                    eventModels.add(eventModel);
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            AppLog.error(TAG, "getUploadList error ", e);
        }
        return eventModels;
    }


    public void saveOrUpdate(EventModel eventModel) {
        if (eventModel == null) {
            return;
        }
        final Map<String, Object> customContent = eventModel.getCustomContent();
        // A null or empty map leaves eventContentStr as it is, so an already serialized string
        // survives; otherwise the map is turned into a payload by EventManager and stored as its
        // string form.
        if (customContent != null && customContent.size() > 0) {
            eventModel.setEventContentStr(EventManager.getInstance().buildPayload(customContent).toString());
        }
        // The existence check decides the write: an existing eventId is updated in place, a new
        // one is inserted.
        EventModel model = findByEventId(eventModel.getEventId());
        if (model != null) {
            update(eventModel);
        } else {
            insert(eventModel);
        }
    }

    public void update(EventModel eventModel) {
        // An id of 0 is skipped, matching deleteByEventId.
        if (eventModel == null || eventModel.getEventId() == 0) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // eventId is not in the values, so the match key stays unchanged; every row sharing
            // this eventId gets the same time, status, note and content.
            ContentValues contentValues = new ContentValues();
            contentValues.put("time", eventModel.getTime());
            contentValues.put("status", eventModel.getStatus());
            contentValues.put("note", eventModel.getNote());
            contentValues.put("eventContentStr", eventModel.getEventContentStr());
            db.update(EventDataOpenHelper.TABLE_EVENT_MODE, contentValues,
                    " eventId = ? ", new String[]{
                            String.valueOf(eventModel.getEventId())
                    });
        } catch (SQLiteException e) {
            AppLog.error(TAG, "upDateEvent error eventId = " + eventModel.getEventId(), e);
        }
    }
}
