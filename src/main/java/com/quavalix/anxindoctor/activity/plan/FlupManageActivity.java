/*
 * Hosts two tab fragments, templates at index 0 and records at index 1, in a ViewPagerCompat that
 * a RadioGroup drives. Each tab switch updates the two underline views and currentPosition. Result
 * delivery and the visibility hint on resume are then routed to the fragment at that position.
 */
package com.quavalix.anxindoctor.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.HomeAdapter;
import com.quavalix.anxindoctor.fragments.BaseFragment;
import com.quavalix.anxindoctor.view.ViewPagerCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 随访管理页 ；有两个tab，"随访模板"和"随访记录"
 */
public class FlupManageActivity extends BaseActivity {



    private View templateLine;
    private View recordLine;
    private ViewPagerCompat viewPager;
    private HomeAdapter pagerAdapter;

    private List<BaseFragment> fragments;

    /**
     * Index into fragments: 0 is the template tab and 1 is the record tab, matching the order in
     * isNotHomePage.
     */
    private int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops the saved fragment state under the support library's key before super.onCreate can
        // restore old fragment instances; isNotHomePage then builds fresh fragments.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_flup_manage);
        initConfigDao();
    }

    private void initConfigDao() {
        titleBar.init("", "随访管理", "", R.drawable.back_icon, 0, 0);
        templateLine = findViewById(R.id.bottom_line_template);
        recordLine = findViewById(R.id.bottem_line_record);
        viewPager = (ViewPagerCompat) findViewById(R.id.view_page);
        isNotHomePage();
        RadioGroup radioGroup = (RadioGroup) findView(R.id.tab_radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchTab(checkedId);
            }
        });
    }


    private void switchTab(int id) {
        switch (id) {
            case R.id.rbtn_template:
                too2template();
                break;
            case R.id.rbtn_record:
                too2record();
                break;
            default:
                break;
        }
        // Marks the chosen fragment as visible, then pages to it without animation.
        fragments.get(currentPosition).setUserVisibleHint(true);
        viewPager.setCurrentItem(currentPosition, false);
    }


    /**
     * 切换到随访模板
     */
    private void too2template() {
        templateLine.setVisibility(View.VISIBLE);
        recordLine.setVisibility(View.INVISIBLE);
        currentPosition = 0;
    }


    /**
     * 切换到随访记录
     */
    private void too2record() {
        templateLine.setVisibility(View.INVISIBLE);
        recordLine.setVisibility(View.VISIBLE);
        currentPosition = 1;
    }

    private void isNotHomePage() {
        fragments = new ArrayList<>();
        fragments.add(new FlupTemplateFragment());
        fragments.add(new FlupRecordeFragment());

        pagerAdapter = new HomeAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result only to the fragment on the current tab.
        fragments.get(currentPosition).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // Repeated on every resume, so the current tab is marked visible again after returning
        // from another screen.
        fragments.get(currentPosition).setUserVisibleHint(true);
        super.onResume();
    }
}
