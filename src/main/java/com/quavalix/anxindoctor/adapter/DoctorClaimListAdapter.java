/*
 * Lists doctor claim records as rows that show the doctor's name, "department，hospital" and a
 * shortened city name. Rows are recycled through a holder stored as the view tag. Each bind
 * overwrites all three text fields, so no text from a reused row survives.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.vo.DoctorClaimInfo;

public class DoctorClaimListAdapter extends MyBaseAdapter<DoctorClaimInfo> {

	public DoctorClaimListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DoctorClaimViewHolder holder;
		DoctorClaimInfo item = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_claim_info, parent, false);
			holder = new DoctorClaimViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (DoctorClaimViewHolder) convertView.getTag();
		}
		String cityName = item.getCityName();
		if (!TextUtils.isEmpty(cityName)) {
			// The city is cut at its first "市" only when that character sits past index 0. A name
			// with "市" at index 2 keeps its first two characters, while a name that starts with it
			// or lacks it stays whole. A null or empty city becomes "".
			int index = TextUtils.indexOf(cityName, "市");
			if (index > 0) {
				cityName = TextUtils.substring(cityName, 0, index);
			}
		} else {
			cityName = "";
		}
		holder.cityTv.setText(cityName);
		// Joins department and hospital with a full-width comma; String.format prints a null value
		// as "null".
		holder.hospitalTv.setText(String.format("%s，%s", item.getDepartmentName(), item.getHospitalName()));
		holder.nameTv.setText(item.getName());
		return convertView;
	}

	class DoctorClaimViewHolder {
		public TextView nameTv;
		public TextView hospitalTv;
		public TextView cityTv;

		public DoctorClaimViewHolder(View view) {
			nameTv = (TextView) view.findViewById(R.id.tv_name);
			hospitalTv = (TextView) view.findViewById(R.id.tv_hospital);
			cityTv = (TextView) view.findViewById(R.id.tv_city);
		}
	}

}
