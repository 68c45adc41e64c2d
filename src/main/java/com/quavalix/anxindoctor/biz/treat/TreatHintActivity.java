/*
 * Shows two help texts about online consultation, read from the local tips store. onCreate sets
 * the layout, injects the DAO, labels the two section headers and then loads the tips. The inject
 * call must come before initData, which reads tipBeanDaoHelper.
 */
package com.quavalix.anxindoctor.biz.treat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.TipBean;

@Route(path = "/treat/view/treatHint")
public class TreatHintActivity extends BaseActivity {

    @BindView(R.id.tv_treat_des)
    TextView tvTreatDes;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @Autowired(name = "/common/dao/tips")
    DaoHelper<TipBean> tipBeanDaoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_treat_hint);
        RouterManager.getInstance().inject(this);
        initView();
        initListener();
        initData();
    }


    private void initData() {
        // Tips are looked up by the fixed keys 4 and 5; when find gives null, that text view keeps
        // its layout text.
        TipBean tipBean = tipBeanDaoHelper.find(4L);
        TipBean tipBeanHow = tipBeanDaoHelper.find(5L);
        if (tipBean != null) {
            tvTreatDes.setText(tipBean.getTip());
        }
        if (tipBeanHow != null) {
            tvOpen.setText(tipBeanHow.getTip());
        }

    }


    private void initListener() {
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    private void initView() {
        titleBar.setTitle("在线看病");
        View top1 = findViewById(R.id.ll_top_1);
        View top2 = findViewById(R.id.ll_top_2);
        // Both headers reuse one layout with the same inner id, so each title view is looked up
        // inside its own container rather than on the activity.
        TextView tv1 = (TextView) top1.findViewById(R.id.list_top_title_tv);
        TextView tv2 = (TextView) top2.findViewById(R.id.list_top_title_tv);
        tv1.setText("什么是在线看病？");
        tv2.setText("如何开通在线看病业务？");
    }
}
