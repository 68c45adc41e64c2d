/*
 * Shows each quick reply's text as one row in a dialog list. On first inflate, the reply TextView
 * itself is stored as the row tag, so recycled rows get it back directly without a holder class.
 * Each bind rewrites the text from mData at that position.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.db.entity.FastReply;

public class FastReplyDialogAdapter extends MyBaseAdapter<FastReply> {
	public FastReplyDialogAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		TextView itemView;
		if (convertView != null) {
			view = convertView;
			itemView = (TextView) view.getTag();
		} else {
			view = View.inflate(mContext, R.layout.item_reply_dialog, null);
			itemView = (TextView) view.findViewById(R.id.reply_name);
			view.setTag(itemView);
		}
		itemView.setText(mData.get(position).getReply());
		return view;
	}

}
