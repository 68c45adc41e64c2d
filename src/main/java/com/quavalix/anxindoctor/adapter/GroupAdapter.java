/*
 * Lists patient groups, with each row showing the group name and its member count, and deletes a
 * group after the user confirms. The constructor has the router inject patientModule, which the
 * delete flow needs. Deletion runs showDialog, then onDeleteConfirmed on the positive button,
 * which asks the patient command service to delete that group's ID. onGroupDeleted then removes
 * the row only if the call reports no error.
 */
package com.quavalix.anxindoctor.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.dialog.SelectDialog;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;

import java.util.List;

public class GroupAdapter extends MyBaseAdapter<PatientGroup> {

    /**
     * Package-private so the generated ARouter injector in this package can assign it.
     */
    @Autowired
    PatientModule patientModule;

    public GroupAdapter(Context mContext) {
        super(mContext);
        RouterManager.getInstance().inject(this);
    }

    @Override
    public List<PatientGroup> getData() {
        return mData;
    }


    @Override
    public int getCount() {
        return mData.size();
    }


    /**
     * Both branches append at the end: adding to an empty list and adding at index size have the
     * same effect.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_item_2, parent, false);
            vh = new GroupViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (GroupViewHolder) convertView.getTag();
        }
        // Reads mData directly rather than through getItem; a user count of 12 gives "12 人".
        PatientGroup patientGroup = mData.get(position);
        vh.nameText.setText(patientGroup.getName());
        vh.countText.setText(String.format("%s 人", patientGroup.getUserCount()));
        return convertView;
    }

    /**
     * Positions at or past the list size are ignored instead of throwing.
     */
    @Override
    public void deleteItem(int position) {
        if (mData != null && mData.size() > position) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public void clearData() {
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    class GroupViewHolder {

        public TextView nameText;// 分组名称
        public TextView countText;// 分组总人数
        public View line;

        public GroupViewHolder(View item) {
            countText = (TextView) item.findViewById(R.id.group_count_tv);
            nameText = (TextView) item.findViewById(R.id.headName);
            line = item.findViewById(R.id.line);
        }
    }

    /**
     * 删除某个分组，使用dialog弹窗提示
     */
    public void showDialog(int position) {
        SelectDialog dialog = new SelectDialog(mContext);
        dialog.show();
        dialog.setCustomTitle(AnXinDoctorApp.getInstance().getString(R.string.delete_group));
        dialog.setMessage(AnXinDoctorApp.getInstance().getString(R.string.delete_group_affirm),
                0, 0);
        dialog.setNegativeButton(AnXinDoctorApp.getInstance().getString(R.string.no), (dialogInterface, which) -> {
        });
        // The position is captured when the dialog opens and passed on to the delete call and its
        // callback. The negative handler does nothing itself.
        dialog.setPositiveButton(AnXinDoctorApp.getInstance().getString(R.string.yes), (dialogInterface, which) -> onDeleteConfirmed(position, dialogInterface, which));
    }

    private void onDeleteConfirmed(int position, DialogInterface dialog, int which) {
        // delete
        patientModule.getPatientCmdService().deleteGroup(mData.get(position).getGroupId(), (e, v) -> {
            // The callback forwards the error and result string together with the same position.
            onGroupDeleted(position, e, v);
        });
    }

    private void onGroupDeleted(int position, Throwable e, String v) {
        // A non-null error leaves the list as it was.
        if (e == null) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }
}
