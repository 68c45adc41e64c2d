/*
 * Lets the user tick one or more patient groups and returns their ids and names, comma-joined, as
 * the "checkIds" and "name" result extras. Groups are read from the local store in an AsyncTask,
 * shown in the list, and re-ticked from the "checkIds" the caller passed in. A server fetch then
 * runs and, on success, repeats the local read. The item click, the check-all row and
 * checkOldSelect keep selectGroups and each group's checkEx flag in step. The check-all box shows
 * whether every listed group is selected.
 */
package com.quavalix.anxindoctor.biz.patient;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.PatientCheckGroupAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.view.EmptyHintView;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择群组页面
 */

@Route(path = "/patient/view/checkGroup")
public class CheckGroupActivity extends BaseActivity implements TitleBar.TitleActionListener {

	private PatientCheckGroupAdapter groupAdapter;
	private XListView groupListView;
	private EmptyHintView emptyView;
	private ProgressBar refreshBar;
	/**
	 * Groups currently ticked; each has checkEx true. Its size is compared with the adapter count
	 * to set the check-all box.
	 */
	private List<PatientGroup> selectGroups;
	private CheckBox check_group;
	private TextView group_title_tv;
	private View group_ly;
	/**
	 * Comma-separated group ids. It first holds the preselection from the intent; getGroupId later
	 * overwrites it with the ids being returned.
	 */
	private String groupIds;
	private String names;
	@Autowired
	PatientModule patientModule;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		customSetContentView(R.layout.send_notice_check_group_activity, R.color.white);
		titleBar.setHeader("", "选择群组", "完成", R.drawable.back_icon, 0, 0);
		// Injection fills patientModule, which initData and getGroupForNet use right after.
		RouterManager.getInstance().inject(this);
		initSelectData();
		initView();
		initListener();
		initData();
		// The local load in initData and this server fetch run side by side. A successful fetch
		// triggers initData again so the list shows the refreshed groups.
		getGroupForNet();
	}

	private void checkAll(boolean checkEx) {
		// The selection is rebuilt from scratch: every listed group when checkEx is true, none
		// otherwise.
		selectGroups.clear();
		for(PatientGroup group : groupAdapter.getData()) {
			if(checkEx) {
				selectGroups.add(group);
			}
			group.checkEx = checkEx;
			groupAdapter.notifyDataSetChanged();
		}
	}

	private void checkOldSelect(List<PatientGroup> list) {
		// With no preselected ids, the current ticks are carried over by id.
		String ids = groupIds;
		// Example: with no preselected ids and groups 3 and 7 ticked, ids becomes "3,7", so a
		// reload keeps those two ticks.
		if(TextUtils.isEmpty(ids)) {
			List<String> currentIds = new ArrayList<>();
			for(PatientGroup g : selectGroups) {
				currentIds.add(g.getGroupId());
			}
			ids = TextUtils.join(",", currentIds);
		}
		selectGroups.clear();
		String[] groupIdArray = TextUtils.split(ids,",");
		// Each loaded group is unticked, then ticked again only if its id is in the id list. With
		// ids "3,7" and groups 1, 3 and 5, only group 3 ends up selected, and the check-all box is
		// cleared because 1 of 3 groups is selected.
		for(PatientGroup group : list) {

			group.checkEx =false;
			for(String string : groupIdArray) {
				if(group.getGroupId().equals(string)) {
					selectGroups.add(group);
					group.checkEx =true;
					break;
				}
			}
		}
		verifyCheckAll();
	}

	/**
	 * 从网络上拉取Group
	 */
	private void getGroupForNet() {
		patientModule.getPatientCmdService().getGroups((e, list) -> {
			onGroupsLoaded(e, list);
		});
	}

	/**
	 * 获取选择的群组ID和名称
	 */
	private boolean getGroupId() {
		StringBuffer buffer = new StringBuffer();
		StringBuffer namesb = new StringBuffer();
		// Becomes true once any selected group has a userCount above zero.
		boolean hasItem = false;
		for(PatientGroup g : selectGroups) {
			if(!hasItem) {
				if(g.getUserCount() > 0) {
					hasItem = true;
				}
			}
			buffer.append(g.getGroupId());
			namesb.append(g.getName());
			buffer.append(",");
			namesb.append(",");
		}
		// Each id and name is followed by a comma, so the last character is dropped: groups 3 (A)
		// and 7 (B) give "3,7" and "A,B". commit calls this only with a non-empty selection, so
		// the trailing comma is present.
		groupIds = buffer.toString().substring(0,buffer.toString().length()-1);
		names = namesb.toString().substring(0,namesb.toString().length()-1);
		return hasItem;
	}

	private void onGroupsLoaded(Throwable e, List list) {
		if (null == e) {
			// The callback's list is not used; the groups are re-read from the local store.
			initData();
		}
	}


	private void initListener() {
		titleBar.setTitleActionListener(this);
		groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// List positions run one ahead of adapter indices, so position 1 maps to adapter
				// item 0.
				PatientGroup group = groupAdapter.getItem(position - 1);
				group.getUserCount();
				// Toggling keeps selectGroups and checkEx in step: a ticked group is removed, and
				// an unticked one is added.
				if (group.checkEx){
					selectGroups.remove(group);
				} else {
					selectGroups.add(group);
				}
				group.checkEx = !group.checkEx;
				groupAdapter.notifyDataSetChanged();
				verifyCheckAll();
			}
		});
		group_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row flips the checkbox itself, then applies the new state to every group.
				check_group.setChecked(!check_group.isChecked());
				checkAll(check_group.isChecked());
			}
		});
	}

	private void initSelectData() {
		selectGroups=new ArrayList<>();
		groupIds = getIntent().getStringExtra("checkIds");
	}


	private void initView() {
		group_ly = findViewById(R.id.group_ly);
		group_title_tv = (TextView) findById(R.id.group_title_tv);
		group_title_tv.setText(getString(R.string.group_title_count, 0));
		check_group = (CheckBox) findViewById(R.id.check_group);
		refreshBar = (ProgressBar) findViewById(R.id.refreshBar);
		emptyView = new EmptyHintView(this);
		emptyView.setHintText(getString(R.string.not_has_group));
		emptyView.setHintIcon(R.drawable.icon_group_empty);
		groupListView = (XListView) findViewById(R.id.groupListView);
		groupListView.setPullLoadEnable(false);
		groupListView.setPullRefreshEnable(false);
		groupAdapter = new PatientCheckGroupAdapter(this);
		groupListView.setAdapter(groupAdapter);
	}

	private void verifyCheckAll() {
		// Any selection size other than the full count, for example after one group is unticked,
		// clears the box.
		if(groupAdapter.getCount() == selectGroups.size()) {
			check_group.setChecked(true);
		}else {
			check_group.setChecked(false);
		}
	}

	public void commit() {
		// Finishing needs at least one ticked group, and at least one of them must have patients.
		// Otherwise a toast explains why and the page stays open.
		if (selectGroups.size() == 0) {
			showToast(R.string.check_noti);
		} else {
			boolean has = getGroupId();
			if(!has) {
				toast("所选群组内无患者");
			}else {
				Intent intent = new Intent();
				intent.putExtra("checkIds", groupIds);
				intent.putExtra("name", names);
				setResult(RESULT_OK, intent);
				finishWithAnimation();
			}
		}
	}

	@Override
	public void doTitleAction(View v, TitleBar.TitleAction action) {
		switch (action) {
			case RIGHT:
				commit();
				break;
			default:
				break;
		}
	}

	public void initData() {
		AsyncTask<Void, Void, List<PatientGroup>> task = new AsyncTask<Void, Void, List<PatientGroup>>() {
			@Override
			protected List<PatientGroup> doInBackground(Void... params) {
				// Runs off the main thread; onPostExecute applies the result on the main thread.
				return patientModule.getGroupDaoService().findAllGroup();
			}

			@Override
			protected void onPostExecute(List<PatientGroup> patientGroups) {
				refreshBar.setVisibility(View.GONE);
				groupListView.setVisibility(View.VISIBLE);
				// A null or empty result shows the empty hint with a zero count. Otherwise the
				// list is filled and the old ticks are reapplied.
				if (patientGroups != null && patientGroups.size() > 0) {
					group_title_tv.setText(getString(R.string.group_title_count, patientGroups.size()));
					setEmptyView(true);
					groupAdapter.updateData(patientGroups);
					checkOldSelect(patientGroups);
				} else {
					group_title_tv.setText(getString(R.string.group_title_count, 0));
					setEmptyView(false);
				}
			}
		};
		task.execute();
	}
	public void setEmptyView(boolean hasGroup) {
		// hasGroup true hides the empty hint and shows the list; false does the reverse.
		emptyView.showHintState(!hasGroup);
		groupListView.setVisibility(hasGroup ? View.VISIBLE : View.GONE);
	}
}
