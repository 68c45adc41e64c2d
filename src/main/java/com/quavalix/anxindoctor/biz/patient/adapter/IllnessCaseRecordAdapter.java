/*
 * Shows illness case records as rows that all use the same layout. Each row shows the record's
 * creation time, then either an action area for records not yet added or the chief complaint and
 * description for added ones.
 */
package com.quavalix.anxindoctor.biz.patient.adapter;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.vo.IllnessCaseBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class IllnessCaseRecordAdapter extends SuperBaseAdapter<IllnessCaseBean.ListBean> {


    private BaseActivity mActivity;


    public IllnessCaseRecordAdapter(BaseActivity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected int getItemViewLayoutId(int viewType, IllnessCaseBean.ListBean item) {
        return R.layout.item_illness_case_record;
    }

    @Override
    protected void convert(BaseViewHolder holder, final IllnessCaseBean.ListBean item, int position) {
        // All three sections are hidden first because holders are reused, and a row would
        // otherwise keep sections shown for an earlier item.
        holder.setVisible(R.id.ll_info, false);
        holder.setVisible(R.id.ll_btn, false);
        holder.setVisible(R.id.ll_detail, false);
        // The pattern gives a four-digit year, a two-digit month and a two-digit day, separated by
        // dots.
        holder.setText(R.id.tv_time, DateUtils.formatTimestamp(item.getCt(), "yyyy.MM.dd"));
        // Only 0 counts as not added, and any other value, negative ones included, shows the
        // details.
        if (item.getIsAdded() == 0) {
            //未关联病历
            holder.setVisible(R.id.ll_btn, true);
        } else {
            //已经关联病历
            holder.setVisible(R.id.ll_info, true);
            holder.setVisible(R.id.ll_detail, true);
            holder.setText(R.id.tv_illness_1, item.getChiefComplaint());
            holder.setText(R.id.tv_illness_2, item.getIllnessDes());
        }
    }
}
