/*
 * Renders appointment records as rows showing avatar, a name/sex/age line, creation time, pay-type
 * icon, status text, address and appointment time window. getView recycles rows through a holder
 * kept in the view tag, resets fields that may hold old values, binds the record, and then has
 * setDataByType color the status. The first row shows a start line and the last row hides its end
 * layout, so both depend on position and getCount at bind time. The patient module is fetched once
 * in the constructor and used for every row's pay-type icon.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.vo.Appoint;

public class ExpertDiagnosisListAdapter extends MyBaseAdapter<Appoint> {
	private PatientModule patientModule;

	public ExpertDiagnosisListAdapter(Context context) {
		super(context);
		patientModule = (PatientModule) RouterManager.getInstance().getByPath("/patient/module");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpertDiagnosisViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_appoint_list, null);
			holder = new ExpertDiagnosisViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ExpertDiagnosisViewHolder) convertView.getTag();
		}
		// These resets make a recycled row visible and clear its address and time before the new
		// record's values are written.
		holder.contentView.setVisibility(View.VISIBLE);
		holder.addressTv.setText("");
		holder.timeTv.setText("");
		Appoint item = getItem(position);
		// Sex 0 maps to "男" and any other value to "女". The age is derived from the birth
		// timestamp and is also written separately into ageTv.
		String nameSexAgeStr =
				mContext.getString(R.string.patient_info_name_sex_age, item.getName(), item.getSex() == 0 ? "男" : "女",
						DateUtils.formatAgeFromMillis(item.getBirth()));
		holder.avatarIv.setImageResource(R.drawable.default_icon);
		ImageUtils.loadCircleIcon(mContext, item.getIcon(), holder.avatarIv);
		holder.nameTv.setText(nameSexAgeStr);
		holder.createTimeTv.setText(DateUtils.formatTimestamp(item.getCreateTime(), "yyyy.MM.dd  HH:mm"));
		// Only the final row hides its end layout. If items are added later, the old last row
		// shows its end layout again only when it is rebound.
		holder.endLayout.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
		patientModule.getPatientService().setUserPayType(holder.levelIv, item.getPayUserType());
		holder.statusTv.setText(item.getStatusDes());
		holder.addressTv.setText("地址：" + item.getAddress());
		holder.ageTv.setText(DateUtils.formatAgeFromMillis(item.getBirth()));
		// An empty appointment time prints the label alone. Otherwise the string is parsed as a
		// long timestamp for the "MM.dd weekday" part, and the HH:mm~HH:mm window comes from st
		// and et.
		if (TextUtils.isEmpty(item.getAppointmentTime())) {
			holder.timeTv.setText("时间：");
		} else {
			long appointmentTime = StringUtils.toLong(item.getAppointmentTime());
			holder.timeTv.setText(
					"时间：" + DateUtils.formatTimestamp(appointmentTime, "MM.dd") + " " + DateUtils.getWeekdayChineseFull(appointmentTime)
							+ "," + DateUtils.formatTimestamp(item.getSt(), "HH:mm") + "~" + DateUtils.formatTimestamp(item.getEt(),
							"HH:mm"));
		}
		// Only position 0 shows the start line, so the list has a single top connector.
		holder.startLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		setDataByType(holder, item);
		return convertView;
	}

	/**
	 * Status 1 gets the red appointment color and every other status gets the default color, so
	 * statusTv never keeps a color from a recycled row.
	 */
	private void setDataByType(ExpertDiagnosisViewHolder holder, Appoint item) {
		switch (item.getStatus()) {
			case 1:
				holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.red_appoint));
				break;
			default:
				holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.black_light_piu));
				break;
		}
	}

	/**
	 * userIconLayout, sexIv, timeLayout and addressLayout are looked up here but never written by
	 * this adapter's binding code.
	 */
	class ExpertDiagnosisViewHolder {
		public View startLine;
		public TextView ageTv;
		public RelativeLayout userIconLayout;
		public ImageView avatarIv;
		public ImageView levelIv;
		public TextView nameTv;
		public TextView statusTv;
		public ImageView sexIv;
		public LinearLayout timeLayout;
		public TextView timeTv;
		public LinearLayout addressLayout;
		public TextView createTimeTv;
		public LinearLayout endLayout;
		public TextView addressTv;
		public View contentView;

		public ExpertDiagnosisViewHolder(View view) {
			startLine = view.findViewById(R.id.start_line);
			ageTv = (TextView) view.findViewById(R.id.patient_age);
			sexIv = (ImageView) view.findViewById(R.id.image_sex);
			contentView = view.findViewById(R.id.content_view_ll);
			userIconLayout = (RelativeLayout) view.findViewById(R.id.user_icon_ll);
			avatarIv = (ImageView) view.findViewById(R.id.patient_avatar);
			levelIv = (ImageView) view.findViewById(R.id.patient_level_iv);
			nameTv = (TextView) view.findViewById(R.id.name_tv);
			statusTv = (TextView) view.findViewById(R.id.status_tv);
			timeLayout = (LinearLayout) view.findViewById(R.id.time_ll);
			timeTv = (TextView) view.findViewById(R.id.time_tv);
			addressLayout = (LinearLayout) view.findViewById(R.id.address_ll);
			addressTv = (TextView) view.findViewById(R.id.address_tv);
			createTimeTv = (TextView) view.findViewById(R.id.create_tiem_tv);
			endLayout = (LinearLayout) view.findViewById(R.id.end_ll);
		}
	}

}
