/*
 * Binds patient groups into group_item_1 rows that show only a name and a checkbox mirroring each
 * PatientGroup's checkEx. The list operations change mData and then call notifyDataSetChanged.
 * showDialog confirms a deletion and removes the group through the patient command service,
 * dropping the row when the call succeeds. patientModule comes from the ARouter injector rather
 * than the constructor, so injection has to happen before a deletion is confirmed.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.dialog.SelectDialog;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;

import java.util.List;

/**
 * 就诊人分组管理
 */
public class PatientGroupAdapter extends MyBaseAdapter<PatientGroup> {
    @Autowired
    PatientModule patientModule;

    public PatientGroupAdapter(Context context) {
        super(context);
    }

    /**
     * Appends at the end in both branches; when the list is empty, the group becomes index 0.
     */
    public void addData(PatientGroup group) {
        if (mData.size() == 0) {
            mData.add(group);
        } else {
            mData.add(mData.size(), group);
        }
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // A null list is skipped without a refresh.
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void deleteItem(int pos) {
        // Positions at or past the size are ignored, and no refresh happens.
        if (mData != null && mData.size() > pos) {
            mData.remove(pos);
            notifyDataSetChanged();
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_item_1, parent, false);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        PatientGroup group = getItem(position);
        viewHolder.name.setText(group.getName());
        // Checked state is read from the model on each bind, so a recycled row never keeps the
        // previous group's tick.
        viewHolder.checkBox.setChecked(group.checkEx);
        return convertView;
    }

    class GroupViewHolder {
        public TextView name;
        public View line;
        public CheckBox checkBox;

        public GroupViewHolder(View convertView) {
            name = (TextView) convertView.findViewById(R.id.headName);
            line = convertView.findViewById(R.id.line);
            checkBox = (CheckBox) convertView.findViewById(R.id.check_group);

        }
    }

    /**
     * Replaces the list reference with the caller's own list, and null is ignored.
     */
    public void setmData(List<PatientGroup> mData) {
        if (mData != null) {
            this.mData = mData;
            notifyDataSetChanged();
        }
    }

    /**
     * 删除分组
     */
    public void showDialog(final int pos) {
        // The dialog is shown first, and its title, message and buttons are set afterwards.
        SelectDialog dialog = new SelectDialog(mContext);
        dialog.show();
        dialog.setCustomTitle(AnXinDoctorApp.getInstance().getString(R.string.delete_group));
        dialog.setMessage(AnXinDoctorApp.getInstance().getString(R.string.delete_group_affirm), 0, 0);
        dialog.setNegativeButton(AnXinDoctorApp.getInstance()
                .getString(R.string.no), (dialogInterface, i) -> {

        });
        dialog.setPositiveButton(AnXinDoctorApp.getInstance()
                .getString(R.string.yes), (dialogInterface, i) -> onDeleteConfirmed(pos, dialogInterface, i));
    }

    /**
     * Sends the delete request for the group at pos, captured when the dialog was opened, and the
     * result arrives in onDeleteResult.
     */
    private void onDeleteConfirmed(final int pos, DialogInterface dialogInterface, int i) {
        patientModule.getPatientCmdService().deleteGroup(mData.get(pos).getGroupId(), (throwable, s) ->
                onDeleteResult(pos, throwable, s));
    }

    /**
     * The row at pos is removed only when no throwable came back.
     */
    private void onDeleteResult(int pos, Throwable throwable, String s) {
        if (throwable == null) {
            mData.remove(pos);
            notifyDataSetChanged();
        }
    }

}
