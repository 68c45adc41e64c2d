package com.quavalix.anxindoctor.biz.treat.adapter;

import android.content.Context;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.db.entity.IllnessModel;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/** The chosen diagnoses, each with a clear icon that hands its row index to DeleteItemCB. */
public class IllnessListAdapter extends SuperBaseAdapter<IllnessModel> {

    public interface DeleteItemCB {
        void delete(int position);
    }

    private DeleteItemCB deleteItemCB;

    public IllnessListAdapter(Context context) {
        super(context);
    }

    public void setDeleteItemCB(DeleteItemCB deleteItemCB) {
        this.deleteItemCB = deleteItemCB;
    }

    @Override
    protected void convert(BaseViewHolder holder, IllnessModel item, final int position) {
        holder.setText(R.id.tv_illness_name, item.getIllnessName());
        holder.setOnClickListener(R.id.iv_clear, v -> {
            if (deleteItemCB != null) {
                deleteItemCB.delete(position);
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, IllnessModel item) {
        return R.layout.item_illness_layout;
    }
}
