/*
 * Shows the doctor's QR code page: a title bar with a right-hand action and a pager holding a
 * single QRCodeFragment. onCreate sets the layout, reads the is_my_qr extra, then builds the title
 * and pager. Pressing the right title action routes to the apply-QR page through meModule, which
 * the matching autowired injector fills.
 */
package com.quavalix.anxindoctor.biz.me;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.HomeAdapter;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.biz.me.fragment.QRCodeFragment;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.view.ViewPagerCompat;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/me/view/MyQRCode")
public class MyQrCodeActivity extends BaseActivity implements TitleBar.TitleActionListener {
    private ViewPagerCompat mViewPage;
    private boolean isMyQr = false;
    private List<BaseFragment> fragments;
    private HomeAdapter homeAdapter;
    @Autowired
    MeModule meModule;

    private void initContentData() {
    }

    private void initIntentData() {
        // An absent extra gives false.
        isMyQr = getIntent().getBooleanExtra("is_my_qr", false);
    }


    private void initView() {
        titleBar.setBackTitleWithRight("我的二维码", "申请印刷");
        titleBar.setTitleActionListener(this);
        mViewPage = findViewById(R.id.view_page);
        mViewPage.setViewTouchMode(false);
        initViewPager();
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new QRCodeFragment());
        homeAdapter = new HomeAdapter(getSupportFragmentManager(), fragments);
        mViewPage.setAdapter(homeAdapter);
        // The offscreen limit equals the fragment count, here 1, so every page is kept once
        // created.
        mViewPage.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void doTitleAction(View source, TitleBar.TitleAction titleAction) {
        switch (titleAction) {
            case RIGHT:
                // Only the RIGHT action is handled; LEFT and other actions fall through to default
                // and do nothing here.
                meModule.getMeService().toPageByPath("/me/view/applyQR", null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.my_qr_code_activity);
        initIntentData();
        initView();
        initContentData();
    }
}
