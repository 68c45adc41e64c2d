/*
 * Shows patients as patient_record_item rows, one per Patient, with views cached in a ViewHolder
 * held in the row tag. Each bind sets the avatar, a pay-type icon chosen by the patient service,
 * the combined name, birth and age text, and optional private, registration, source and relation
 * tags. It also sets a background and a bottom line that mark the last row. setFlupTimeListener
 * then decides between a follow-up date label and a plain next arrow. The PatientModule used for
 * the pay-type icon is looked up once, by the router path /patient/module, when the adapter is
 * built.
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
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.util.DateUtils;

/**
 * 就诊人列表
 */
public class PatientListAdapter extends MyBaseAdapter<Patient> {
    private PatientModule patientModule;

    public PatientListAdapter(Context context) {
        super(context);
        // Resolved once here and reused on every bind rather than looked up per row.
        patientModule = (PatientModule) RouterManager.getInstance().getByPath("/patient/module");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.patient_record_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Patient patient = getItem(position);
        // A payUserType of 3 shows the private tag; the same value also goes to setUserPayType
        // below.
        viewHolder.tv_private.setVisibility(patient.getPayUserType() == 3 ? View.VISIBLE : View.GONE);
        // Only an isRegistered of 2 shows the registration tag, and other values hide it.
        viewHolder.text_patient_register.setVisibility(patient.getIsRegistered() == 2 ? View.VISIBLE : View.GONE);
        ImageUtils.loadDefaultRounded12(mContext, patient.getIcon(), viewHolder.user_icon_iv);
        patientModule.getPatientService().setUserPayType(viewHolder.patient_level_iv, patient.getPayUserType());
        viewHolder.patient_name_tv.setText(patient.getNameBirthAge());
        // 来源
        if (!TextUtils.isEmpty(patient.getSourceDes())) {
            viewHolder.text_patient_source.setText(patient.getSourceDes());
            viewHolder.text_patient_source.setVisibility(View.VISIBLE);
        } else {
            viewHolder.text_patient_source.setVisibility(View.GONE);
        }
        // 就诊人
        if (!TextUtils.isEmpty(patient.getRelationDes())) {
            viewHolder.text_patient_member.setText(patient.getRelationDes());
            viewHolder.text_patient_member.setVisibility(View.VISIBLE);
        } else {
            // Unlike the source tag, an empty relation makes this view INVISIBLE, so it still
            // takes up its space in the row.
            viewHolder.text_patient_member.setVisibility(View.INVISIBLE);
        }

        // The shared container is hidden only when both texts are empty. With a source but no
        // relation, it stays visible and the relation view keeps its blank space.
        if (!TextUtils.isEmpty(patient.getSourceDes()) || !TextUtils.isEmpty(patient.getRelationDes())) {
            viewHolder.ll_source_member.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll_source_member.setVisibility(View.GONE);
        }
        // Both branches set the background and the bottom line, since a recycled last row would
        // otherwise keep its bottom-rounded shape in the middle of the list. With 4 patients, only
        // position 3 gets round_white_6_bottom and the visible line.
        if (position == getCount() - 1) {
            viewHolder.group_ll.setBackgroundResource(R.drawable.round_white_6_bottom);
            viewHolder.bottom_line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottom_line.setVisibility(View.GONE);
            viewHolder.group_ll.setBackgroundResource(R.drawable.round_white_6_p);
        }
        setFlupTimeListener(viewHolder, patient, position);
        return convertView;
    }

    /**
     * Attaches no listener; it only sets the tag, visibility and text. It starts from a hidden
     * follow-up label and a visible arrow, then swaps them when a follow-up exists.
     */
    private void setFlupTimeListener(ViewHolder viewHolder, Patient patient, int position) {
        // The tag is refreshed on each bind, so it matches the current row rather than the one a
        // recycled view showed before.
        viewHolder.set_flup_time_tv.setTag(position);
        // 随访
        viewHolder.set_flup_time_tv.setVisibility(View.GONE);
        viewHolder.iv_next.setVisibility(View.VISIBLE);
        // A follow-up needs both a positive taskTime and a non-empty planId, so a taskTime of 0 or
        // an empty planId keeps the arrow. The label is the MM/dd text of the task time followed
        // by 随访.
        if (patient.getTaskTime() > 0 && !TextUtils.isEmpty(patient.getPlanId())) {
            viewHolder.set_flup_time_tv.setVisibility(View.VISIBLE);
            viewHolder.iv_next.setVisibility(View.GONE);
            String timeFormat = DateUtils.formatTimestamp(patient.getTaskTime(),"MM/dd");
            viewHolder.set_flup_time_tv.setText(String.format("%1$s随访", timeFormat));
        }
    }

    public class ViewHolder {
        public TextView tv_private;
        public View group_ll;
        public TextView text_patient_register;
        public ImageView iv_next;
        public TextView set_flup_time_tv;
        public ImageView patient_level_iv;
        public ImageView user_icon_iv;
        public TextView patient_name_tv;
        public TextView text_patient_member;
        public TextView text_patient_source;
        public View ll_source_member;
        public View bottom_line;


        public ViewHolder(View convertView) {
            tv_private = (TextView) convertView.findViewById(R.id.tv_private);
            group_ll = convertView.findViewById(R.id.group_ll);
            text_patient_register = (TextView) convertView.findViewById(R.id.text_patient_register);
            iv_next = (ImageView) convertView.findViewById(R.id.iv_next);
            set_flup_time_tv = (TextView) convertView.findViewById(R.id.set_flup_time_tv);
            patient_level_iv = (ImageView) convertView.findViewById(R.id.patient_level_iv);
            user_icon_iv = (ImageView) convertView.findViewById(R.id.user_icon_iv);
            patient_name_tv = (TextView) convertView.findViewById(R.id.patient_name_tv);
            text_patient_member = (TextView) convertView.findViewById(R.id.text_patient_member);
            text_patient_source = (TextView) convertView.findViewById(R.id.text_patient_source);
            ll_source_member = convertView.findViewById(R.id.ll_source_member);
            bottom_line = convertView.findViewById(R.id.bottom_line);
        }
    }
}
