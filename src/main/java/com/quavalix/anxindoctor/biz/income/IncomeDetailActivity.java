/*
 * Shows one income or expense record. onCreate binds the views, reads the record id from the
 * intent extra "id", then asks IncomeService for the detail while a progress bar runs. The
 * callback stores the record, and setData fills the title, description, times, note, patient card
 * and amount, hiding each part whose data is empty or zero. The record's type code, read by both
 * isShowToBizDetailItem and toBizActivity, decides whether a row leading to the originating
 * business screen appears and which routed service opens it. The content area stays hidden until a
 * detail loads without error.
 */
package com.quavalix.anxindoctor.biz.income;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.appoint.service.AppointService;
import com.quavalix.anxindoctor.router.module.ask.service.AskService;
import com.quavalix.anxindoctor.router.module.call.service.CallService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultService;
import com.quavalix.anxindoctor.router.module.income.service.IncomeService;
import com.quavalix.anxindoctor.router.module.reward.service.RewardService;
import com.quavalix.anxindoctor.router.module.speed.SpeedService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.vo.IncomeDetail;

/**
 * 收入详情-进子详情
 */
@Route(path = "/income/view/incomeDetail")
public class IncomeDetailActivity extends BaseActivity {

    /**
     * Record id from the launching intent; it is null if the extra is absent, and it is passed as
     * is to the service.
     */
    private String                incomeId;
    private TextView              tv_income;
    /**
     * Last successfully loaded record; it stays null until the callback succeeds, and setData and
     * the navigation methods read it.
     */
    private IncomeDetail          incomeDetail;
    private TextView              tv_mark;
    private View                  layoutMark;
    private View                  layout_patient_info;
    private TextView              patient_name;
    private TextView              patient_member;
    private ImageView             patient_avatar;
    private View                  toIncomeBizDetail;
    private View                  ll_content;
    /**
     * Filled by the ARouter injector class, not by this activity; it must be set before onCreate
     * reaches getIncomeDetail, or the request call throws a NullPointerException.
     */
    @Autowired
    IncomeService                 incomeService;
    /**
     * Injected the same way, and used only for type 13 navigation.
     */
    @Autowired
    SpeedService                  speedService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_income_detail_3_0);
        initView();
        initData();
        // Order matters: the views must exist before setData can touch them, and incomeId must be
        // read before the request is sent.
        getIncomeDetail();
    }

    private void getIncomeDetail() {
        startProgressBar(R.string.load_now);
        // The result arrives through the callback, which closes the progress bar started above
        // whether or not the call failed.
        incomeService.getIncomeDetail(incomeId, (e, detail) -> onIncomeDetailLoaded(e, detail));
    }

    private void onIncomeDetailLoaded(Throwable e, IncomeDetail detail) {
        // On error nothing is stored, so ll_content stays GONE and the screen shows no record.
        if (e == null) {
            incomeDetail = detail;
            setData();
        }
        closeProgressBar();
    }

    private void initData() {
        incomeId = getIntent().getStringExtra("id");
        titleBar.setTitle("详情");
    }

    private void initView() {
        toIncomeBizDetail = findViewById(R.id.layout_income_detail);
        toIncomeBizDetail.setOnClickListener(this::onBizDetailClick);
        layoutMark = findViewById(R.id.layout_note);
        tv_mark = findViewById(R.id.tv_note);
        layout_patient_info = findViewById(R.id.layout_patient_info);
        patient_name = findViewById(R.id.patient_name);
        patient_member = findViewById(R.id.patient_member);
        patient_avatar = findViewById(R.id.patient_avatar);
        tv_income = findViewById(R.id.tv_income);
        ll_content = findViewById(R.id.ll_content);
        // Hidden until setData runs with a loaded record, so empty placeholders do not show while
        // loading.
        ll_content.setVisibility(View.GONE);
    }

    private void setData() {
        // Guards a callback that succeeded but delivered a null detail.
        if (incomeDetail == null) {
            return;
        }
        // Only a strictly positive amount gets the income title; zero and negative amounts get the
        // expense title.
        titleBar.setTitle(incomeDetail.getIncome() > 0 ? "收入详情" : "支出详情");// 设置标题
        ll_content.setVisibility(View.VISIBLE);

        //业务说明
        setBizDesData();
        //业务发生时间
        setBizStartTime();
        //入账时间
        setBizIncomeTime();

        // 查看业务详情
        if (isShowToBizDetailItem()) {
            toIncomeBizDetail.setVisibility(View.VISIBLE);
        } else {
            toIncomeBizDetail.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(incomeDetail.getMark())) {
            layoutMark.setVisibility(View.GONE);
        } else {
            layoutMark.setVisibility(View.VISIBLE);
            tv_mark.setText(incomeDetail.getMark());
        }
        // The patient card depends only on pid being present; the other patient fields are not
        // checked for emptiness.
        if (TextUtils.isEmpty(incomeDetail.getPid())) {
            layout_patient_info.setVisibility(View.GONE);
        } else {
            layout_patient_info.setVisibility(View.VISIBLE);
            // 头像
            ImageUtils.loadCircleIcon(this, incomeDetail.getIcon(), patient_avatar);
            // Sex code 0 maps to the first label and any other value to the second; the age is
            // derived from the birth value by DateUtils.
            String info = getString(R.string.patient_info_name_sex_age, incomeDetail.getName(),
                incomeDetail.getSex() == 0 ? "男" : "女", DateUtils.formatAgeFromMillis(incomeDetail.getBirth()));
            // 患者关系
            if (TextUtils.isEmpty(incomeDetail.getRelationDes())) {
                patient_member.setVisibility(View.GONE);
            } else {
                patient_member.setVisibility(View.VISIBLE);
                patient_member.setText(incomeDetail.getRelationDes());
            }
            patient_name.setText(info);
        }

        long income = incomeDetail.getIncome();// 入账金额
        String format = StringUtils.formatCentsWithPattern(income, "¥ ##0.00");
        tv_income.setText(format);
        // Non-negative amounts use the orange colour and negatives the grey one; the colour test
        // includes zero while the title test above does not.
        if (income > 0 || income == 0) {
            tv_income.setTextColor(getResources().getColor(R.color.orange_level_one));
        } else {
            tv_income.setTextColor(getResources().getColor(R.color.color_4F4F4F));
        }
    }

    private void setBizIncomeTime() {
        View layout_income_time = findViewById(R.id.layout_income_time);
        // Each row layout reuses the ids name_item and value_item, so lookups are scoped to the
        // row view rather than the activity.
        TextView name_item = layout_income_time.findViewById(R.id.name_item);
        TextView value_item = layout_income_time.findViewById(R.id.value_item);
        // A zero time hides the row; otherwise the value is multiplied by 1000, so 1600000000
        // becomes 1600000000000, before it is formatted as year/month/day hour:minute.
        if (incomeDetail.getIncomeTime() == 0) {
            layout_income_time.setVisibility(View.GONE);
        } else {
            name_item.setText("入账时间");
            value_item.setText(DateUtils.formatDateMillis(incomeDetail.getIncomeTime() * 1000, "yyyy/MM/dd  HH:mm", true));
        }
    }

    private void setBizStartTime() {
        View layout_start_time = findViewById(R.id.layout_start_time);
        TextView name_item = layout_start_time.findViewById(R.id.name_item);
        TextView value_item = layout_start_time.findViewById(R.id.value_item);
        // Same zero test and scaling as the income time row.
        if (incomeDetail.getBizTime() == 0) {
            layout_start_time.setVisibility(View.GONE);
        } else {
            name_item.setText("业务发生时间");
            value_item.setText(DateUtils.formatDateMillis(incomeDetail.getBizTime() * 1000, "yyyy/MM/dd  HH:mm", true));
        }
    }

    private void setBizDesData() {
        View layout_des = findViewById(R.id.layout_des);
        TextView valueItem = layout_des.findViewById(R.id.value_item);
        TextView nameItem = layout_des.findViewById(R.id.name_item);
        // An empty or null description hides the row.
        if (TextUtils.isEmpty(incomeDetail.getBizDes())) {
            layout_des.setVisibility(View.GONE);
        } else {
            nameItem.setText("业务说明");
            valueItem.setText(incomeDetail.getBizDes());
        }
    }

    private void onBizDetailClick(View view) {
        toBizActivity();
    }

    /**
     * Must stay in step with toBizActivity: each type that can return true here has a branch
     * there. Types 4, 5, 6 and 12 need a bizId, types 2 and 8 need a pid, type 9 defers to
     * refundIsShowBizDetail, and type 13 always shows. For example, type 4 with an empty bizId
     * breaks out and returns false, and any unlisted type returns false.
     */
    private boolean isShowToBizDetailItem() {
        switch (incomeDetail.getType()) {
            case 13:
                return true;
            case 12:
            case 6:
            case 5:
            case 4:
                if (!TextUtils.isEmpty(incomeDetail.getBizId())) {
                    return true;
                }
                break;
            case 9:
                return refundIsShowBizDetail();
            case 8:
            case 2:
                if (!TextUtils.isEmpty(incomeDetail.getPid())) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Only refund business type 1 with a bizId qualifies, which matches the single branch in
     * toBizDetailByRefundType.
     */
    private boolean refundIsShowBizDetail() {
        return incomeDetail.getRefundBizType() == 1 && !TextUtils.isEmpty(incomeDetail.getBizId());
    }

    /**
     * Called only from the row's click listener, and unlisted types do nothing. Types 2 and 8
     * navigate by pid, and every other listed type navigates by bizId.
     */
    private void toBizActivity() {
        switch (incomeDetail.getType()) {
            case 13:
                speedService.startChat(incomeDetail.getBizId());
                break;
            case 12:
                toCallDetail();
                break;
            case 9:
                toBizDetailByRefundType();
                break;
            case 8:
                toTreatChatActivity();
                break;
            case 6:
                toAppointDetail();
                break;
            case 5:
                toAskAnswerDetail();
                break;
            case 4:
                toRewardDetail();
                break;
            case 2:
                toChatActivity();
                break;
        }
    }

    private void toTreatChatActivity() {
        // Looked up by interface class, unlike the path-based lookups below.
        RouterManager.getInstance().getService(TreatService.class).startLastTreatChat(incomeDetail.getPid(), this);
    }

    private void toCallDetail() {
        RouterManager.getInstance().getService(CallService.class).startDetail(incomeDetail.getBizId());

    }

    private void toRewardDetail() {
        // Looked up by route path and cast; the first startDetail argument is passed as null.
        RewardService service = (RewardService) RouterManager.getInstance().getServiceByPath("/reward/service");
        service.startDetail(null, incomeDetail.getBizId());
    }

    private void toChatActivity() {
        ConsultService service = (ConsultService) RouterManager.getInstance().getServiceByPath("/consult/service");
        service.startLastChat(incomeDetail.getPid(), mActivity);
    }

    private void toAppointDetail() {
        AppointService service = (AppointService) RouterManager.getInstance().getServiceByPath("/appoint/service");
        service.startDetail(incomeDetail.getBizId());
    }

    private void toAskAnswerDetail() {
        AskService service = (AskService) RouterManager.getInstance().getServiceByPath("/ask/service");
        service.startDetail(incomeDetail.getBizId());
    }

    private void toBizDetailByRefundType() {
        // Other refund business types do nothing, which matches refundIsShowBizDetail hiding the
        // row for them.
        if (incomeDetail.getRefundBizType() == 1) {
            //打赏
            toRewardDetail();
        }
    }
}
