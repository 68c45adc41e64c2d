/*
 * Two-level department picker: the left list holds top-level departments from getDepartmentList,
 * and the right list shows the sub-departments of the one tapped. onCreate runs initIntentData,
 * initView, initListener and initData in that order, and the adapters must be attached before data
 * arrives. The initData callback fills the left list, then selectDept restores the saved
 * sub-department's positions. selectDept holds the current choice: a left tap clears it, a right
 * tap sets it, and the right title action commits it.
 */
package com.quavalix.anxindoctor.biz.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.common.adapter.SelectFirstAdapter;
import com.quavalix.anxindoctor.biz.common.adapter.SelectSecondAdapter;
import com.quavalix.anxindoctor.db.entity.Dept;
import com.quavalix.anxindoctor.util.PreferenceUtils;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.quavalix.anxindoctor.widgets.XListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * 科室列表（选择科室）
 */
@Route(path = "/common/view/selectDepartment")
public class SelectDeptActivity extends BaseActivity implements TitleBar.TitleActionListener {


    /**
     * Set by SelectDeptActivity_ViewBinding; both lists must be bound before initIntentData
     * attaches the adapters.
     */
    @BindView(R.id.lv_f_dept)
    XListView lv_f_dept;
    @BindView(R.id.lv_s_dept)
    XListView lv_s_dept;

    private SelectFirstAdapter firstAdapter;
    private SelectSecondAdapter secondAdapter;
    private String firstId;
    /**
     * Saved department id, or "" when none is stored; getDeptSelect searches for it among the
     * sub-departments.
     */
    private String selectSecondId;
    /**
     * Chosen sub-department; null means nothing is chosen, and commit then refuses with a toast.
     */
    private Dept selectDept;

    @Autowired
    CommonCmdService commonCmdService;

    private void initIntentData() {
        selectSecondId = PreferenceUtils.getString("departmentId", "");
        firstAdapter = new SelectFirstAdapter(this);
        secondAdapter = new SelectSecondAdapter(this);
        lv_s_dept.setAdapter(secondAdapter);
        lv_f_dept.setAdapter(firstAdapter);
    }

    private void initListener() {
        titleBar.setTitleActionListener(this);
        lv_f_dept.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Dept dept = (Dept) parent.getAdapter().getItem(position);
                // The right list's check is cleared before its data is swapped, so an old check
                // does not carry over onto the new sub-list.
                lv_s_dept.setItemChecked(lv_s_dept.getCheckedItemPosition(), false);
                secondAdapter.updateData(dept.getList());
                firstId = dept.getDeptId();
                // Clearing the choice forces a fresh second-level tap after each first-level
                // change.
                selectDept = null;
            }
        });
        lv_s_dept.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Dept dept = (Dept) parent.getAdapter().getItem(position);
                selectDept = dept;
            }
        });
    }

    private void initView() {
        titleBar.setBackTitleWithRight("选择科室", "提交");
        lv_f_dept.setPullRefreshEnable(false);
        lv_f_dept.setPullLoadEnable(false);
        lv_s_dept.setPullLoadEnable(false);
        lv_s_dept.setPullRefreshEnable(false);
    }


    public void initData() {
        commonCmdService.getDepartmentList((err, res) -> {
            if (err == null) {
                firstAdapter.updateData(res);
                selectDept(res);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.select_dept_avtivity);
        initIntentData();
        initView();
        initListener();
        initData();
    }

    private void selectDept(List<Dept> departs) {
        // With no departments there is nothing to preselect, and the check also avoids
        // departs.get(0) on an empty list.
        if (departs.isEmpty()) {
            return;
        }
        // Example: if the saved id is the second child of the third department, firstIndex is 2
        // and secondIndex is 1. With no match they stay 0 and -1, so the first department's
        // sub-list is shown and selectDept stays null.
        DeptPosition position = getDeptSelect(departs);
        // List positions for setItemChecked are the data index plus one, while setSelection takes
        // the data index.
        lv_f_dept.setItemChecked(position.firstIndex + 1, true);
        lv_f_dept.setSelection(position.firstIndex);
        List<Dept> data = departs.get(position.firstIndex).getList();
        secondAdapter.updateData(data);
        lv_s_dept.setItemChecked(position.secondIndex + 1, true);
        lv_s_dept.setSelection(position.secondIndex);
        // Only a real match sets selectDept; secondIndex -1 fails this range check.
        if (position.secondIndex < data.size() && position.secondIndex >= 0) {
            selectDept = data.get(position.secondIndex);
        }
    }

    private DeptPosition getDeptSelect(List<Dept> deptList) {
        DeptPosition deptPosition = new DeptPosition();
        if (!TextUtils.isEmpty(selectSecondId)) {
            // Departments are scanned in list order and the first sub-department whose id equals
            // the saved id wins.
            for (int i = 0; i < deptList.size(); i++) {
                List<Dept> subDeptList = deptList.get(i).getList();
                for (int j = 0; j < subDeptList.size(); j++) {
                    Dept dept = subDeptList.get(j);
                    if (TextUtils.equals(selectSecondId, dept.getDeptId())) {
                        deptPosition.secondIndex = j;
                        deptPosition.firstIndex = i;
                        return deptPosition;
                    }
                }
            }
        }
        return deptPosition;
    }

    @Override
    public void doTitleAction(View view, TitleBar.TitleAction action) {
        switch (action) {
            case RIGHT:
                commit();
                break;
            default:
                break;
        }
    }

    /**
     * Defaults mean the first top-level department with no sub-department found.
     */
    class DeptPosition {
        public int firstIndex = 0;
        public int secondIndex = -1;
    }

    private void commit() {
        // A commit with nothing chosen shows a toast and keeps the screen open.
        if (selectDept == null) {
            toast("请选择科室");
        } else {
            Intent intent = new Intent();
            // Saving the id makes the next opening preselect this department through
            // getDeptSelect.
            PreferenceUtils.saveString("departmentId", selectDept.getDeptId());
            intent.putExtra("departmentId", selectDept.getDeptId());
            intent.putExtra("departmentName", selectDept.getName());
            // Result code 104 and the departmentId and departmentName extras match what
            // SelectDepartmentActivity returns.
            setResult(104, intent);
            finishWithAnimation();
        }
    }
}
