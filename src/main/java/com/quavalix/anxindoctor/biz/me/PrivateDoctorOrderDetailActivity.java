/*
 * Shows one private doctor order. onCreate reads the order id from the launching intent and builds
 * the labelled rows. It then asks the me service for the order detail while a progress bar shows.
 * The callback fills the patient header, payment, period, time and status rows, and only then
 * reveals the scroll view, which initView hides so a blank form never shows. The loaded order is
 * kept so that a tap on the avatar can open that patient's detail page.
 */
package com.quavalix.anxindoctor.biz.me;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.me.view.SingleItem;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.vo.PrivateOrder;

@Route(path = "/me/view/privateDoctorOrderDetail")
public class PrivateDoctorOrderDetailActivity extends BaseActivity {
    /**
     * Read from the "id" intent extra and passed as is to the detail request. A missing extra
     * leaves it null.
     */
    private String orderId;

    @BindView(R.id.sv_context)
    ScrollView sv_context;
    @BindView(R.id.patient_level_iv)
    ImageView patient_level_iv;
    @BindView(R.id.patient_avatar)
    ImageView patient_avatar;
    @BindView(R.id.patient_name)
    TextView patient_name;
    @BindView(R.id.patient_member)
    View patient_member;
    @BindView(R.id.text_patient_source)
    TextView text_patient_source;
    @BindView(R.id.text_patient_register)
    View text_patient_register;
    @BindView(R.id.tv_private)
    View tv_private;
    @BindView(R.id.tv_server_item)
    TextView tv_server_item;
    @BindView(R.id.ll_server_hint)
    View ll_server_hint;
    @BindView(R.id.tv_server_hint)
    TextView tv_server_hint;
    @BindView(R.id.ll_other_info)
    View ll_other_info;

    private SingleItem ll_money;
    private SingleItem ll_date_tag;
    private SingleItem ll_buy_time;
    private SingleItem ll_server_time;
    private SingleItem ll_status;


    @Autowired
    MeModule meModule;
    @Autowired
    PatientModule patientModule;
    /**
     * Set only at the end of initContentData and read by the avatar click handler.
     */
    private PrivateOrder order;

    @OnClick(R.id.patient_avatar)
    void toPatientDetail() {
        // Uses the patient id of the order kept by initContentData.
        patientModule.getPatientService().startPatientDetail(order.getPid(), false, false);
    }

    private void getOrderDetail() {
        startProgressBar();
        // The method reference delivers the error or the loaded order to onOrderDetailLoaded.
        meModule.getMeService().getPrivateDoctorOrderDetail(orderId, this::onOrderDetailLoaded);
    }

    /**
     * If the load fails, the content stays hidden, because only initContentData reveals it. The
     * progress bar closes in both cases.
     */
    private void onOrderDetailLoaded(Throwable e, PrivateOrder order) {
        if (e == null) {
            initContentData(order);
        }
        closeProgressBar();
    }

    private void initContentData(PrivateOrder order) {
        patientModule.getPatientService().setUserPayType(patient_level_iv, order.getPayUserType());
        ImageUtils.loadCircleIcon(mActivity, order.getIcon(), patient_avatar);
        patient_name.setText(patientModule.getPatientService().formatPatientName(order.getName(), order.getSex(), order.getBirth()));
        // Pay user type 3 shows the private tag, and every other value hides it.
        if (3 == order.getPayUserType()) {
            tv_private.setVisibility(View.VISIBLE);
        } else {
            tv_private.setVisibility(View.GONE);
        }
        patient_member.setVisibility(View.GONE);
        // A null or empty source description hides the source label. Otherwise the label gets the
        // text and keeps the visibility set in the layout.
        if (TextUtils.isEmpty(order.getSourceDes())) {
            text_patient_source.setVisibility(View.GONE);
        } else {
            text_patient_source.setText(order.getSourceDes());
        }
        text_patient_register.setVisibility(View.GONE);
        // The other-info row hides only when both the source label and the private tag are gone.
        // For example, type 3 with no source still shows the row because of the tag.
        if (text_patient_source.getVisibility() == View.GONE && tv_private.getVisibility() == View.GONE) {
            ll_other_info.setVisibility(View.GONE);
        } else {
            ll_other_info.setVisibility(View.VISIBLE);
        }
        // Integer division by 100 drops the remainder, so a pay count of 1999 shows as ¥ 19.
        ll_money.setHint(String.format("¥ %d", order.getPayCount() / 100));
        ll_date_tag.setHint(order.getDateTagName());
        ll_buy_time.setHint(DateUtils.formatTimestamp(order.getPayTime(), "yyyy/MM/dd  HH:mm"));
        // Joins the start day and end day, each formatted as year/month/day, with a hyphen.
        ll_server_time.setHint(String.format("%s-%s", DateUtils.formatTimestamp(order.getStartTime(), "yyyy/MM/dd"), DateUtils.formatTimestamp(order.getEndTime(), "yyyy/MM/dd")));
        ll_status.setHint(order.getStatusDes());
        // Status 2 colours the status value orange, and any other status uses gray.
        if (order.getStatus() == 2) {
            ll_status.tv_item_hint.setTextColor(ContextCompat.getColor(this, R.color.orange_level_two));
        } else {
            ll_status.tv_item_hint.setTextColor(ContextCompat.getColor(this, R.color.gray_level_two));
        }
        tv_server_item.setText(meModule.getMeService().getServerItemString(order.getServiceList()));
        // With no tip text, the whole hint row is hidden instead of being left empty.
        if (!TextUtils.isEmpty(order.getStip())) {
            tv_server_hint.setText(order.getStip());
        } else {
            ll_server_hint.setVisibility(View.GONE);
        }
        this.order = order;
        // Revealed only after every row is filled.
        sv_context.setVisibility(View.VISIBLE);
    }

    private void initIntentData() {
        orderId = getIntent().getStringExtra("id");
    }

    private void initView() {
        titleBar.setTitle("私人医生订单详情");
        // Stays hidden until initContentData has filled the data.
        sv_context.setVisibility(View.GONE);
        // Each SingleItem wraps one row view with a fixed label. initContentData later writes the
        // values through setHint.
        ll_money = new SingleItem(findById(R.id.ll_money), "患者付费金额");
        ll_money.setHintColor(R.color.orange_level_two);
        ll_date_tag = new SingleItem(findById(R.id.ll_date_tag), "服务周期");
        ll_buy_time = new SingleItem(findById(R.id.ll_buy_time), "购买时间");
        ll_server_time = new SingleItem(findById(R.id.ll_server_time), "服务有效期");
        ll_status = new SingleItem(findById(R.id.ll_status), "服务状态");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the rows. initView must run before
        // getOrderDetail so the rows exist when the callback fills them.
        customSetContentViewStyleOne(R.layout.activity_private_doctor_order_detail);
        initIntentData();
        initView();
        getOrderDetail();
    }
}
