/*
 * Shows bookable call time slots as radio buttons and tracks one chosen start time. Slots with
 * status APPOINT_NO are disabled. Each bind of an APPOINT_YES slot records its start in timeTemp,
 * and while nothing is chosen, the slot matching the first recorded start is checked. Because the
 * buttons sit in separate rows, a click unchecks every other button in buttons by hand and stores
 * the slot's start in selectTime, which getSelectTime returns.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.vo.CallAppointedTime;

import java.util.ArrayList;
import java.util.List;

public class HandleCallTimeAdapter extends MyBaseAdapter<CallAppointedTime.AppointTime> {

    public final static int APPOINT_YES = 1;// 可以预约
    public final static int APPOINT_NO = 2;// 不可预约

    private List<RadioButton> buttons = new ArrayList<>();
    //暂存可预约时间
    private List<Long> timeTemp = new ArrayList<>();

    /**
     * A value of 0 means nothing is chosen yet, and getSelectTime returns 0 in that case.
     */
    private long selectTime = 0;

    private long serverTime = 0;// 服务器当前时间

    public HandleCallTimeAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused when given; a new row is inflated only otherwise, and each new button
        // is added to buttons.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_handle_call_time, null);
        }
        final RadioButton button = (RadioButton) convertView.findViewById(R.id.rbtn_time);
        // Recycled rows bring back a button already in the list, so the list grows only with newly
        // inflated rows.
        if (!buttons.contains(button)) {
            buttons.add(button);
        }
        CallAppointedTime.AppointTime appointTime = getItem(position);
        final long startTime = appointTime.getsTime();
        final long endTime = appointTime.geteTime();
        int status = appointTime.getStatus();
        if (status == APPOINT_NO) {
            // 不可预约的时段不能选择
            button.setEnabled(false);
        } else if (status == APPOINT_YES) {
            // Added on every bind, so a slot redrawn after scrolling is recorded again; the first
            // entry stays the same.
            timeTemp.add(startTime);
            button.setEnabled(true);
        }
        //将选择器中的第一个可预约的选中
        if (selectTime == 0 && timeTemp.size() > 0) {
            // Example: slots at 9:00 (status 2), then 9:30 and 10:00 (status 1) give timeTemp its
            // first entry from 9:30, so the 9:30 slot becomes selectTime when it is bound.
            if (timeTemp.get(0) == startTime) {
                selectTime = startTime;
            }
        }
        // Set on each bind so a recycled button shows the check state of its current slot.
        button.setChecked(selectTime == startTime);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked button checks itself; the loop clears the rest so only one stays
                // checked across rows.
                for (RadioButton temp : buttons) {
                    if (!temp.equals(v)) {
                        temp.setChecked(false);
                    }
                }
                selectTime = startTime;
            }
        });
        // The text reads start-end as hour:minute, for example "09:00-09:30", and is then fitted
        // by AppUtils.autoSizeText to 180dp converted to pixels.
        String txt = DateUtils.formatTimestamp(startTime, "HH:mm") + "-" + DateUtils.formatTimestamp(endTime, "HH:mm");
        button.setText(txt);
        AppUtils.autoSizeText(button, DensityUtils.dp2px(mContext, 180), txt);
        return convertView;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getSelectTime() {
        return selectTime;
    }
}
