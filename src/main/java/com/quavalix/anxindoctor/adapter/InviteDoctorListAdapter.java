/*
 * Lists invited doctors. Each row shows the doctor's title, name, hospital, invite date and a
 * round avatar loaded through ImageUtils. Rows are recycled, with a holder kept in each view's
 * tag.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.vo.InviteDoctor;

public class InviteDoctorListAdapter extends MyBaseAdapter<InviteDoctor> {

    public InviteDoctorListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InviteDoctorHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout's root layout_ attributes are not applied
            // until the list lays the row out.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.
                    invite_doctor_item, null);
            holder = new InviteDoctorHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InviteDoctorHolder) convertView.getTag();
        }

        InviteDoctor doctor = getItem(position);
        holder.positionView.setText(doctor.title);
        holder.doctorNameView.setText(doctor.doctorName);
        holder.hospitalView.setText(doctor.hospital);
        // inviteTime goes through DateUtils.formatTimestamp with a year.month.day pattern, so the
        // row shows only the date and no clock time.
        holder.timeView.setText(DateUtils.formatTimestamp(doctor.inviteTime, "yyyy.MM.dd"));

        // The avatar is loaded on every bind, recycled rows included, so a reused ImageView is
        // given the current doctor's icon.
        ImageUtils.loadCircleIcon(mContext,doctor.icon, holder.doctorIcon );

        return convertView;
    }

    /**
     * Holds the five views filled per row, looked up once when the row is inflated.
     */
    class InviteDoctorHolder {
        TextView doctorNameView;
        TextView positionView;
        TextView hospitalView;
        TextView timeView;
        ImageView doctorIcon;


        public InviteDoctorHolder(View root) {
            doctorNameView = (TextView) root.findViewById(R.id.text_doctor_name);
            positionView = (TextView) root.findViewById(R.id.text_position);
            hospitalView = (TextView) root.findViewById(R.id.text_hospital);
            timeView = (TextView) root.findViewById(R.id.text_time);
            doctorIcon = (ImageView) root.findViewById(R.id.doctor_icon);
        }
    }
}
