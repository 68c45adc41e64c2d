/*
 * Binds Patient entries to rows showing avatar, pay-type icon, name text, source and relation
 * labels, a registration label, a private label, and either a date or a next arrow. The type given
 * at construction picks the variant: type 10 shows the creation date and hides the arrow, any
 * other type does the reverse. The patient module is looked up once from RouterManager, and its
 * service draws the pay-type icon for every row.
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

public class SystemGroupListAdapter extends MyBaseAdapter<Patient> {
    /**
     * Layout variant; only the value 10 is tested.
     */
    private int type;
    private PatientModule patientModule;

    public SystemGroupListAdapter(Context context, int type) {
        super(context);
        this.type = type;
        // Looked up by the "/patient/module" path and cast; getView uses it on every bind.
        patientModule = (PatientModule) RouterManager.getInstance().getModule("/patient/module");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_flup_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Patient patient = getItem(position);
        // Only an isRegistered value of 2 shows the registration label.
        viewHolder.text_patient_register.setVisibility(patient.getIsRegistered() == 2 ? View.VISIBLE : View.GONE);
        String imageUrl = patient.getIcon();
        ImageUtils.loadHeadIcon(mContext, imageUrl, viewHolder.user_icon_iv);
        patientModule.getPatientService().setUserPayType(viewHolder.patient_level_iv, patient.getPayUserType());
        viewHolder.patient_name_tv.setText(patient.getNameBirthAge());
        if (!TextUtils.isEmpty(patient.getSourceDes())) {
            viewHolder.text_patient_source.setText(patient.getSourceDes());
            viewHolder.text_patient_source.setVisibility(View.VISIBLE);
        } else {
            viewHolder.text_patient_source.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(patient.getRelationDes())) {
            viewHolder.text_patient_member.setText(patient.getRelationDes());
            viewHolder.text_patient_member.setVisibility(View.VISIBLE);
        } else {
            // Without relation text, type 10 removes the label with GONE while other types use
            // INVISIBLE, which keeps its space.
            if (type == 10) {
                viewHolder.text_patient_member.setVisibility(View.GONE);
            } else {
                viewHolder.text_patient_member.setVisibility(View.INVISIBLE);
            }
        }
        // Pay type 3 shows the private label; because intValue is called, a null pay type throws
        // NullPointerException here.
        viewHolder.tv_private.setVisibility(patient.getPayUserType().intValue() == 3 ? View.VISIBLE : View.GONE);
        // Reads the visibility set on the line above, so this order matters: the source and
        // private row shows when there is source text or the private label is visible, and the
        // relation label does not count.
        if ((!TextUtils.isEmpty(patient.getSourceDes())) || (viewHolder.tv_private.getVisibility() != View.GONE)) {
            viewHolder.ll_source_member.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll_source_member.setVisibility(View.GONE);
        }

        viewHolder.text_patient_time.setText(DateUtils.formatTimestamp(patient.getCt(),"yyyy/MM/dd"));
        // For type 10 the date is visible and the arrow gone; for type 0, say, the date is
        // INVISIBLE and the arrow visible.
        viewHolder.text_patient_time.setVisibility(type == 10 ? View.VISIBLE : View.INVISIBLE);
        viewHolder.iv_next.setVisibility(type == 10 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    public class ViewHolder {
        TextView tv_private;
        public TextView text_patient_register;
        public ImageView iv_next;
        public TextView text_patient_time;
        public ImageView patient_level_iv;
        public ImageView user_icon_iv;
        public TextView patient_name_tv;
        public TextView text_patient_member;
        public TextView text_patient_source;
        public View line;
        public View ll_source_member;

        public ViewHolder(View convertView) {
            tv_private = (TextView) convertView.findViewById(R.id.tv_private);
            text_patient_register = (TextView) convertView.findViewById(R.id.text_patient_register);
            iv_next = (ImageView) convertView.findViewById(R.id.iv_next);
            text_patient_time = (TextView) convertView.findViewById(R.id.text_patient_time);
            patient_level_iv = (ImageView) convertView.findViewById(R.id.patient_level_iv);
            user_icon_iv = (ImageView) convertView.findViewById(R.id.user_icon_iv);
            patient_name_tv = (TextView) convertView.findViewById(R.id.patient_name_tv);
            text_patient_member = (TextView) convertView.findViewById(R.id.text_patient_member);
            text_patient_source = (TextView) convertView.findViewById(R.id.text_patient_source);
            line = convertView.findViewById(R.id.line);
            ll_source_member = convertView.findViewById(R.id.ll_source_member);
        }
    }
}
