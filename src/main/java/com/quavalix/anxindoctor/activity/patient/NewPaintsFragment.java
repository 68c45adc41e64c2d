/*
 * Shows a doctor's newest patients as a paged, pull-to-refresh list, with a header holding the
 * patient count, the group count and a row per system group. Each load reads the local database
 * first on an AsyncTask and then asks the server, so cached values appear at once and are replaced
 * when a response arrives. Paging state lives in page and pageSize: onRefresh resets page and
 * replaces the adapter data, while onLoadMore appends. The ViewHolder list mirrors the child rows
 * of systemGroupLayout, so rows are rebound in place when the group count is unchanged and rebuilt
 * otherwise.
 */
package com.quavalix.anxindoctor.activity.patient;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.DoctorInfoRequest;
import com.quavalix.anxindoctor.api.request.GroupListRequest;
import com.quavalix.anxindoctor.api.request.PostRequest;
import com.quavalix.anxindoctor.api.request.SystemGroupListRequest;
import com.quavalix.anxindoctor.activity.GroupActivity;
import com.quavalix.anxindoctor.adapter.PatientAdapter;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.db.entity.Group;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.db.entity.SystemGroup;
import com.quavalix.anxindoctor.db.helper.BizUpdateTimeDaoHelper;
import com.quavalix.anxindoctor.db.helper.DoctorDaoHelper;
import com.quavalix.anxindoctor.db.helper.GroupDaoHelper;
import com.quavalix.anxindoctor.db.helper.PatientDaoHelper;
import com.quavalix.anxindoctor.db.helper.SystemGroupDaoHelper;
import com.quavalix.anxindoctor.image.ImageLoader;
import com.quavalix.anxindoctor.fragments.BaseFragment;
import com.quavalix.anxindoctor.util.CityParser;
import com.quavalix.anxindoctor.util.JsonUtils;
import com.quavalix.anxindoctor.view.EmptyView;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新患者页面fragment
 */
public class NewPaintsFragment extends BaseFragment implements XListView.XListViewListener {

