/*
 * Fills a list of diagnosis search results. Each row shows the illness name, with every match of
 * the current search text highlighted, and the illness number. The search text comes from
 * `setSearchStr` and is read on every bind.
 */
package com.quavalix.anxindoctor.biz.recipe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.MyBaseAdapter;
import com.quavalix.anxindoctor.db.entity.Diagnosisillness;
import com.quavalix.anxindoctor.util.StringUtils;

public class SearchDiagnosisAdapter extends MyBaseAdapter<Diagnosisillness> {

    /**
     * The text to highlight in names. It is read during `getView`, so a change only shows on rows
     * bound after it.
     */
    private String searchStr;

    public SearchDiagnosisAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchDiagnosisHolder holder;
        if (convertView == null) {
            // The layout is inflated with no parent. The holder is kept in the tag so recycled
            // rows can reuse the looked-up views.
            convertView = View.inflate(mContext, R.layout.item_search_diagnosis, null);
            holder = new SearchDiagnosisHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SearchDiagnosisHolder) convertView.getTag();
        }
        Diagnosisillness diagnosisillness = getItem(position);
        // The name is highlighted in orange `#FF7F0E` wherever `searchStr` occurs, through
        // `StringUtils.highlightMatches`.
        SpannableString spannable = StringUtils.highlightMatches(Color.parseColor("#FF7F0E"), diagnosisillness.getName(), searchStr);
        holder.nameView.setText(spannable);
        holder.noView.setText(diagnosisillness.getIllnessNO());
        return convertView;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    class SearchDiagnosisHolder {
        public TextView nameView;
        public TextView noView;

        public SearchDiagnosisHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(R.id.tv_name);
            noView = (TextView) convertView.findViewById(R.id.tv_no);
        }
    }
}
