package com.quavalix.anxindoctor.api.request;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;

/** Adds a time range for the given comma-joined weekdays, or changes the one with the given id; answers with the whole list. */
public class SaveConsultTimeTask extends InterrogateListLoader {
    public SaveConsultTimeTask(Context context, String weekdays, String st, String et) {
        super(context, ApiUrls.interrogateSave);
        put("weekday", weekdays);
        put("st", st);
        put("et", et);
    }

    public SaveConsultTimeTask(Context context, String weekdays, String st, String et, String id) {
        this(context, weekdays, st, et);
        put("id", id);
    }
}
