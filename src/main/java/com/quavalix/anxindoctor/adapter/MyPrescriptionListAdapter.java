/*
 * Shows prescriptions as item_prescription_layot rows, one per PrescribeItemModel, with views
 * cached in a PrescriptionViewHolder kept in the row tag. Each bind writes an age text derived
 * from the birth value, the creation date, the patient name, the prescription number and a sex
 * icon, and it loads the avatar as a circle.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.db.entity.PrescribeItemModel;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.DateUtils;

/**
 * 处方单列表
 */
public class MyPrescriptionListAdapter extends MyBaseAdapter<PrescribeItemModel> {
    public MyPrescriptionListAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PrescribeItemModel model = getItem(position);
        PrescriptionViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_prescription_layot, parent, false);
            viewHolder = new PrescriptionViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PrescriptionViewHolder) convertView.getTag();
        }
        // The age text comes from formatAgeFromMillis applied to getBirth; the date below formats
        // getCt with the yyyy.MM.dd pattern.
        String timeFormat = DateUtils.formatAgeFromMillis(model.getBirth());
        viewHolder.age.setText(timeFormat);
        viewHolder.date.setText(DateUtils.formatTimestamp(model.getCt(),"yyyy.MM.dd"));
        viewHolder.name.setText(model.getName());
        // Prefixes the number with No., so a presNum of A12 becomes No.A12. A null presNum prints
        // as No.null, because String.format renders null as that word.
        viewHolder.number.setText(String.format("No.%s",model.getPresNum()));
        // Sex 0 shows man_icon, and any other value, including 1 or an unexpected code, shows
        // women_icon. Setting the icon on every bind also replaces the icon left behind by a
        // recycled row.
        if (model.getSex() == 0) viewHolder.sex.setImageResource(R.drawable.man_icon);
        else viewHolder.sex.setImageResource(R.drawable.women_icon);
        ImageUtils.loadCircleIcon(mContext, model.getIcon(), viewHolder.avatar);
        return convertView;
    }

    class PrescriptionViewHolder {
        public TextView age;
        public TextView date;
        public TextView name;
        public TextView number;
        public ImageView sex;
        public ImageView avatar;
        public PrescriptionViewHolder(View convertView) {
            age = (TextView) convertView.findViewById(R.id.tv_age);
            date = (TextView) convertView.findViewById(R.id.tv_date);
            name = (TextView) convertView.findViewById(R.id.tv_name);
            number = (TextView) convertView.findViewById(R.id.tv_number);
            sex = (ImageView) convertView.findViewById(R.id.iv_sex);
            avatar = (ImageView) convertView.findViewById(R.id.patient_avatar);
        }
    }

}
