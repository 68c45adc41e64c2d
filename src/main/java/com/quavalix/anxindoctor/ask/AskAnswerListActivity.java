/*
 * Hosts the question list as two ViewPager pages, waiting answers at index 0 and my answers at
 * index 1, switched by a radio group. A checked radio sets currentIndex, moves the pager without
 * animation, refreshes that fragment and shows the matching indicator view. Activity results go to
 * the current fragment first, and a successful reply switches to the my-answer tab. onResume asks
 * the push service to delete two kinds of notifications, then refreshes the visible page.
 */
package com.quavalix.anxindoctor.ask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.activity.WebviewActivity;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.adapter.HomeAdapter;
import com.quavalix.anxindoctor.fragments.BaseFragment;
import com.quavalix.anxindoctor.push.PushDistributerService;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 问答的列表界面
 */
public class AskAnswerListActivity extends BaseActivity implements TitleBar.TitleBarListener {

    public static final int REQUEST_REPLY = 0x63;

    public static int TYPE_ANSWERED = 1;
    public static int TYPE_MY_ANSWER = 2;

    public static int TAB_HAS_ANSWER = 1;
    public static int TAB_MY_ANSWER = 2;

    private RadioButton hasAnswerRadio; // 待回答radio
    private RadioButton myAnswerRadio; // 我的回答

    private RadioGroup tabRadioGroup;   // tab
    private List<View> tabViews = new ArrayList<>();

    private ViewPager viewPager;
    private int currentIndex = 0;
    private List<BaseFragment> fragments;
    private HomeAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_answer_list);
        titleBar.setup("", getString(R.string.ask_answer_title), "", R.drawable.back_icon, 0, R.drawable.explain);
        initViews();
        initPager();
        initListeners();
    }

    private void initViews() {
        tabRadioGroup = (RadioGroup) findView(R.id.answer_rg);
        viewPager = (ViewPager) findView(R.id.view_page);
        myAnswerRadio = (RadioButton) findView(R.id.my_answer);
        hasAnswerRadio = (RadioButton) findView(R.id.has_answer);
        tabViews.add(findView(R.id.view0));
        tabViews.add(findView(R.id.view1));
        titleBar.setListener(this);
    }


    private void initPager() {
        fragments = new ArrayList<>();
        fragments.add(new WaitAnswerFragment());
        fragments.add(new MyAnswerFragment());
        pagerAdapter = new HomeAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps both pages loaded instead of recreating them when
        // switching.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(currentIndex);
    }

    private void initListeners() {
        tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Maps radio ids to page indexes; an unknown id keeps the current index and just
                // refreshes that page.
                switch (id) {
                    case R.id.has_answer:
                        currentIndex = 0;
                        break;
                    case R.id.my_answer:
                        currentIndex = 1;
                        break;
                }
                refreshSelectedTab();
            }
        });
    }

    private void refreshSelectedTab() {
        viewPager.setCurrentItem(currentIndex, false);
        fragments.get(currentIndex).refreshData(true);
        showTabView(currentIndex);
    }

    /**
     * Only the indicator at index is visible; the others become INVISIBLE, so they keep their
     * space in the layout.
     */
    private void showTabView(int index) {
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == index) {
                tabViews.get(index).setVisibility(View.VISIBLE);
            } else {
                tabViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The current fragment sees every result before the reply check below.
        fragments.get(currentIndex).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REPLY && resultCode == RESULT_OK) {
            // Checking the radio fires the group listener, which moves to page 1 and refreshes it.
            myAnswerRadio.setChecked(true);
        }
    }

    @Override
    public void onTitleBarClick(View view, TitleBar.TitleBarAction titleBarAction) {
        switch (titleBarAction) {
            case RIGHT:
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("url", "https://mobile.clinic.example/Public/mobile/events/doc_guide/yida.html");
                startActivityWithAnim(intent);
                break;
        }
    }

    /**
     * Puts the count in the tab label, e.g. 3 gives 我的回答(3), while 0 shows the bare label.
     */
    public void setMyAnswerCount(int count) {
        if (count == 0) {
            myAnswerRadio.setText("我的回答");
        } else {
            myAnswerRadio.setText("我的回答(" + count + ")");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One intent is reused: it is started with bizId 5025, then bizId is replaced by 4001 for
        // the second start.
        Intent intent = new Intent("axdoc.pushservice.action.DELETE");
        intent.setClass(this, PushDistributerService.class);

        intent.putExtra("bizId", "5025");
        this.startService(intent);

        intent.putExtra("bizId", "4001");
        this.startService(intent);
        // Refreshes the visible page every time the screen comes back.
        fragments.get(currentIndex).refreshData(true);
    }
}
