/*
 * Lists one day's income entries of a given type. It fetches them from the server with the "time"
 * and "type" extras and shows them through IncomeDetailAdapter, which also receives the "rt"
 * extra. The title comes from the "title" extra. onCreate must build the adapter before the list
 * view is wired. finish always reports RESULT_OK, so the caller's onActivityResult sees success on
 * every exit.
 */
package com.quavalix.anxindoctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.cmd.ApiRequest;
import com.quavalix.anxindoctor.api.cmd.IncomeDetailCmd;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.IncomeDetailAdapter;
import com.quavalix.anxindoctor.vo.IncomeDetail;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.List;

public class IncomeListDetailActivity extends BaseActivity {


    private IncomeDetailAdapter adapter;
    private XListView listView;
    private int type;
    private long time;
    private long rt;
    private TextView nameView;
    private TextView introView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_income_list_detail, R.color.white);
        readIntentData();
        isNotHomePage();
        initConfigDao();
    }

    @Override
    public void finish() {
        // Every exit through finish, including the default back press, returns RESULT_OK.
        setResult(RESULT_OK);
        super.finish();
    }

    private void initConfigDao() {
        showLoadingById(R.string.load_now);
        new IncomeDetailCmd(this, time, type).execute(new ApiRequest.ResultCallback<List<IncomeDetail>>() {
            @Override
            public void onDone(Throwable error, List<IncomeDetail> result) {
                if (error == null) {
                    // On success the list is filled; on failure the intro text takes the list's
                    // place.
                    adapter.setData(result);
                } else {
                    introView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                dismissLoading();
            }
        });
    }

    private void isNotHomePage() {
        listView = (XListView) findViewById(R.id.income_detail_lv);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // The adapter is created in readIntentData, which onCreate calls first; in the other order
        // the list would be given a null adapter.
        listView.setAdapter(adapter);
        introView = (TextView) findView(R.id.income_intro_tv);
    }

    private void readIntentData() {
        nameView = (TextView) findViewById(R.id.income_list_name_tv);
        time = getIntent().getLongExtra("time", 0);
        // A missing type stays -1 and is still sent with the request.
        type = getIntent().getIntExtra("type", -1);
        rt = getIntent().getLongExtra("rt", 0);
        String title = getIntent().getStringExtra("title");
        // Both branches hide the name view, so it is hidden for any type.
        switch (type) {
            case IncomeListMainActivity.TYPE_4:
                nameView.setVisibility(View.GONE);
                break;
            default:
                nameView.setVisibility(View.GONE);
                break;
        }
        titleBar.initTitle("", title, "", R.drawable.back_icon, 0, 0);
        // rt comes from the entry's mt in the calling screen.
        adapter = new IncomeDetailAdapter(this, rt);
    }
}
