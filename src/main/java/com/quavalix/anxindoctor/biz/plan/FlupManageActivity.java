/*
 * Hosts a two-page pager, with templates on the first page and records on the second, and switches
 * pages from a radio group instead of swiping. A tab change moves the underline, stores the page
 * index in currentP, asks that fragment to fetch data and jumps the pager there without animation.
 * currentP is the shared state that onResume and onActivityResult use to reach the visible
 * fragment. onCreate clears saved fragment state before super, so the fragments built in
 * initViewPager are the instances on screen.
 */
package com.quavalix.anxindoctor.biz.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.HomeAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.biz.plan.fragment.FlupRecordeFragment;
import com.quavalix.anxindoctor.biz.plan.fragment.FlupTemplateFragment;
import com.quavalix.anxindoctor.view.ViewPagerCompat;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/plan/view/main")
public class FlupManageActivity extends BaseActivity {
    /**
     * Index into fragments: 0 is the template page and 1 the record page. It must stay within 0..1
     * because several methods index fragments with it unchecked.
     */
    private int currentP = 0;
    private View mBottomLine1, mBottomLine2;
    private ViewPagerCompat mViewPage;
    private HomeAdapter homeAdapter;
    private List<BaseFragment> fragments;

    private void init() {
        titleBar.setHeader("", "随访中心", "", R.drawable.back_icon, 0, 0);
        mBottomLine1 = findViewById(R.id.bottom_line_template);
        mBottomLine2 = findViewById(R.id.bottem_line_record);
        mViewPage = (ViewPagerCompat) findViewById(R.id.view_page);
        initViewPager();
        RadioGroup tab_radioGroup = (RadioGroup) findById(R.id.tab_radioGroup);
        tab_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setCurrentTab(checkedId);
            }
        });
    }

    /**
     * The order of insertion fixes the pager positions, which must match the values that
     * setCurrentTab writes into currentP.
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new FlupTemplateFragment());
        fragments.add(new FlupRecordeFragment());
        homeAdapter = new HomeAdapter(getSupportFragmentManager(), fragments);
        mViewPage.setAdapter(homeAdapter);
    }

    /**
     * An id matching neither button leaves currentP unchanged, so the current page is asked to
     * fetch again and the pager stays where it is.
     */
    private void setCurrentTab(int checkId) {
        switch (checkId) {
            case R.id.rbtn_template:
                mBottomLine1.setVisibility(View.VISIBLE);
                mBottomLine2.setVisibility(View.INVISIBLE);
                currentP = 0;
                break;
            case R.id.rbtn_record:
                mBottomLine1.setVisibility(View.INVISIBLE);
                mBottomLine2.setVisibility(View.VISIBLE);
                currentP = 1;
                break;
        }
        fragments.get(currentP).prepareFetchData(true);
        mViewPage.setCurrentItem(currentP, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the page at currentP gets the result, and it gets it before the activity's own
        // handling.
        fragments.get(currentP).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Nulling the support library's saved-fragments entry stops it from restoring old
            // fragment instances that the fresh fragments list would not reference.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_flup_manage);
        init();
    }

    @Override
    protected void onResume() {
        // onCreate has already filled fragments, so this is safe. Every return to the screen asks
        // the visible page to fetch again.
        fragments.get(currentP).prepareFetchData(true);
        super.onResume();
    }
}
