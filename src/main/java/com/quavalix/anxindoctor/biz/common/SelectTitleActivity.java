/*
 * Single-choice list of professional titles loaded through CommonCmdService. The previously chosen
 * id, kept in preferences under "titleId", marks the matching item when the list arrives. Tapping
 * an item stores its id there and returns its id and name to the caller with result code 106.
 */
package com.quavalix.anxindoctor.biz.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.SelectOneAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.util.PreferenceUtils;
import com.quavalix.anxindoctor.util.SelectItemUtils;
import com.quavalix.anxindoctor.vo.SelectItem;

import java.util.List;

// 专业职称选择页面
@Route(path = "/common/view/selectTitle")
public class SelectTitleActivity extends BaseActivity {
    private String selectId;
    private ListView itemListView;
    private SelectOneAdapter mAdapter;
    private List<SelectItem> items;

    @Autowired
    CommonCmdService commonCmdService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        customSetContentView(R.layout.select_titles_activity, R.color.white);
        // initView also starts the title request, so selectId is read only after the request is
        // sent; onTitleListResult uses whatever value selectId holds when the result arrives.
        initView();

        selectId = PreferenceUtils.getString(AnXinDoctorApp.getInstance(), "titleId", "");
    }

    private void initView() {
        titleBar.setHeader("", getString(R.string.professional_ranks_and_titles), "", R.drawable.back_icon, 0, 0);
        itemListView = (ListView) findViewById(R.id.title_lv);
        mAdapter = new SelectOneAdapter(defaultCallback);
        itemListView.setAdapter(mAdapter);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is marked before the guard, even when the items have not loaded
                // yet.
                mAdapter.changeStatus(position);
                // items stays null until a request succeeds, so a tap before then only changes the
                // mark.
                if (items == null || position >= items.size()) {
                    return;
                }
                Intent intent = new Intent();
                PreferenceUtils.putString(AnXinDoctorApp.getInstance(), "titleId", items.get(position).getId());
                intent.putExtra("titleId", items.get(position).getId());
                intent.putExtra("titleName", items.get(position).getItemName());
                // Callers must check for 106, not RESULT_OK.
                setResult(106, intent);
                finishWithAnimation();
            }
        });
        initData();
    }

    public void initData() {
        commonCmdService.getTitleInfo(this::onTitleListResult);
    }

    private void onTitleListResult(Throwable e, List result) {
        // On error the adapter is left unchanged and items stays null.
        if (e == null) {
            items = SelectItemUtils.titleToSelectItems(result);
            SelectItemUtils.selectById(items, selectId);
            mAdapter.changeItems(items);
        }
    }
}
