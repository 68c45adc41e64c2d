/*
 * Lists follow-up records; each row shows the patient's avatar, a pay-type badge, a name line, a
 * status line and an optional relation label. The badge is drawn by the PatientModule service
 * fetched from the router in the constructor, so that module must be registered under
 * "/patient/module" before the adapter is built. Rows are recycled through FlupRecordViewHolder,
 * so getView resets the status text and the relation layout on each bind.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.vo.FlupRecord;

public class FlupRecordListAdapter extends MyBaseAdapter<FlupRecord> {
    private PatientModule patientModule;

    public FlupRecordListAdapter(Context context) {
        super(context);
        // The looked-up object is cast to PatientModule; any other type registered at that path
        // would throw ClassCastException here.
        patientModule = (PatientModule) RouterManager.getInstance().getByPath("/patient/module");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FlupRecord item = getItem(position);
        FlupRecordViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_flup_record, parent, false);
            holder = new FlupRecordViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FlupRecordViewHolder) convertView.getTag();
        }
        ImageUtils.loadCircleIcon(mContext, item.getIconUrl(), holder.userIcon);
        // How the badge looks for each pay type is decided by the patient service, not by this
        // adapter.
        patientModule.getPatientService().setUserPayType(holder.levelIcon, item.getPayUserType());
        holder.nameText.setText(item.getNameBirthAge());
        int status = item.getStatus();
        // Cleared first because the row may be recycled; without it, a status outside 1 to 3 would
        // show the previous record's text.
        holder.statusText.setText("");
        // Status 1 shows the task time as month.day followed by "随访" in orange; a task time on 5
        // March reads "03.05随访".
        if (status == 1) {
            holder.statusText.setTextColor(mContext.getResources().getColor(R.color.orange_level_two));
            holder.statusText.setText(DateUtils.formatTimestamp(item.getTaskTime(), "MM.dd") + "随访");
        }
        // Statuses 2 and 3 show the record's status description in gray. Any other status leaves
        // the status text empty.
        if (status == 2 || status == 3) {
            holder.statusText.setTextColor(mContext.getResources().getColor(R.color.gray_level_one));
            holder.statusText.setText(item.getStatusDes());
        }
        // Visibility is set in both branches so a recycled row does not keep another record's
        // relation label.
        if (TextUtils.isEmpty(item.getRelationDes())) {
            holder.sourceMemberLayout.setVisibility(View.GONE);
        } else {
            holder.memberText.setText(item.getRelationDes());
            holder.sourceMemberLayout.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class FlupRecordViewHolder {

        public View sourceMemberLayout;

        public ImageView userIcon;
        public ImageView levelIcon;
        public TextView memberText;
        public TextView nameText;
        public TextView statusText;

        public FlupRecordViewHolder(View view) {
            sourceMemberLayout = view.findViewById(R.id.ll_source_member);
            userIcon = (ImageView) view.findViewById(R.id.user_icon_iv);
            levelIcon = (ImageView) view.findViewById(R.id.patient_level_iv);
            memberText = (TextView) view.findViewById(R.id.text_patient_member);
            nameText = (TextView) view.findViewById(R.id.patient_name_tv);
            statusText = (TextView) view.findViewById(R.id.tv_status);
        }
    }
}