    /**
     * System group types 1 and 2 use bundled drawables; every other type loads its icon from the
     * group's URL.
     */
    private static final int SYSTEM_GROUP_TYPE_1 = 1;
    private static final int SYSTEM_GROUP_TYPE_2 = 2;
    private XListView listView;
    private TextView patientCountView;
    private TextView listTopTitleView;
    private TextView groupCountView;
    private View allPatientLayout;
    private View groupLayout;
    private EmptyView emptyView;
    private LinearLayout systemGroupLayout;
    /**
     * One holder per child view of systemGroupLayout, in the same order; showSystemGroups keeps
     * the two in step.
     */
    private List<ViewHolder> viewHolders;
    /**
     * Next page to request; it starts at 1 and advances only after a full page of pageSize rows
     * arrives.
     */
    private int page = 1;
    private int pageSize = 20;
    private PatientAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header is attached before setAdapter, the order ListView requires on older Android
        // versions. Pull-to-load stays off until showPatients sees a full page.
        View view = inflater.inflate(R.layout.fragment_my_paints_1, container, false);
        View headView = inflater.inflate(R.layout.my_paints_head_item_1, null);
        patientCountView = (TextView) headView.findViewById(R.id.patient_count_tv);
        listTopTitleView = (TextView) headView.findViewById(R.id.list_top_title_tv);
        groupCountView = (TextView) headView.findViewById(R.id.group_count_tv);
        allPatientLayout = headView.findViewById(R.id.all_patient_ll);
        groupLayout = headView.findViewById(R.id.group_ll);
        systemGroupLayout = (LinearLayout) headView.findViewById(R.id.system_group_ll);
        listView = (XListView) view.findViewById(R.id.patient_lv);
        adapter = new PatientAdapter(getActivity());
        listView.addHeaderView(headView, null, false);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        return view;
    }

    @Override
    protected void loadData() {
        onRefresh();
        loadGroupCount();
        loadSystemGroups();
        loadDoctorInfo();
    }

    private void loadSystemGroups() {
        // On error the callback does nothing and the rows drawn from the local database stay on
        // screen.
        new SystemGroupListRequest(getActivity()).send(new ApiRequest.ResultCallback<List<SystemGroup>>() {
            @Override
            public void onResult(Throwable err, List<SystemGroup> groups) {
                if (err == null) {
                    showSystemGroups(groups);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stores 0 as the update time for the group_cache key before any group data is loaded.
        new BizUpdateTimeDaoHelper().setTimeById("group_cache", 0L);
        emptyView = new EmptyView(getActivity(), getView());
        // showSystemGroups reads and clears this list, so it must exist before either the local or
        // the remote system group result arrives.
        viewHolders = new ArrayList<>();
        emptyView.setEmptyText(getString(R.string.new_patient_empty));
        // Shows a count of 0 until a server response carries a nonzero countAll.
        listTopTitleView.setText(activity.getString(R.string.new_patient_count, 0));
        listTopTitleView.setVisibility(View.VISIBLE);
        setListeners();
        onRefresh();
        loadLocalSystemGroups();
        loadLocalPatientCount();

    }

    private void loadLocalSystemGroups() {
        new AsyncTask<Void, Void, List<SystemGroup>>() {
            @Override
            protected List<SystemGroup> doInBackground(Void... params) {
                return new SystemGroupDaoHelper().findAll();
            }

            @Override
            protected void onPostExecute(List<SystemGroup> groups) {
                super.onPostExecute(groups);
                showSystemGroups(groups);
            }
        }.execute();
    }

    /**
     * The group type is kept in the row's tag and parsed back when the row is clicked. Because a
     * reused row is rebound, both the tag and the click listener are replaced each time, so a
     * click always opens the group currently bound.
     */
    private void bindSystemGroup(ViewHolder viewHolder, final SystemGroup group) {
        viewHolder.rootView.setTag(group.getType());
        viewHolder.nameView.setText(group.getTitle());
        // The count is followed by the person suffix, for example 5 becomes "5人".
        viewHolder.countView.setText(group.getCount() + "人");
        switch (group.getType()) {
            case SYSTEM_GROUP_TYPE_1:
                viewHolder.iconView.setImageResource(R.drawable.system_group_type_1);
                break;
            case SYSTEM_GROUP_TYPE_2:
                viewHolder.iconView.setImageResource(R.drawable.system_group_type_2);
                break;
            default:
                ImageLoader.load(activity, group.getIconUrl(), viewHolder.iconView, R.drawable.icon_default);
                break;
        }
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int groupType = Integer.parseInt(v.getTag().toString());
                Intent intent = new Intent();
                intent.putExtra("type", groupType);
                intent.putExtra("name", group.getTitle());
                intent.setClass(getActivity(), SystemGroupActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns early when the fragment is no longer attached, because this runs from async
     * callbacks. With 3 groups and 3 existing holders the rows are rebound in place; with 3 groups
     * and 2 holders every row is removed and 3 are inflated; an empty list clears all rows.
     */
    private void showSystemGroups(List<SystemGroup> groups) {
        if (getActivity() == null) {
            return;
        }
        if (groups.size() > 0) {
            if (groups.size() == viewHolders.size()) {
                for (int i = 0; i < groups.size(); i++) {
                    bindSystemGroup(viewHolders.get(i), groups.get(i));
                }
            } else {
                systemGroupLayout.removeAllViews();
                viewHolders.clear();
                for (int i = 0; i < groups.size(); i++) {
                    View rootView = View.inflate(getActivity(), R.layout.patient_system_group_layout, null);
                    ViewHolder viewHolder = new ViewHolder(rootView);
                    bindSystemGroup(viewHolder, groups.get(i));
                    viewHolders.add(viewHolder);
                    systemGroupLayout.addView(rootView);
                }
            }
        } else {
            systemGroupLayout.removeAllViews();
            viewHolders.clear();
        }
    }

    /**
     * page is read when the request is built, so onRefresh must reset it before calling here. The
     * refresh and load-more spinners are stopped on both success and error.
     */
    private void fetchPatientList(final boolean isRefresh) {
        final PostRequest request = new PostRequest(getActivity(), "https://mobile.clinic.example/home/doctor/latest_user_list");
        request.addParam("page", page);
        request.addParam("pageSize", pageSize);
        request.send(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable err, final String json) {
                if (err == null) {
                    int patientAllCount = JsonUtils.getInt(json, "countAll");
                    // A countAll of 0 leaves the title as it was, so an earlier count stays
                    // visible.
                    if (patientAllCount != 0) {
                        listTopTitleView.setText(activity.getString(R.string.new_patient_count, patientAllCount));
                    }
                    parseAndSavePatients(json, isRefresh);
                } else {
                    // On error the empty view appears only if nothing has been loaded yet, so rows
                    // already in the adapter stay visible.
                    if (adapter.getCount() == 0) {
                        emptyView.setEmpty(true);
                    } else {
                        emptyView.setEmpty(false);
                    }
                }
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        });

    }

    /**
     * Parsing and database writes run off the main thread. Each parsed patient's pay user type is
     * written to the local record with the same pid before the list is shown.
     */
    private void parseAndSavePatients(final String json, final boolean isRefresh) {
        new AsyncTask<Void, Void, List<Patient>>() {
            @Override
            protected List<Patient> doInBackground(Void... voids) {
                String list = JsonUtils.getString(json, "list");
                List<Patient> patientList = CityParser.parseList(list);
                PatientDaoHelper patientDaoHelper = new PatientDaoHelper();
                for (Patient patient : patientList) {
                    patientDaoHelper.updatePayUserType(patient.getPid(), patient.getPayUserType());
                }
                return patientList;
            }

            @Override
            protected void onPostExecute(List<Patient> patients) {
                super.onPostExecute(patients);
                showPatients(patients, isRefresh);
            }
        }.execute();
    }

    /**
     * A short page means the server has no more rows: 7 rows with pageSize 20 turns load-more off
     * and leaves page alone, while 20 rows moves page from 1 to 2 and turns load-more on, so the
     * next onLoadMore asks for page 2.
     */
    private void showPatients(List<Patient> patients, boolean isRefresh) {
        if (patients.size() < pageSize) {
            listView.setPullLoadEnable(false);
        } else {
            page = page + 1;
            listView.setPullLoadEnable(true);
        }
        // A refresh replaces the adapter contents and decides the empty state; a load-more only
        // appends, so an empty extra page keeps the rows already shown.
        if (isRefresh) {
            if (patients.size() > 0) {
                emptyView.setEmpty(false);
            } else {
                emptyView.setEmpty(true);
            }
            adapter.setData(patients);
        } else {
            adapter.addData(patients);
        }
    }

    /**
     * 刷新分组数量
     */
    public void loadGroupCount() {
        // Shows the locally stored group count first, then refreshGroupCount asks the server and
        // overwrites it when the request succeeds.
        new AsyncTask<Void, Void, List<Group>>() {
            @Override
            protected List<Group> doInBackground(Void... voids) {
                return new GroupDaoHelper().findAllGroup();
            }

            @Override
            protected void onPostExecute(List<Group> groups) {
                showResult(groups);
            }

            protected void showResult(List<Group> groups) {
                if (groups != null && groups.size() > 0) {
                    groupCountView.setText(groups.size() + "组");
                } else {
                    groupCountView.setText("0组");
                }
                refreshGroupCount();
            }
        }.execute();
    }

    private void loadDoctorInfo() {
        // A successful doctor request recounts the local patients, which also re-reads the stored
        // doctor record for the denominator.
        new DoctorInfoRequest(getActivity()).send(new ApiRequest.ResultCallback<Doctor>() {
            @Override
            public void onResult(Throwable err, Doctor result) {
                if (err == null) {
                    loadLocalPatientCount();
                }

            }
        });
    }

    /**
     * 获取最新的分组列表
     */
    private void refreshGroupCount() {
        new GroupListRequest(getActivity(), true).send(new ApiRequest.ResultCallback<List<Group>>() {
            @Override
            public void onResult(Throwable err, List<Group> groups) {
                if (err == null) {
                    groupCountView.setText(groups.size() + "组");
                } else {
                    groupCountView.setText("0组");
                }
            }
        });
    }

    /**
     * 刷新患者数量
     */
    private void updatePatientCount(int count) {
        // The denominator comes from the locally stored doctor record, not from the server.
        Doctor doctor = new DoctorDaoHelper().getMe();
        int patientAmount = doctor.getPatientAmount();
        // For example 12 local patients and a patient amount of 50 display as "12/50人".
        patientCountView.setText(String.format("%1$d/%2$d人", count, patientAmount));
    }

    public void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows were added with null data, so taps on them yield null and are
                // ignored.
                Patient patient = (Patient) parent.getAdapter().getItem(position);
                if (patient != null) {
                    Intent intent = new Intent(host.getActivityHost(), PatientDetailActivity.class);
                    intent.putExtra("patientId", patient.getPid());
                    startActivity(intent);
                }

            }
        });
        allPatientLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(host.getActivityHost(), AllPatientsActivity.class);
                startActivity(intent);
            }
        });
        groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(host.getActivityHost(), GroupActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * A null or empty result counts as 0; the count is the number of patient rows stored locally,
     * not the server's countAll.
     */
    private void loadLocalPatientCount() {
        new AsyncTask<Void, Void, List<Patient>>() {

            @Override
            protected List<Patient> doInBackground(Void... voids) {
                return new PatientDaoHelper().findAll();
            }

            @Override
            protected void onPostExecute(List<Patient> patientList) {
                showResult(patientList);
            }

            protected void showResult(List<Patient> patientList) {
                int patientCount = 0;
                if (patientList != null && patientList.size() > 0) {
                    patientCount = patientList.size();
                }
                updatePatientCount(patientCount);
            }

        }.execute();
    }

    @Override
    public void onRefresh() {
        // Resets paging so the first page replaces the list.
        page = 1;
        fetchPatientList(true);
    }

    @Override
    public void onLoadMore() {
        // Uses the page already advanced by the last full page.
        fetchPatientList(false);
    }

    /**
     * Holds the views of one system group row, found once when the row is inflated.
     */
    class ViewHolder {
        TextView nameView, countView;
        ImageView iconView;
        View rootView;

        ViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.item_name_tv);
            countView = (TextView) view.findViewById(R.id.item_right_tv);
            iconView = (ImageView) view.findViewById(R.id.item_icon_iv);
            rootView = view.findViewById(R.id.root_view);
        }
    }
}
