/*
 * Shows each stored search history entry as one text row.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.db.entity.SearchHistory;

public class SearchHistoryAdapter extends MyBaseAdapter<SearchHistory> {
    public SearchHistoryAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            // The row is inflated with no parent and its single TextView is kept directly as the
            // tag, so recycled rows skip the lookup without a holder class.
            convertView = View.inflate(mContext, R.layout.item_search_history, null);
            textView = (TextView) convertView.findViewById(R.id.item_name_tv);
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        SearchHistory history = getItem(position);
        textView.setText(history.getHistory());
        return convertView;
    }
}
