/*
 * Binds call-consultation records into list rows. getView reuses or inflates a row and keeps its
 * child views in a CallConsultViewHolder stored as the row tag. It then fills the fields every
 * record shares and passes the row to setDataByType, which sets the schedule line, the call-type
 * badge and the status color. The patient module is looked up once in the constructor and used for
 * every row's pay-type icon, so the router must resolve "/patient/module" by the time the adapter
 * is built.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.vo.CallConsult;

public class CallConsultListAdapter extends MyBaseAdapter<CallConsult> {

	private PatientModule patientModule;

	public CallConsultListAdapter(Context context) {
		super(context);
		patientModule = (PatientModule) RouterManager.getInstance().getByPath("/patient/module");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CallConsultViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_call_consult_list, null);
			holder = new CallConsultViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CallConsultViewHolder) convertView.getTag();
		}
		CallConsult item = getItem(position);
		// Setting the default icon first means a recycled row starts from a known image rather
		// than the previous record's avatar while the new icon is applied.
		holder.patientIcon.setImageResource(R.drawable.default_icon);
		ImageUtils.loadCircleIcon(mContext, item.getIcon(), holder.patientIcon);
		holder.nameTv.setText(item.getName());
		holder.createTimeTv.setText(DateUtils.formatTimestamp(item.getCreateTime(), "yyyy/MM/dd  HH:mm"));
		patientModule.getPatientService().setUserPayType(holder.patientLevelIv, item.getPayUserType());
		holder.statusTv.setText(item.getStatusDes());
		// The private marker is shown only for pay-user type 3. Every other value sets it to GONE,
		// so a recycled row does not keep it from an earlier record.
		holder.privateTv.setVisibility(item.getPayUserType() == 3 ? View.VISIBLE : View.GONE);
		setDataByType(holder, item);
		return convertView;
	}

	/**
	 * Builds the answer-time line from the date tag and either an exact start-end range or a
	 * coarser time tag. It also styles the call-type badge and colors the status text by status
	 * code.
	 */
	private void setDataByType(CallConsultViewHolder holder, CallConsult item) {
		int status = item.getStatus();
		// The date tag is read as yyyy-MM-dd and written back out in yyyy/MM/dd form.
		String dateStr = DateUtils.reformatDate(item.getDateTag(), "yyyy-MM-dd", "yyyy/MM/dd");
		String timeStr;
		// An exact HH:mm-HH:mm range is used only when both start and end timestamps are positive.
		// If either is zero or negative, the time tag is converted through amPmToChinese instead,
		// so a record with only a start time still shows the tag.
		if (item.getsTime() > 0 && item.geteTime() > 0) {
			timeStr = String.format("%s-%s", DateUtils.formatTimestamp(item.getsTime(), "HH:mm"), DateUtils.formatTimestamp(item.geteTime(), "HH:mm"));
		} else {
			timeStr = DateUtils.amPmToChinese(item.getTimeTag());
		}
		holder.timeTv.setText(String.format("接听时间  %s %s", dateStr, timeStr));
		// For the two known call types, the text, text appearance and background are set together.
		// For any other type only the text is cleared, and the view keeps the appearance and
		// background it already had.
		if (item.getCallType() == CallConsult.TYPE_ASSIGN) {
			holder.callTypeTv.setText("患者特邀");
			holder.callTypeTv.setTextAppearance(mContext, R.style.blue_bg_text);
			holder.callTypeTv.setBackgroundResource(R.drawable.shape_round_blue_line_bg);
		} else if (item.getCallType() == CallConsult.TYPE_NOT_ASSIGN) {
			holder.callTypeTv.setText("快速抢单");
			holder.callTypeTv.setTextAppearance(mContext, R.style.green_bg_text);
			holder.callTypeTv.setBackgroundResource(R.drawable.shape_round_green_line_bg);
		} else {
			holder.callTypeTv.setText("");
		}
		int color;
		// Status 2 gets the title color and 3 and 4 share a second color. Every other value falls
		// through to the gray default, so statusTv always receives a color on each bind.
		switch (status) {
			case 2:
				color = mContext.getResources().getColor(R.color.title_bg);
				break;
			case 3:
			case 4:
				color = mContext.getResources().getColor(R.color.rz_text_color);
				break;

			default:
				color = mContext.getResources().getColor(R.color.gray_level_two);
				break;
		}
		holder.statusTv.setTextColor(color);
	}

	/**
	 * Holds the row's child views so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	class CallConsultViewHolder {
		public ImageView patientIcon;
		public ImageView patientLevelIv;
		public TextView privateTv;
		public TextView callTypeTv;
		public TextView nameTv;
		public TextView timeTv;
		public TextView statusTv;
		public TextView createTimeTv;

		public CallConsultViewHolder(View view) {
			privateTv = (TextView) view.findViewById(R.id.tv_private);
			// The density scaling runs once, when the holder is created, so a recycled row is not
			// scaled again on each bind.
			DensityUtils.applyDensityScale(privateTv);
			patientIcon = (ImageView) view.findViewById(R.id.patient_icon);
			callTypeTv = (TextView) view.findViewById(R.id.call_type_tv);
			nameTv = (TextView) view.findViewById(R.id.name_tv);
			statusTv = (TextView) view.findViewById(R.id.status_tv);
			createTimeTv = (TextView) view.findViewById(R.id.create_time_tv);
			timeTv = (TextView) view.findViewById(R.id.time_tv);
			patientLevelIv = (ImageView) view.findViewById(R.id.patient_level_iv);
		}
	}

}
