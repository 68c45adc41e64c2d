/*
 * Hosts two answer-list pages in a ViewPager driven by a RadioGroup. Checking a radio button sets
 * currentItem, switches the page, asks that fragment to prepare its data, and moves the underline.
 * Activity results are forwarded to the current fragment, and request code 99 switches to the
 * my_answer tab. Each resume starts the push distribution service with a delete intent for two app
 * ids and refreshes the current page, and an EventBus handler puts the answered count in the
 * my_answer label.
 */
package com.quavalix.anxindoctor.biz.ask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.HomeAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.biz.ask.fragment.MyAnswerFragment;
import com.quavalix.anxindoctor.biz.ask.fragment.WaitAnswerFragment;
import com.quavalix.anxindoctor.biz.common.web.WebViewActivity;
import com.quavalix.anxindoctor.biz.push.PushDistributeService;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.event.AnsweredCountEvent;
import com.quavalix.anxindoctor.widgets.TitleBar.TitleAction;
import com.quavalix.anxindoctor.widgets.TitleBar.TitleActionListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ask/view/main")
public class AskAnswerListActivity extends BaseActivity implements TitleActionListener{
    private RadioGroup answer_rg;
    private ViewPager viewPager;
    private HomeAdapter fragmentAdapter;
    private List<BaseFragment> fragments;
    private RadioButton my_answer,has_answer;

    /**
     * Underline views in the same order as the fragments: view0 sits under page 0 and view1 under
     * page 1.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Index of the page shown; selectTab, onActivityResult and onResume all read it to pick the
     * fragment.
     */
    private int currentItem = 0;


    private void onTabChecked(RadioGroup group, int ClickedId){
        switch (ClickedId){
            // has_answer maps to index 0, which holds WaitAnswerFragment. An unmatched id leaves
            // currentItem unchanged, but selectTab still runs.
            case R.id.has_answer:
                currentItem = 0;
                break;
            case R.id.my_answer:
                currentItem = 1;
                break;
        }

        selectTab();
    }

    private void initFragment(){
        fragments = new ArrayList<>();
        fragments.add(new WaitAnswerFragment());
        fragments.add(new MyAnswerFragment());

        fragmentAdapter = new HomeAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // Setting the limit to the fragment count (2) keeps both pages alive, so switching tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(currentItem);
    }


    private void initView(){
        answer_rg = (RadioGroup)findById(R.id.answer_rg);
        viewPager = (ViewPager)findById(R.id.view_page);
        my_answer = (RadioButton)findById(R.id.my_answer);
        has_answer = (RadioButton)findById(R.id.has_answer);
        views.add(findById(R.id.view0));
        views.add(findById(R.id.view1));
        titleBar.setTitleActionListener(this);
    }


    private void selectTab(){
        // Passing false switches pages without the smooth scroll animation.
        viewPager.setCurrentItem(currentItem, false);
        fragments.get(currentItem).prepareFetchData(true);
        setLineVisible(currentItem);
    }

    private void setLineVisible(int i){

        // Only index i is made visible; INVISIBLE rather than GONE keeps each underline's layout
        // space.
        for(int n = 0; n < views.size(); n ++){
            if(n == i){
                views.get(i).setVisibility(View.VISIBLE);
            }else{
                views.get(n).setVisibility(View.INVISIBLE);
            }
        }
    }


    private void setListener(){
        answer_rg.setOnCheckedChangeListener(((group, ClickedId) -> onTabChecked(group,ClickedId)));
    }

    @Override
    public void doTitleAction(View v, TitleAction action) {
        switch (action){
            case RIGHT:
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("url", ApiUrls.doctorGuideYidaPage);
                startActivityWithAnimation(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The current fragment gets every result before super runs, whatever the request code.
        fragments.get(currentItem).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 99 && resultCode == RESULT_OK){
            // setChecked fires the checked-change listener, so onTabChecked selects page 1 and
            // refreshes it.
            my_answer.setChecked(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_answer_list);
        titleBar.setHeader("", getString(R.string.ask_answer_title), "", R.drawable.back_icon,0,R.drawable.explain);
        initView();
        initFragment();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same intent is started twice; the second putExtra overwrites appId, so the service
        // receives 5025 first and then 4001.
        Intent intent = new Intent("axdoc.pushservice.action.DELETE");
        intent.setClass(mActivity, PushDistributeService.class);
        intent.putExtra("appId", "5025");
        startService(intent);
        intent.putExtra("appId", "4001");
        startService(intent);

        // fragments exists by now because onCreate runs initFragment before the first resume.
        fragments.get(currentItem).prepareFetchData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setAnswerCount(AnsweredCountEvent intHolder){
        // A count of 0 shows the plain label; a count of 3 shows "我的回答(3)".
        if(intHolder.count == 0){
            my_answer.setText("我的回答");
        }else{
            my_answer.setText("我的回答(" + intHolder.count + ")");
        }

    }
}
