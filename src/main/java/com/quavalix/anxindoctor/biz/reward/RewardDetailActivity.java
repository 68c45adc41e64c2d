/*
 * Shows one reward a patient sent to the doctor and lets the doctor return it. The reward either
 * arrives whole as the serializable "obj" extra or is fetched through rewardService by the "id"
 * extra. Either way, setData fills the views, sets the return link from the status, wires the
 * listeners and then fetches the patient to set the pay-type badge. Returning runs from
 * RefuseClickListener through the confirmation dialog and RefuseConfirmListener into refuseReward,
 * which updates the link and posts RefreshDataEvent. Services come from the ARouter injector and
 * content_view from the ButterKnife binding; both must be in place before initView runs.
 */
package com.quavalix.anxindoctor.biz.reward;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.event.RefreshDataEvent;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2.ResultHandler;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultService;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.router.module.reward.service.RewardService;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.vo.Reward;

@Route(path = "/reward/view/detail")
public class RewardDetailActivity extends BaseActivity {

    private TextView time_tv;
    private ImageView patient_level_iv;
    private TextView user_name_tv;
    private TextView reward_name_tv;
    private TextView user_word_tv;

    private TextView drop_reward_tv;
    private Button btn_thank;
    private ImageView icon_iv;
    private View bottom_ll;
    private ImageView paint_picture;
    @Autowired
    ConsultService consultService;
    @Autowired
    PatientModule patientModule;
    @BindView(R.id.content_view)
    View content_view;
    @Autowired
    RewardService rewardService;

    /**
     * Only the pay-type badge depends on this lookup; on error the badge keeps whatever the layout
     * gave it.
     */
    private void getPatientInfo(String id) {
        patientModule.getPatientService().getPatientDetail(id, new ResultHandler<Patient>() {
            @Override
            public void onComplete(Throwable error, Patient patient) {
                if (error == null) {
                    patientModule.getPatientService().setUserPayType(patient_level_iv, patient.getPayUserType());
                }
            }
        });
    }

    private void getRewardDetail(String id) {
        rewardService.getRewardDetail(id, (error, result) -> handleRewardDetail(id, error, result));
    }

    private void handleRewardDetail(String id, Throwable error, Reward result) {
        // On error nothing is shown, and content_view stays GONE from initView.
        if (error == null) {
            // The requested id is copied in so that a later return sends the id this screen was
            // opened with, since RefuseConfirmListener reads it through get_id().
            result.set_id(id);
            setData(result);
        }
    }

    private void initData() {
        // A passed-in reward is used as is, with no network call; only when it is absent is the id
        // extra fetched.
        Reward reward = (Reward) getIntent().getSerializableExtra("obj");
        if (reward == null) {
            getRewardDetail(getIntent().getStringExtra("id"));
        } else {
            setData(reward);
        }
    }

    private void initListener(Reward reward) {
        paint_picture.setOnClickListener((v) -> openPatientDetail(reward, v));
        drop_reward_tv.setOnClickListener(new RefuseClickListener(this, reward));
        btn_thank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consultService.startFollow(reward.getPid(), mActivity, 5, "");
            }
        });
    }

    private void initView() {
        // Content stays hidden until setData receives a non-null reward, so a pending or failed
        // fetch leaves the screen empty.
        content_view.setVisibility(View.GONE);
        time_tv = (TextView) findById(R.id.time_tv);
        drop_reward_tv = (TextView) findViewById(R.id.drop_reward_tv);
        paint_picture = (ImageView) findViewById(R.id.paint_picture);
        patient_level_iv = (ImageView) findViewById(R.id.patient_level_iv);
        user_name_tv = (TextView) findViewById(R.id.user_name_tv);
        reward_name_tv = (TextView) findViewById(R.id.reward_name_tv);
        icon_iv = (ImageView) findViewById(R.id.icon_iv);
        user_word_tv = (TextView) findViewById(R.id.user_word_tv);
        btn_thank = (Button) findViewById(R.id.btn_thank);
        bottom_ll = findViewById(R.id.bottom_ll);
        // The return link starts hidden; setStatusTextView shows it only for status 1 or 2.
        drop_reward_tv.setVisibility(View.GONE);
    }

    private void openPatientDetail(Reward reward, View v) {
        patientModule.getPatientService().startPatientDetail(reward.getPid(), false, false);
    }

    /**
     * Package-private because RefuseConfirmListener calls it. On failure only the progress bar
     * closes. On success the link switches to the returned state and RefreshDataEvent is posted
     * so RewardListActivity reloads its list.
     */
    final void refuseReward(String rewardId) {
        // The callback closes this progress bar on both success and failure.
        startProgressBar(R.string.comit_now);
        ApiRequest<String> request = new StringApiRequest(this, ApiUrls.rewardRefuseReward);
        request.put("rewardId", rewardId);
        request.exe(new ResultHandler<String>() {
            @Override
            public void onComplete(Throwable throwable, String result) {
                closeProgressBar();
                if (throwable == null) {
                    setStatusTextView(2);
                    bus.post(new RefreshDataEvent());
                    RewardDetailActivity.this.showToast("心意已退还到患者账户中");
                }
            }
        });
    }

    private void setData(final Reward reward) {
        if (reward != null) {
            content_view.setVisibility(View.VISIBLE);
            time_tv.setText(DateUtils.formatTimestamp(reward.getTime(), "yyyy-MM-dd  HH: mm"));
            user_word_tv.setText(reward.getLwords());
            // An empty or null icon URL uses the bundled reward icon directly; otherwise the same
            // drawable serves as a placeholder while the URL loads.
            if (TextUtils.isEmpty(reward.getGoodsIcon())) {
                icon_iv.setImageResource(R.drawable.reward_icon_1);
            } else {
                ImageUtils.loadUrlThumbnailPlaceholder(this, reward.getGoodsIcon(), icon_iv, R.drawable.reward_icon_1);
            }
            reward_name_tv.setText(reward.getGoodsname());
            user_name_tv.setText(getString(R.string.reward_name, reward.getUname()));
            ImageUtils.loadCircleIcon(mActivity, reward.getIcon(), paint_picture);
            // Status is applied before the goodsType check so that goods type 1 wins. With status
            // 1, the link is first made VISIBLE and then INVISIBLE below, which keeps its space
            // but hides it.
            setStatusTextView(reward.getStatus());
            if (reward.getGoodsType() == 1) {
                drop_reward_tv.setVisibility(View.INVISIBLE);
                bottom_ll.setVisibility(View.GONE);
            }
            initListener(reward);
            // The patient lookup runs last because it only updates the badge, and its result
            // arrives later.
            getPatientInfo(reward.getPid());
        }
    }

    // 1：可退还，2：已退还患者
    private void setStatusTextView(int status) {
        switch (status) {
            case 1:
                drop_reward_tv = (TextView) findById(R.id.drop_reward_tv);
                drop_reward_tv.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Disabling the link blocks further taps, since a returned reward cannot be
                // returned again.
                drop_reward_tv.setEnabled(false);
                drop_reward_tv.setVisibility(View.VISIBLE);
                drop_reward_tv.setBackgroundColor(getResources().getColor(R.color.white));
                drop_reward_tv.setTextColor(getResources().getColor(R.color.text_yellow_color));
                drop_reward_tv.setText("已退还患者");
                break;
            // Any other status, for example 0, hides the link.
            default:
                drop_reward_tv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.reward_detail_activity, R.color.white);
        titleBar.setTitleText("心意详情");
        // initView must run before initData, because setData, reached from initData, writes to the
        // views that initView looks up.
        initView();
        initData();
    }

}
