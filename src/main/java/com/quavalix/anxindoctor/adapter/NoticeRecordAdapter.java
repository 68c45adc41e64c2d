/*
 * Shows records of sent notices, one item_notice_record row per SendNotice, with views cached in a
 * NoticeViewHolder held in the row tag. Each bind fills the title, the recipient line, the count
 * of patients it was sent to and the send date, and it hides the divider under the last row.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.view.CustomSingleWidthTextView;
import com.quavalix.anxindoctor.vo.SendNotice;

/**
 * 通知记录
 */

public class NoticeRecordAdapter extends MyBaseAdapter<SendNotice> {

    public NoticeRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_notice_record, parent, false);
            viewHolder = new NoticeViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NoticeViewHolder) convertView.getTag();
        }
        SendNotice sendNotice = getItem(position);
        // The send_count_tv view is hidden for every row; the patient count is shown in the read
        // view instead, through the send_count string resource.
        viewHolder.sendCount.setVisibility(View.GONE);
        viewHolder.title.setText(sendNotice.getTitle());
        // The positional %1$s puts the receiver string after the 收件人： prefix inside the
        // CustomSingleWidthTextView.
        viewHolder.sendTo.setText(String.format("收件人：%1$s", sendNotice.getReceiverStr()));
        viewHolder.read.setText(mContext.getString(R.string.send_count, sendNotice.getSendPatientCount()));
        // getCt is formatted with yyyy/MM/dd, so only the date is shown, without a time.
        viewHolder.time.setText(DateUtils.formatTimestamp(sendNotice.getCt(), "yyyy/MM/dd"));
        // With 3 records, only position 2 drops its bottom line.
        viewHolder.bottomLine.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    class NoticeViewHolder {
        public TextView sendCount;
        public TextView title;
        public CustomSingleWidthTextView sendTo;
        public TextView read;
        public TextView time;
        public View bottomLine;

        public NoticeViewHolder(View view) {
            sendCount = (TextView) view.findViewById(R.id.send_count_tv);
            title = (TextView) view.findViewById(R.id.title_tv);
            sendTo = (CustomSingleWidthTextView) view.findViewById(R.id.send_to_tv);
            read = (TextView) view.findViewById(R.id.read_tv);
            time = (TextView) view.findViewById(R.id.time_tv);
            bottomLine = view.findViewById(R.id.bottom_view);
        }
    }

    class ReceiverVisibility implements CustomSingleWidthTextView.ExceedListener {
        private TextView textView;

        public ReceiverVisibility(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onExceedChanged(boolean exceed) {
            textView.setVisibility(exceed ? View.VISIBLE : View.GONE);
        }
    }
}
