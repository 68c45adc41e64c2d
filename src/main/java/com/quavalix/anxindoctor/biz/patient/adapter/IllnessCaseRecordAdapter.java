package com.quavalix.anxindoctor.biz.patient.adapter;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.vo.IllnessCaseBean;
import com.superrecycleview.superlibrary.b.c_2;
import com.superrecycleview.superlibrary.b.d_2;

public class IllnessCaseRecordAdapter extends d_2<IllnessCaseBean.ListBean> {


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
    protected void convert(c_2 holder, final IllnessCaseBean.ListBean item, int position) {
        // All three ids are first passed false, so each branch below only passes true for the
        // sections it uses.
        holder.k0(R.id.ll_info, false);
        holder.k0(R.id.ll_btn, false);
        holder.k0(R.id.ll_detail, false);
        holder.g0(R.id.tv_time, DateUtils.formatTimestamp(item.getCt(), "yyyy.MM.dd"));
        // Only 0 takes this branch; any other isAdded value shows ll_info and ll_detail with the
        // complaint texts.
        if (item.getIsAdded() == 0) {
            //未关联病历
            holder.k0(R.id.ll_btn, true);
        } else {
            //已经关联病历
            holder.k0(R.id.ll_info, true);
            holder.k0(R.id.ll_detail, true);
            holder.g0(R.id.tv_illness_1, item.getChiefComplaint());
            holder.g0(R.id.tv_illness_2, item.getIllnessDes());
        }
    }
}
