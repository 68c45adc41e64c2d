/*
 * Shows each Disease entry's name as one list row. It inflates item_disease only when no recycled
 * row is passed in, and caches the name and divider views in a holder stored as the row tag.
 * getView never writes the divider, so its look comes from the layout alone.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.db.entity.Disease;

public class DiseaseAdapter extends MyBaseAdapter<Disease> {


	public DiseaseAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiseaseViewHolder holder;
		if (convertView == null) {
			// Inflating against the parent with attachToRoot false gives the row proper layout
			// params without adding it to the list a second time.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_disease, parent, false);
			holder = new DiseaseViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (DiseaseViewHolder) convertView.getTag();
		}
		Disease item = getItem(position);
		holder.nameTv.setText(item.getDiseaseName());
		return convertView;
	}

	class DiseaseViewHolder {
		public TextView nameTv;
		public TextView divider;

		public DiseaseViewHolder(View view) {
			nameTv = (TextView) view.findViewById(R.id.text);
			divider = (TextView) view.findViewById(R.id.line);
		}
	}

}
