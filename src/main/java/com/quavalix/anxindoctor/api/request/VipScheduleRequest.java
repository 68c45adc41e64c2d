/*
 * Reads the "list" field of the answer as DaySchedule items and completes with them without
 * storing them; a null parse goes to parseJsonException and cb is not called.
 */
package com.quavalix.anxindoctor.api.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.DaySchedule;

import java.util.List;

/** The doctor's weekly VIP appointment slots, grouped by weekday. */
public class VipScheduleRequest extends ApiRequest<List<DaySchedule>> {
    public VipScheduleRequest(Context context) {
        super(context, ApiUrls.appointVipSchedule);
    }

    @Override
    protected void onStringSuccess(String data) {
        // Only the "list" field is parsed; any other field of the answer is ignored.
        List<DaySchedule> list = JsonParseUtils.parseList(JsonParseUtils.getString(data, "list"),
                new TypeToken<List<DaySchedule>>() {
                }.getType());
        if (list != null) {
            cb.onComplete(null, list);
        } else {
            parseJsonException();
        }
    }
}
