/*
 * Lists the diagnoses chosen for a template as rows of a name plus a clear icon. A click on that
 * icon is passed out as the row position through DeleteItemCB. The adapter does not remove the row
 * itself; the callback owner must change the data.
 */
package com.quavalix.anxindoctor.biz.template.adapter;

import android.content.Context;
import android.view.View;

import com.quavalix.anxindoctor.R.id;
import com.quavalix.anxindoctor.R.layout;
import com.quavalix.anxindoctor.db.entity.Diagnosisillness;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class TemplateIllnessListAdapter extends SuperBaseAdapter<Diagnosisillness> {
    private boolean isEdit = false;

    public TemplateIllnessListAdapter(Context context) {
        super(context);
    }

    /**
     * Receives the position of the row whose clear icon was tapped.
     */
    public interface DeleteItemCB {
        public void delete(int pos);
    }

    private DeleteItemCB deleteItemCB;

    /**
     * Empties the backing list and redraws, leaving no rows.
     */
    public void deleteAllItem() {
        this.mData.clear();
        this.notifyDataSetChanged();

    }

    public void setDeleteItemCB(DeleteItemCB deleteItemCB) {
        this.deleteItemCB = deleteItemCB;
    }


    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    protected void convert(BaseViewHolder holder, Diagnosisillness diagnosisillness, final int position) {
        holder.setText(id.tv_illness_name, diagnosisillness.getName());
        final View clear = holder.getView(id.iv_clear);
        holder.setVisible(id.iv_clear, !isEdit);
        // While editing, the icon is set to INVISIBLE explicitly, which hides it but keeps its
        // space in the layout.
        if (isEdit) {
            clear.setVisibility(View.INVISIBLE);
        }
        // The position is the one captured at this bind and is passed on as is.
        holder.setOnClickListener(id.iv_clear, v -> onDeleteClick(position, clear));
    }

    @Override
    protected int getItemViewLayoutId(int layoutId, Diagnosisillness entity) {
        return layout.item_illness_layout;
    }

    /**
     * Does nothing when no callback is set.
     */
    private void onDeleteClick(int position, final View child) {
        if (deleteItemCB != null) {
            deleteItemCB.delete(position);
        }
    }
}
