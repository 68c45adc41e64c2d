/*
 * Hosts an InquiryRecordFragment under a fixed title. onCreate sets the layout, then adds the
 * fragment into frameLayout_view and passes the launch extras on as its arguments. Every onResume,
 * including the first, asks the fragment to prepareFetchData(true).
 */
package com.quavalix.anxindoctor.biz.consult;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.NotCacheFragmentActivity;
import com.quavalix.anxindoctor.biz.consult.fragment.InquiryRecordFragment;

@Route(path = "/consult/view/main")
public class InquiryRecordActivity extends NotCacheFragmentActivity {
    private InquiryRecordFragment inquiryRecordFragment;

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        inquiryRecordFragment = new InquiryRecordFragment();
        Bundle data = getIntent().getExtras();
        // With no extras the fragment still gets an empty Bundle, never null arguments.
        if (data == null) {
            data = new Bundle();
        }
        inquiryRecordFragment.setArguments(data);
        transaction.add(R.id.frameLayout_view, inquiryRecordFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_inquiry_record);
        titleBar.setTitle("在线咨询");
        // initFragment must run here, before onResume, or inquiryRecordFragment would be null
        // there.
        initFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        inquiryRecordFragment.prepareFetchData(true);
    }
}
