/*
 * Loads the department list from a server endpoint, lets the user pick one and keeps the choice
 * across visits. onCreate reads the previously chosen department id from preferences before
 * building the views, so it is ready when the request's callback arrives. initConfigDao sends the
 * request; on success the departments become items, the stored id is passed to
 * AreaUtil.markSelected, and the adapter shows them. A tap saves the item's id to preferences and
 * returns its id and name with result code 104.
 */
package com.quavalix.anxindoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.net.request.ApiRequest2;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.SelectItemAdapter2;
import com.quavalix.anxindoctor.db.entity.Dept;
import com.quavalix.anxindoctor.util.AreaUtil;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.util.PreferenceUtil;
import com.quavalix.anxindoctor.vo.SelectItem;

import java.util.List;

/**
 * 选择科室
 */
public class SelectDepartmentActivity extends BaseActivity {
    private ListView cityListView;
    private SelectItemAdapter2 adapter;
    private List<SelectItem> items;
    private String selectedDepartmentId;
    private String TAG = SelectDepartmentActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.select_titles_activity,R.color.white);
        // Defaults to an empty string when no department has been saved yet.
        selectedDepartmentId = PreferenceUtil.getString(AnXinDoctorApp.getInstance(),"departmentId","");
        isNotHomePage();
    }
    private void isNotHomePage(){
        titleBar.initTitle("", getString(R.string.hospital_department), "", R.drawable.back_icon,0, 0);
        cityListView = (ListView) findViewById(R.id.title_lv);
        adapter = new SelectItemAdapter2(activityHost);
        cityListView.setAdapter(adapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);

                LogUtils.log(TAG," item="+items+" position="+position+"  items.size()="+items.size());
                if (items!=null&&position<items.size()) {
                    Intent intent=new Intent();
                    // Saving before finishing means the next visit passes this id to markSelected.
                    PreferenceUtil.putString(AnXinDoctorApp.getInstance(),"departmentId", items.get(position).getId());
                    intent.putExtra("departmentId",items.get(position).getId());
                    intent.putExtra("departmentName",items.get(position).getItemName());
                    setResult(104,intent);
                    finishWithAnimation();
                }
            }
        });
        initConfigDao();

    }
    public void initConfigDao(){
        // The callback runs after the views are built, so items stays null until a successful
        // response.
        new ApiRequest2(this, "https://mobile.clinic-app.example/home/dept/select").execute(new ApiRequest.ResultCallback<List<Dept>>() {
            @Override
            public void onResult(Throwable t, List<Dept> data) {
                // On failure adapter.setItems is not called and items keeps its earlier value.
                if (t == null) {
                    items = AreaUtil.deptsToItems(data);
                    AreaUtil.markSelected(items,selectedDepartmentId);
                    adapter.setItems(items);

                }
            }
        });
    }

}
