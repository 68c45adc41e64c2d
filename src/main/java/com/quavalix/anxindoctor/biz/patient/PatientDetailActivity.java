/*
 * Shows one patient's profile for the doctor. onCreate reads the patient id and entry flags from
 * the intent and finds the views. It then draws any locally stored copy of the patient at once and
 * fetches the server detail, the groups and the follow-up plan asynchronously; each callback
 * redraws its part only on success. The groups list and the mark are kept as fields so the group
 * and note screens open with current values, and their RESULT_OK replies return through
 * onActivityResult. The fromChat and fromTreat flags turn some rows into a plain finish back to
 * the opening screen.
 */
package com.quavalix.anxindoctor.biz.patient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.banner.BannerEntryManage;
import com.quavalix.anxindoctor.biz.plan.listener.PlanTimeOnClick;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.event.PlanStatusChangedEvent;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultDaoService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultService;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.vo.PlanTime;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/patient/view/detail")
public class PatientDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * onActivityResult tells the note and group replies apart only by these two values, so they
     * must stay different.
     */
    private static int REQUEST_CODE_NOTE = 5;
    /**
     * Also passed to startFollow, so a RESULT_OK from that flow reloads the groups just as a reply
     * from the group screen does.
     */
    private static int REQUEST_CODE_GROUP = 6;
    /**
     * Injected from the route path rather than by type; used only to look up this patient's chat
     * when the follow button is pressed after coming from chat.
     */
    @Autowired(name = "/consult/dao/chat")
    ConsultDaoService chatDaoHelper;
    @Autowired
    ConsultService consultService;
    @Autowired
    TreatService treatService;
    /**
     * Supplies the network, command and DAO services used to load the patient, its groups and its
     * plan, and to open the note editor.
     */
    @Autowired
    PatientModule patientModule;
    /**
     * Read from the "patientId" extra and may be null or empty; in that case initPatient loads
     * nothing, though onCreate still calls getPlanTime with it.
     */
    private String patientId;
    private ImageView patient_avatar;
    private TextView patient_name;
    private TextView patient_age;
    private ImageView patient_level_iv;
    private View chat_record_ll;
    private View group_ll;
    private View note_ll;

    private TextView note_tv;
    private TextView group_hint_tv;

    private TextView patient_member;
    private TextView mobile_tv;


    /**
     * Latest groups from a successful load; stays null until then, and onClick swaps null for an
     * empty list before handing it to the group screen.
     */
    private ArrayList<PatientGroup> groups;
    private View content_view;
    /**
     * Current note text, set only through setMark so it always matches note_tv; passed to the note
     * editor as its starting text.
     */
    private String mark;
    /**
     * From the "fromChat" extra. When true, the chat row finishes this screen, and so does the
     * follow button unless the chat is missing or has status 3.
     */
    private boolean isFromChat;

    /**
     * From the "fromTreat" extra; when true the treat record row finishes this screen instead of
     * opening the last treatment chat.
     */
    private boolean isFromTreat;

    @BindView(R.id.btn_plan)
    Button btn_plan;
    @BindView(R.id.ll_treat)
    View ll_treat;
    @BindView(R.id.tv_first_biztime)
    TextView tvFirstBizTime;
    @BindView(R.id.text_patient_source)
    TextView text_patient_source;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.llayout_tips)
    View llayout_tips;
    @BindView(R.id.text_patient_register)
    TextView text_patient_register;
    @BindView(R.id.tv_private)
    TextView tv_private;
    @BindView(R.id.ll_private)
    View ll_private;
    @BindView(R.id.tv_private_time)
    TextView tv_private_time;
    @BindView(R.id.ll_other_info)
    View ll_other_info;


    /**
     * The result arrives in onPatientGroupLoaded, which keeps the old list and view untouched when
     * the call fails.
     */
    private void getPatientGroup() {
        patientModule.getPatientCmdService().getPatientGroup(patientId, this::onPatientGroupLoaded);
    }

    /**
     * The server copy redraws over whatever the cached copy showed. On error the views keep their
     * current state, but the progress bar is still closed.
     */
    private void getPatientInfo() {
        patientModule.getPatientService().getPatientDetail(patientId, new Request2.ResultHandler<Patient>() {
            @Override
            public void onComplete(Throwable error, Patient object) {
                if (error == null) {
                    setData(object);
                }
                closeProgressBar();
            }
        });
    }

    /**
     * The result goes to onPlanTimeLoaded, which updates the plan button only when there is no
     * error.
     */
    private void getPlanTime(){
        patientModule.getPatientCmdService().getPlanTime(patientId, this::onPlanTimeLoaded);
    }

    private void onPatientGroupLoaded(Throwable error, ArrayList obj) {
        if (error == null) {
            groups = obj;
            setGroupToView();
        }
    }


    private void initData() {
        patientId = getIntent().getStringExtra("patientId");
        isFromChat = getIntent().getBooleanExtra("fromChat", false);
        isFromTreat=getIntent().getBooleanExtra("fromTreat", false);
    }

    private void initListener() {
        chat_record_ll.setOnClickListener(this);
        note_ll.setOnClickListener(this);
        group_ll.setOnClickListener(this);
    }

    /**
     * Draws the cached patient first so the screen fills before the network answers, then starts
     * both fetches. With an empty id no spinner is started and nothing is requested.
     */
    private void initPatient() {
        if (!TextUtils.isEmpty(patientId)) {
            startProgressBar();
            Patient patient = patientModule.getPatientDaoService().find(patientId);
            if (patient != null) {
                setData(patient);
            }
            getPatientInfo();
            getPatientGroup();
        }
    }

    private BannerEntryManage bannerManage;

    /**
     * content_view starts hidden and only setData shows it, so the profile stays blank until some
     * patient data arrives. The tips block and register label start hidden, and setData shows them
     * again only for registration value 2.
     */
    private void initView() {
        View ll_biz_banner = findById(R.id.ll_biz_banner);
        bannerManage = new BannerEntryManage(ll_biz_banner, 2);
        bannerManage.showBizBanner();
        text_patient_register.setVisibility(View.GONE);
        tv_tips.setText("关注后2日内联系患者更有助于帮助患者注册");
        patient_level_iv = findById(R.id.patient_level_iv);
        content_view = findViewById(R.id.content_view);
        content_view.setVisibility(View.GONE);
        titleBar.setHeader("", "", "", R.drawable.back_icon, 0, 0);
        patient_avatar = findViewById(R.id.patient_avatar);
        patient_name = findViewById(R.id.patient_name);
        patient_age = findViewById(R.id.patient_age);
        mobile_tv = findViewById(R.id.mobile_tv);
        chat_record_ll = findViewById(R.id.chat_record_ll);
        note_ll = findViewById(R.id.note_ll);
        note_tv = findViewById(R.id.note_tv);
        group_ll = findViewById(R.id.group_ll);
        group_hint_tv = findById(R.id.group_hint_tv);
        patient_member = findById(R.id.patient_member);

        ll_treat.setVisibility(View.VISIBLE);

        llayout_tips.setVisibility(View.GONE);
    }


    private void onPlanTimeLoaded(Throwable error, PlanTime obj) {
        if (error == null) {
            setPlanView(obj);
        }
    }


    /**
     * Fills every profile view from one Patient. It can run twice, first with the cached copy and
     * then with the server copy, so each branch sets visibility both ways rather than only
     * showing.
     */
    private void setData(Patient patient) {
        patientModule.getPatientService().setUserPayType(patient_level_iv, patient.getPayUserType());
        ImageUtils.loadCircleIcon(mActivity, patient.getIcon(), patient_avatar);
        patient_name.setText(patient.getNameBirthAge());
        titleBar.setTitle(patient.getName());
        mobile_tv.setText(TextUtils.isEmpty(patient.getMobile()) ? "无" : patient.getMobile());
        setMark(patient.getMark());
        content_view.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(patient.getRelationDes())) {
            patient_member.setVisibility(View.GONE);
        } else {
            patient_member.setVisibility(View.VISIBLE);
            patient_member.setText(patient.getRelationDes());
        }

        //患者来源
        if (TextUtils.isEmpty(patient.getSourceDes())) {
            text_patient_source.setVisibility(View.GONE);
        } else {
            text_patient_source.setVisibility(View.VISIBLE);
            text_patient_source.setText(patient.getSourceDes());
        }

        ///获取医生在此患者的首次互动时间
        tvFirstBizTime.setText(DateUtils.formatTimestamp(patient.getFirstBizTime(), "yyyy/MM/dd"));

        //未注册
        if (patient.getIsRegistered() == 2) {
            llayout_tips.setVisibility(View.VISIBLE);
            text_patient_register.setVisibility(View.VISIBLE);
        } else {
            llayout_tips.setVisibility(View.GONE);
            text_patient_register.setVisibility(View.GONE);
        }
        tv_private.setVisibility(patient.getPayUserType().intValue()==3?View.VISIBLE:View.GONE);
        // The other-info block hides only when all four lines are hidden. For example, no
        // relation, no source, registration value 1 and pay type 2 give four GONE lines, so the
        // block goes GONE.
        if(tv_private.getVisibility()==View.GONE&&text_patient_source.getVisibility()==View.GONE&&text_patient_register.getVisibility()==View.GONE&&patient_member.getVisibility()==View.GONE){
            ll_other_info.setVisibility(View.GONE);
        }else{
            ll_other_info.setVisibility(View.VISIBLE);
        }
        // The period row shows only when both timestamps are positive, formatted as "start-end"
        // with each side in yyyy/MM/dd; a zero on either side hides the row.
        if(patient.getPrivateStartTime()>0&&patient.getPrivateEndTime()>0){
            tv_private_time.setText(String.format("%s-%s", DateUtils.formatTimestamp(patient.getPrivateStartTime(),"yyyy/MM/dd"), DateUtils.formatTimestamp(patient.getPrivateEndTime(),"yyyy/MM/dd")));
            ll_private.setVisibility(View.VISIBLE);
        }else{
            ll_private.setVisibility(View.GONE);
        }
        closeProgressBar();
    }

    /**
     * Joins the names with commas and cuts the final comma, so groups A and B give "A,B". With no
     * groups, or a single group with an empty name (",", which trims to ""), the row shows the set
     * prompt in the muted color.
     */
    private void setGroupToView() {
        String groupName = "";
        if (groups != null && groups.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (PatientGroup patientGroup : groups) {
                stringBuffer.append(patientGroup.getName());
                stringBuffer.append(",");
            }
            groupName = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
        }
        if (!TextUtils.isEmpty(groupName)) {
            group_hint_tv.setText(groupName);
            group_hint_tv.setTextColor(getResources().getColor(R.color.black_level_two));
        } else {
            group_hint_tv.setTextColor(getResources().getColor(R.color.main_bottom_view));
            group_hint_tv.setText(R.string.set);
        }
    }

    /**
     * Stores the mark and shows it in the darker color, or shows the set prompt in the muted color
     * when it is null or empty.
     */
    private void setMark(String mark) {
        this.mark = mark;
        if (!TextUtils.isEmpty(mark)) {
            note_tv.setText(mark);
            note_tv.setTextColor(getResources().getColor(R.color.black_level_two));
        } else {
            note_tv.setTextColor(getResources().getColor(R.color.main_bottom_view));
            note_tv.setText(R.string.set);
        }
    }

    /**
     * A plan counts as existing only when its task time is positive and its plan id is non-empty;
     * otherwise the button gets the other label. The listener is replaced on each call, so clicks
     * use the latest plan id and task time.
     */
    private void setPlanView(PlanTime planTime) {
        if (planTime.getTaskTime() > 0 && !TextUtils.isEmpty(planTime.getPlanId())) {
            btn_plan.setText("查看随访计划");
        } else {
            btn_plan.setText("制定随访计划");
        }
        btn_plan.setOnClickListener(new PlanTimeOnClick(planTime.getPlanId(), patientId, planTime.getTaskTime()));
    }
    /**
     * Any PlanStatusChangedEvent reloads the plan, on the main thread because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlanStatusChangeEvent(PlanStatusChangedEvent textSelection) {
        getPlanTime();
    }

    /**
     * REQUEST_CODE_GROUP is reused here, so a successful follow reply triggers a group reload in
     * onActivityResult.
     */
    private void startFollow() {
        consultService.startFollow(patientId, mActivity, REQUEST_CODE_GROUP, "", isFromChat);
    }

    @OnClick(R.id.ll_health)
    void OnClickHealth() {
        toHealthRecordList();
    }

    /**
     * Looks up its own PatientModule by path through RouterManager; this local variable hides the
     * injected field of the same name.
     */
    private void toHealthRecordList() {
        PatientModule patientModule = (PatientModule) RouterManager.getInstance().getByPath("/patient/module");
        patientModule.getPatientService().startHealthRecord(patientId);
    }

    /**
     * The spinner starts before the treat service is asked to open the last treatment chat with
     * this activity.
     */
    @OnClick(R.id.ll_treat_record)
    void OnClickTreat() {
        if(isFromTreat) {
            finish();
            return;
        }
        startProgressBar();
        treatService.startLastTreatChat(patientId, this);
    }

    /**
     * Only RESULT_OK is handled. A note reply sets the mark from the "note" extra without a
     * reload, while a group reply, from either the group screen or the follow flow, refetches the
     * groups.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_NOTE) {
                setMark(data.getStringExtra("note"));
            }
            if (requestCode == REQUEST_CODE_GROUP) {
                getPatientGroup();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The intent is filled and used only in the group branch.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.chat_record_ll:
                if(isFromChat){
                    finish();
                    return;
                }
                consultService.startLastChat(patientId, mActivity);
                break;
            case R.id.note_ll:
                patientModule.getPatientService().startPatientDetailNote(mActivity, mark, patientId, REQUEST_CODE_NOTE);
                break;
            case R.id.group_ll:
                intent.setClass(mActivity, PatientGroupActivity.class);
                // The group screen always receives a list, empty if the groups never loaded.
                if (groups == null) {
                    groups = new ArrayList<>();
                }
                intent.putExtra("group", groups);
                intent.putExtra("patientId", patientId);
                startActivityForResultWithAnimation(intent, REQUEST_CODE_GROUP);
                break;
        }
    }

    @OnClick(R.id.btn_follow)
    void onClickStartFlup() {
        // From chat, a chat that exists and lacks status 3 is still open, so this screen just
        // finishes back to it; otherwise the follow flow starts.
        if (!isFromChat) {
            startFollow();
        } else {
            Chat chat = chatDaoHelper.findByPatientId(patientId);
            if (chat == null || chat.getStatus() == 3) {
                startFollow();
            } else {
                finish();
            }
        }
    }


    /**
     * initData must run first because the loaders read patientId. The plan is fetched even when
     * the id is empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_patient_detail, R.color.white_level_two);
        initData();
        initView();
        initListener();
        initPatient();
        getPlanTime();
    }
}
