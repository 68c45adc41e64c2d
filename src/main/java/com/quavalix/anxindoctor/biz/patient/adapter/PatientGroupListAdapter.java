/*
 * Shows patients in a grouped list with one header per name-initial key and one row per patient,
 * with optional checkboxes. setDataAndGroupContact stores the list and calls groupContacts, which
 * rebuilds mUseData, refreshes the view and posts ContactsGroupedEvent. Every bind method reads
 * rows through mUseData's key list by position. Checked state lives in each Patient's checkEx.
 * getCheckPaintsId counts the checked patients and joins their ids, and getCheckSize returns the
 * count from its most recent call. patientModule is injected in the constructor and must be
 * present before child rows bind.
 */
package com.quavalix.anxindoctor.biz.patient.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.event.ContactsGroupedEvent;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.util.MultiValueMap;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PatientGroupListAdapter extends GroupedRecyclerViewAdapter {
    private BaseFragment.ActivityProvider callBack;
    private List<Patient> mContactList = new ArrayList<>();
    /**
     * Group positions index into this map's key list, and child positions index into the values
     * under that key.
     */
    private MultiValueMap<String, Patient> mUseData = new MultiValueMap<>();
    private View.OnLongClickListener onLongClickListener = null;
    private boolean checkModel;
    /**
     * Only getCheckPaintsId updates this count.
     */
    private int size;

    public PatientGroupListAdapter(BaseFragment.ActivityProvider callBack, boolean isShow) {
        super(callBack.getActivity());
        checkModel = isShow;
        // Must run before any child row binds, because onBindChildViewHolder calls patientModule.
        RouterManager.getInstance().inject(this);
    }

    /**
     * For checked patients p1 and p3 and an unchecked p2, the result is "p1,p3" and size becomes
     * 2. If no patient is checked, the result is an empty string and size is 0.
     */
    public String getCheckPaintsId() {
        StringBuilder stringBuilder = new StringBuilder();
        size = 0;
        for (Patient bean : mContactList) {
            if (bean.checkEx) {
                size++;
                stringBuilder.append(bean.getPid());
                stringBuilder.append(",");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    public int getCheckSize() {
        return size;
    }

    public Patient getChild(int groupPosition, int childPosition) {
        // Maps the group index to a key and then to that key's list; an index out of range throws.
        return mUseData.getValues(mUseData.keys().get(groupPosition)).get(childPosition);
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.my_paints_item;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mUseData.getValues(mUseData.keys().get(groupPosition)).size();
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Never used for inflation in practice, because hasFooter always returns false.
        return 0;
    }

    @Override
    public int getGroupCount() {
        return mUseData.keys().size();
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.group_list_indicator_view;
    }

    /**
     * Returns the adapter's own list rather than a copy.
     */
    public List<Patient> getOriData() {
        return mContactList;
    }

    public List<String> getPatients() {
        List<String> ids = new ArrayList<>();
        if (mContactList != null) {
            for (Patient beanList : mContactList) {
                ids.add(beanList.getPid());
            }
        }
        return ids;
    }

    public MultiValueMap<String, Patient> getUseData() {
        return mUseData;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    /**
     * Patients are keyed by getFirstEnName, and the first patient seen for a key creates that
     * key's list.
     */
    public void groupContacts() {
        mUseData.clear();
        for (Patient user : mContactList) {
            if (mUseData.keys().contains(user.getFirstEnName())) {
                mUseData.getValues(user.getFirstEnName()).add(user);
            } else {
                List<Patient> datas = new ArrayList<>();
                datas.add(user);
                mUseData.putAll(user.getFirstEnName(), datas);
            }
        }
        //将#号的放到最后
        if (mUseData.keys().contains("#")) {
            List<Patient> usres = mUseData.getValues("#");
            mUseData.removeKey("#");
            // The same list is put back under "#" right after its removal.
            mUseData.putAll("#", usres);
        }
        notifyDataSetChanged();
        // The event is posted after notifyDataSetChanged, so subscribers run once grouping is
        // complete.
        EventBus.getDefault().post(new ContactsGroupedEvent());
    }

    public void initUsersCheckMode() {
        for (Patient contactBean : mContactList) {
            contactBean.checkEx = false;
        }
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // A new holder is built on each bind, which repeats the view lookups every time.
        PatientViewHolder viewHolder = new PatientViewHolder(holder.itemView);
        Patient user = getChild(groupPosition, childPosition);
        // Every row shares the same listener, and while none is set, null clears any listener left
        // from before.
        holder.itemView.setOnLongClickListener(onLongClickListener);
        if (checkModel) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setChecked(user.checkEx);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }

        ImageUtils.loadCircleIcon(mContext, user.getIcon(), viewHolder.userIcon);
        patientModule.getPatientService().setUserPayType(viewHolder.levelIcon, user.getPayUserType());

        viewHolder.nameText.setText(user.getNameBirthAge());
        // Only payUserType 3 shows the tag.
        viewHolder.privateTag.setVisibility(user.getPayUserType() == 3 ? View.VISIBLE : View.GONE);
        // The level icon stores the group index and the user icon stores the child index, both
        // rewritten on every bind because rows are reused.
        viewHolder.levelIcon.setTag(groupPosition);
        viewHolder.userIcon.setTag(childPosition);
        if (TextUtils.isEmpty(user.getRelationDes())) {
            viewHolder.memberText.setText("");
        } else {
            viewHolder.memberText.setText(user.getRelationDes());
        }

        if (TextUtils.isEmpty(user.getSourceDes())) {
            viewHolder.sourceText.setVisibility(View.GONE);
        } else {
            viewHolder.sourceText.setText(user.getSourceDes());
            viewHolder.sourceText.setVisibility(View.VISIBLE);
        }
        // In a group of three, children 0 and 1 show the bottom divider and hide the top one,
        // while child 2 does the opposite. In a single-child group, child 0 is treated as the last
        // row.
        viewHolder.bottomDivider.setVisibility(childPosition == getChildrenCount(groupPosition) - 1 ? View.GONE : View.VISIBLE);
        viewHolder.topDivider.setVisibility(childPosition != getChildrenCount(groupPosition) - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.groupTitleTv, mUseData.keys().get(groupPosition));
    }

    /**
     * Only sets checks and never clears existing ones. Each id is compared with every patient, so
     * a duplicate id changes nothing further. A null or empty list skips the refresh.
     */
    public void setCheckUsers(List<String> users) {
        if (users != null && users.size() > 0) {
            for (String id : users) {
                for (Patient bean : mContactList) {
                    if (id.equals(bean.getPid())) {
                        bean.checkEx = true;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }


    /**
     * A null list empties mContactList but leaves the current groups and display in place until
     * grouping runs again.
     */
    public void setDataAndGroupContact(List<Patient> datas) {
        if (datas == null) {
            this.mContactList = new ArrayList<>();
        } else {
            this.mContactList = datas;
            // In check mode, every check is cleared before grouping. The list is kept by
            // reference, so checkEx changes also reach the caller's Patient objects.
            if (checkModel) {
                initUsersCheckMode();
            }
            groupContacts();
        }
    }

    public void setOnLongClickListener(View.OnLongClickListener clickListener) {
        onLongClickListener = clickListener;
    }

    /**
     * Holds one row's views, looked up from the item view that is passed in.
     */
    private static class PatientViewHolder {
        public View topDivider;
        TextView privateTag;
        public ImageView levelIcon, userIcon;
        public TextView nameText, sourceText;
        public TextView memberText;
        public View memberSourceLayout;
        public View bottomDivider;
        public CheckBox checkBox;

        public PatientViewHolder(View view) {
            privateTag = view.findViewById(R.id.tv_private);
            sourceText = view.findViewById(R.id.text_patient_source);
            topDivider = view.findViewById(R.id.line1);
            memberText = view.findViewById(R.id.text_patient_member);
            levelIcon = view.findViewById(R.id.patient_level_iv);
            userIcon = view.findViewById(R.id.user_icon_iv);
            nameText = view.findViewById(R.id.patient_name_tv);
            checkBox = view.findViewById(R.id.check_paints);
            bottomDivider = view.findViewById(R.id.line);
            memberSourceLayout = view.findViewById(R.id.ll_member_source);
        }
    }

    /**
     * Filled through the router injection in the constructor.
     */
    @Autowired
    PatientModule patientModule;
}
