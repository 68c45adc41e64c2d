/*
 * Hosts two appointment lists, clinic and VIP, as pages of a ViewPager with a radio-button tab row
 * above them. Swiping a page and checking a radio button each update currentPosition and the other
 * control, and showTab shows only the matching indicator view. currentPosition also picks which
 * fragment receives forwarded activity results, so a detail screen's result reaches the list that
 * opened it.
 */
package com.quavalix.anxindoctor.activity.appoint;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.HomeAdapter;
import com.quavalix.anxindoctor.fragments.BaseFragment;
import com.quavalix.anxindoctor.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AppointListActivity extends BaseActivity {
    private final static String TAG = AppointListActivity.class.getSimpleName();
    private RadioGroup tabGroup;
    private RadioButton clinicRadio;
    private RadioButton vipRadio;
    private ViewPager viewPager;
    private List<BaseFragment> fragments;
    private HomeAdapter pagerAdapter;
    private List<View> tabViews = new ArrayList<>();
    private int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.appoint_list_activity, R.color.white);
        titleBar.configure("", "预约管理", "", R.drawable.back_icon, 0, 0);
        // Views must be found first: the tab listener uses tabGroup, and the page listener set up
        // in initConfigDao checks clinicRadio and vipRadio.
        initViews();
        initTabListener();
        initConfigDao();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handed to the fragment of the current page before super, because the
        // fragments start detail screens through this activity.
        fragments.get(currentPosition).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void initConfigDao() {
        viewPager = (ViewPager) findViewById(R.id.view_page);
        fragments = new ArrayList<>();
        fragments.add(new AppointClinicFragment());
        fragments.add(new AppointVipFragment());
        pagerAdapter = new HomeAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count, 2, keeps both fragments alive while the other page is
        // shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Page 0 is the clinic list; any other position checks the VIP button.
                if (position == 0) {
                    clinicRadio.setChecked(true);
                } else {
                    vipRadio.setChecked(true);
                }
                showTab(position);
            }
        });
        viewPager.setCurrentItem(currentPosition);
    }

    private void initTabListener() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unmatched id leaves currentPosition unchanged, so the pager stays where it
                // is.
                switch (checkedId) {
                    case R.id.rbtn_clinic:
                        currentPosition = 0;
                        break;
                    case R.id.rbtn_vip:
                        currentPosition = 1;
                        break;
                }
                // Switches pages without the scroll animation when a tab is tapped.
                viewPager.setCurrentItem(currentPosition, false);
                LogUtils.error(TAG, "onCheckedChanged position:" + currentPosition);
                showTab(currentPosition);
            }
        });
    }

    private void showTab(int position) {
        // INVISIBLE rather than GONE keeps each indicator's space, so the tab row does not shift.
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == position) {
                tabViews.get(position).setVisibility(View.VISIBLE);
            } else {
                tabViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initViews() {
        tabGroup = (RadioGroup) findViewById(R.id.appoint_group_rg);
        clinicRadio = (RadioButton) findViewById(R.id.rbtn_clinic);
        vipRadio = (RadioButton) findViewById(R.id.rbtn_vip);
        // The indicators are added in page order, so index 0 belongs to the clinic page and index
        // 1 to the VIP page.
        tabViews.add(findView(R.id.view0));
        tabViews.add(findView(R.id.view1));
    }
}
