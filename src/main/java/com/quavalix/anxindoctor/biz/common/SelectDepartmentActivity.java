/*
 * Shows a single-choice list of hospital departments loaded through commonCmdService, with the
 * department id saved in preferences preselected. onCreate reads that saved id first, then
 * initView builds the list and calls initData, which needs commonCmdService to be set already.
 * Tapping a department saves its id back to preferences and returns its id and name with result
 * code 104.
 */
package com.quavalix.anxindoctor.biz.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.SelectOneAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.PreferenceUtils;
import com.quavalix.anxindoctor.util.SelectItemUtils;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.vo.SelectItem;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import java.util.List;

public class SelectDepartmentActivity extends BaseActivity {

    private ListView itemListView;
    private SelectOneAdapter mAdapter;
    private List<SelectItem> items;
    /**
     * Saved department id, or "" when none has been stored; it is used only to preselect the
     * matching item.
     */
    private String selectId;

    @Autowired
    CommonCmdService commonCmdService;

    private void initView() {
        titleBar.setHeader("", getString(R.string.hospital_department), "", R.drawable.back_icon, 0, 0);
        itemListView = (ListView) findViewById(R.id.title_lv);
        mAdapter = new SelectOneAdapter(defaultCallback);
        itemListView.setAdapter(mAdapter);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                mAdapter.changeStatus(position);
                Logger.debug(TAG, " item=" + items + " position=" + position + "  items.size()=" + items.size());
                // items stays null until getDepartmentInfo reports success, so no tap before then
                // produces a result.
                if (items != null && position < items.size()) {
                    Intent intent = new Intent();
                    // Saving the id lets the next opening of this screen preselect the same
                    // department through selectId.
                    PreferenceUtils.putString(AnXinDoctorApp.getInstance(), "departmentId", items.get(position).getId());
                    intent.putExtra("departmentId", items.get(position).getId());
                    intent.putExtra("departmentName", items.get(position).getItemName());
                    setResult(104, intent);
                    finishWithAnimation();
                }
            }
        });
        initData();
    }

    public void initData() {
        // On error, items and the adapter are left as they were, so the list stays empty.
        commonCmdService.getDepartmentInfo(true, (err, res) -> {
            if (err == null) {
                items = SelectItemUtils.deptToSelectItems(res);
                // The saved id is marked on the new items before the adapter receives them, so the
                // preselection shows on first draw.
                SelectItemUtils.selectById(items, selectId);
                mAdapter.changeItems(items);
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.select_titles_activity, R.color.white);
        selectId = PreferenceUtils.getString("departmentId", "");
        initView();
    }
}
