/*
 * Shows phone consultations as four fragment pages in a ViewPager, chosen through a RadioGroup,
 * with one underline view per page. onCreate builds the views, attaches the radio listener and
 * then creates the fragments, so the pager and radio group are ready before any page is shown.
 * currentItem is shared state: the radio listener sets it, the pager and underlines follow it, and
 * activity results are routed to the fragment at that index.
 */
package com.quavalix.anxindoctor.biz.call;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.HomeAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.biz.call.fragment.CallAllFragment;
import com.quavalix.anxindoctor.biz.call.fragment.CallEndFragment;
import com.quavalix.anxindoctor.biz.call.fragment.CallIngFragment;
import com.quavalix.anxindoctor.biz.call.fragment.CallNotAgreeFragment;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.call.service.CallService;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/call/view/list")
public class CallConsultListActivity extends BaseActivity {
    private RadioGroup call_group_rg;
    private ViewPager viewPager;
    private List<BaseFragment> fragments;
    private HomeAdapter homeAdapter;
    private CallService callService;
    /**
     * Index of the selected page, 0 to 3, matching the order of the fragments list; starts on the
     * first page.
     */
    private int currentItem = 0;

    /**
     * Underline indicators stored in the same order as the fragments, so views.get(i) belongs to
     * page i.
     */
    private List<View> views = new ArrayList<>();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the fragment on the selected page receives the result, before the activity's own
        // handling; fragments must already exist, which onCreate ensures.
        fragments.get(currentItem).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_call_consult_list, R.color.white);
        titleBar.setHeader("", "电话咨询",
                "", R.drawable.back_icon, 0, 0);
        // Order matters: initView must run before setListener and initFragment, because both use
        // call_group_rg and viewPager looked up there.
        initIntentData();
        initView();
        setListener();
        initFragment();
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(new CallAllFragment());
        fragments.add(new CallIngFragment());
        fragments.add(new CallEndFragment());
        fragments.add(new CallNotAgreeFragment());
        homeAdapter = new HomeAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(homeAdapter);
        // The limit equals the page count (4), so every page stays alive and switching tabs does
        // not recreate fragments.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(currentItem);
    }

    private void initIntentData() {
        callService = RouterManager.getInstance().getService(CallService.class);
    }

    private void initView() {
        call_group_rg = (RadioGroup) findById(R.id.call_group_rg);
        viewPager = (ViewPager) findById(R.id.view_page);
        views.add(findById(R.id.view0));
        views.add(findById(R.id.view1));
        views.add(findById(R.id.view2));
        views.add(findById(R.id.view3));
    }

    private void setListener() {
        call_group_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unmatched id leaves currentItem unchanged, so the pager and underline just
                // stay on the current page.
                switch (checkedId) {
                    case R.id.rbtn_all:
                        currentItem = 0;
                        break;
                    case R.id.rbtn_ing:
                        currentItem = 1;
                        break;
                    case R.id.rbtn_end:
                        currentItem = 2;
                        break;
                    case R.id.rbtn_not_agree:
                        currentItem = 3;
                        break;
                }
                // Passing false jumps to the page without the scroll animation.
                viewPager.setCurrentItem(currentItem, false);
                setLineVisible(currentItem);
            }

        });
    }


    /**
     * Shows the underline at index and hides the rest; e.g. index 2 makes view2 visible and view0,
     * view1, view3 invisible. INVISIBLE keeps their layout space, so the tab row does not shift.
     */
    private void setLineVisible(int index) {
        for (int i = 0; i < views.size(); i++) {
            if (i == index) {
                views.get(index).setVisibility(View.VISIBLE);
            } else {
                views.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Opens the detail screen for one appointment through the routed CallService fetched in
     * initIntentData.
     */
    public void toDetail(String appointmentId) {
        callService.startDetail(appointmentId);
    }

}
