/*
 * Lists the system follow-up templates passed in as a serialized list under the obj extra, and
 * opens the tapped one in a screen chosen by the from_type extra. FROM_TYPE_PLAN sends the
 * template and patientId to CreateFlupPlanActivity. FROM_TYPE_TEMPLATE opens
 * TemplateDetailActivity for a result and closes this screen with RESULT_OK when it returns. A
 * CloseFlupPlanEvent delivered on the main thread also closes the screen.
 */
package com.quavalix.anxindoctor.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.event.CloseFlupPlanEvent;
import com.quavalix.anxindoctor.vo.FlupTemplate;
import com.quavalix.anxindoctor.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemTemplateActivity extends BaseActivity {

    /**
     * Values of the from_type extra; any other value makes a tap open nothing.
     */
    public static final int FROM_TYPE_TEMPLATE = 1;
    public static final int FROM_TYPE_PLAN = 2;

    private XListView templateListView;
    private SystemTemplateAdapter adapter;

    private List<FlupTemplate> templates = new ArrayList<>();
    /**
     * Request code for the detail launch, matched again in onActivityResult.
     */
    private int requestCode = 0xCA;
    private int fromType = FROM_TYPE_TEMPLATE;
    /**
     * Replaced in isNotHomePage by the patientId extra, which is null when the caller sends none.
     */
    private String patientId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_system_template);
        initConfigDao();
        isNotHomePage();
        initListeners();
        // loadTemplates needs the adapter that initConfigDao creates, so it must run after it.
        loadTemplates();
    }


    private void initConfigDao() {
        titleBar.init("", "系统模板", "", R.drawable.back_icon, 0, 0);
        templateListView = (XListView) findViewById(R.id.lv_system_template);
        // Pull-to-refresh and load-more are off because the list comes only from the intent.
        templateListView.setPullLoadEnable(false);
        templateListView.setPullRefreshEnable(false);
        adapter = new SystemTemplateAdapter(selfRef);
        templateListView.setAdapter(adapter);
    }

    private void isNotHomePage() {
        patientId = getIntent().getStringExtra("patientId");
    }

    private void loadTemplates() {
        List<FlupTemplate> list = (List<FlupTemplate>) getIntent().getSerializableExtra("obj");
        // Callers that omit from_type, such as FlupTemplateFragment, get FROM_TYPE_TEMPLATE.
        fromType = getIntent().getIntExtra("from_type", FROM_TYPE_TEMPLATE);
        // A missing list leaves the adapter with an empty list.
        if (list != null) {
            templates.addAll(list);
        }
        adapter.setData(templates);
    }

    private void initListeners() {
        templateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position is offset by the list header
                FlupTemplate flupTemplate = (FlupTemplate) adapter.getItem(position - 1);
                openTemplate(flupTemplate);
            }
        });
    }

    private void openTemplate(FlupTemplate flupTemplate) {
        Intent intent = new Intent();
        intent.putExtra("obj", flupTemplate);
        if (fromType == FROM_TYPE_PLAN) {
            intent.setClass(selfRef, CreateFlupPlanActivity.class);
            intent.putExtra("patientId", patientId);
            startActivityWithAnim(intent);
        } else if (fromType == FROM_TYPE_TEMPLATE) {
            intent.setClass(selfRef, TemplateDetailActivity.class);
            startActivityForResultWithAnim(intent, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the detail screen, including a cancel, ends this screen with
        // RESULT_OK.
        if (requestCode == this.requestCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseFlupPlanEvent(CloseFlupPlanEvent event) {
        finishWithAnimation();
    }
}
