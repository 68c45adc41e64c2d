/*
 * Builds the add or edit request for one VIP slot: isEdit chooses the url and whether scheduleId
 * is sent, and the address id, start and end times and weekName go out in both cases; the data
 * string goes to cb unparsed.
 */
package com.quavalix.anxindoctor.api.request;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.vo.Schedule;

/** Adds a VIP slot on the given weekday, or changes the slot with the schedule's id. */
public class SaveScheduleRequest extends ApiRequest<String> {
    public SaveScheduleRequest(Context context, boolean isEdit, Schedule schedule, String weekName) {
        super(context, isEdit ? ApiUrls.appointEditVipSchedule : ApiUrls.appointAddVipSchedule);
        if (isEdit) {
            put("scheduleId", schedule.getScheduleId());
        }
        put("addressId", schedule.getAddressId());
        put("startTime", schedule.getStartTime());
        put("endTime", schedule.getEndTime());
        // weekName comes from the caller, not from the schedule.
        put("weekName", weekName);
    }

    @Override
    protected void onStringSuccess(String data) {
        cb.onComplete(null, data);
    }
}
