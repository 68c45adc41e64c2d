/*
 * Hosts four consultation-list fragments in a ViewPager and switches between them with a
 * radio-button tab strip. onCreate looks up the views first, then wires the tab listener, then
 * builds the pager, so both the listener and the pager setup rely on views that already exist. A
 * checked tab maps to an index from 0 to 3, which moves the pager and shows only the matching
 * indicator view. currentIndex is shared with onActivityResult, which passes results on to the
 * fragment of the last selected tab.
 */
package com.quavalix.anxindoctor.station;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.HomeAdapter;
import com.quavalix.anxindoctor.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CallConsultListActivity extends BaseActivity {
    private RadioGroup tabGroup;
    private ViewPager viewPager;
    private int currentIndex = 0;
    private List<BaseFragment> fragments;
    private HomeAdapter pagerAdapter;
    /**
     * Indicator views under the tabs, in the same order as the fragments, so index i here belongs
     * to fragment i.
     */
    private List<View> tabViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_call_consult_list, R.color.white);
        titleBar.initTitle("", "电话咨询管理", "", R.drawable.back_icon, 0, 0);
        initConfigDao();
        initListeners();
        isNotHomePage();
    }

    private void initConfigDao() {
        tabGroup = (RadioGroup) findView(R.id.call_group_rg);
        viewPager = (ViewPager) findView(R.id.view_page);
        tabViews.add(findView(R.id.view0));
        tabViews.add(findView(R.id.view1));
        tabViews.add(findView(R.id.view2));
        tabViews.add(findView(R.id.view3));
    }

    private void isNotHomePage() {
        fragments = new ArrayList<>();
        fragments.add(new CallAllFragment());
        fragments.add(new CallIngFragment());
        fragments.add(new CallEndFragment());
        fragments.add(new CallNotAgreeFragment());
        pagerAdapter = new HomeAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive, so each fragment's loaded list survives switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(currentIndex);
    }

    private void initListeners() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id not listed here leaves currentIndex unchanged, so the pager stays
                // on the current page.
                switch (checkedId) {
                    case R.id.rbtn_all:
                        currentIndex = 0;
                        break;
                    case R.id.rbtn_ing:
                        currentIndex = 1;
                        break;
                    case R.id.rbtn_end:
                        currentIndex = 2;
                        break;
                    case R.id.rbtn_not_agree:
                        currentIndex = 3;
                        break;
                }
                // Passing false skips the page-change animation when jumping between tabs.
                viewPager.setCurrentItem(currentIndex, false);
                updateTabViews(currentIndex);
            }
        });
    }

    private void updateTabViews(int currentIndex) {
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == currentIndex) {
                tabViews.get(currentIndex).setVisibility(View.VISIBLE);
            } else {
                tabViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the fragment of the tab last chosen through the radio group gets the result, before
        // the base class handles it.
        fragments.get(currentIndex).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
