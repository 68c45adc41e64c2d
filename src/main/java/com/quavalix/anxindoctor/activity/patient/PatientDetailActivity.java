/*
 * Shows one patient's details and sends the doctor on to the chat, illness records, note editor
 * and group editor. onCreate reads the patient id and chat, finds the views, then shows any
 * locally stored patient at once while fetching the server copy, the patient's groups and the
 * follow-up plan time; each callback redraws only on success. Note and group edits run as child
 * activities whose results come back through onActivityResult, which refreshes the note text or
 * reloads the groups. A PlanStatusEvent delivered on the main thread reloads the plan time.
 */
package com.quavalix.anxindoctor.activity.patient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.ChatOpenRequest;
import com.quavalix.anxindoctor.api.request.FetchPatientCmd;
import com.quavalix.anxindoctor.api.request.GroupListLoader;
import com.quavalix.anxindoctor.api.request.PlanTimeLoader;
import com.quavalix.anxindoctor.activity.ChatActivity;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.activity.consult.SickRecordActivity;
import com.quavalix.anxindoctor.constant.BroadcastActions;
import com.quavalix.anxindoctor.event.PlanStatusEvent;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.db.entity.Group;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.db.helper.ChatDaoHelper;
import com.quavalix.anxindoctor.db.helper.PatientDaoHelper;
import com.quavalix.anxindoctor.image.ImageLoader;
import com.quavalix.anxindoctor.listener.PlanClickListener;
import com.quavalix.anxindoctor.util.CallSetUtils;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.vo.PlanTime;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatientDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Hidden in initViews and made visible only by showPatient, so the screen stays blank until a
     * local or remote patient arrives.
     */
    private View contentView;
    private TextView ageText;
    private TextView mobileText;
    private TextView nameText;
    private ImageView avatarIv;
    private TextView memberText;
    /**
     * True only when the intent carried the fromChat flag; it decides where chat comes from and
     * how the chat buttons behave.
     */
    private boolean fromChat;
    private Chat chat;
    private ImageView levelIv;
    private LinearLayout illnessRecordLayout;
    private View chatRecordLayout;
    private String patientId;
    private TextView noteText;
    private View noteLayout;
    /**
     * Last note shown on screen, handed to the note editor as its starting text; null until a
     * patient or note result sets it.
     */
    private String note;
    private View followLayout;
    private View groupLayout;
    /**
     * Null until GroupListLoader succeeds; the group click replaces null with an empty list before
     * passing it on.
     */
    private ArrayList<Group> groups;
    private TextView groupHintText;
    /**
     * The request codes tell the two child results apart in onActivityResult.
     */
    private static int noteRequestCode = 5;
    private static int groupRequestCode = 6;
    @Bind(R.id.set_plan_tv)
    TextView set_plan_tv;
    @Bind(R.id.sex_iv)
    ImageView sex_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and initViews look up views from it.
        initContentView(R.layout.activity_patient_detail, R.color.qianhui);
        ButterKnife.bind(this);
        // readIntent has to run first because initConfigDao and loadPlanTime both use patientId.
        readIntent();
        initViews();
        setClickListeners();
        initConfigDao();
        // Unlike the patient and group loads, this runs even when patientId is empty.
        loadPlanTime();
    }

    private void initConfigDao(){
        // With no patient id nothing is loaded, so the content view stays hidden.
        if(!TextUtils.isEmpty(patientId)) {
            // 首先来自数据库拉
            PatientDaoHelper patientDaoHelper = new PatientDaoHelper();
            Patient patient = patientDaoHelper.find(patientId);
            if (patient != null) {
                showPatient(patient);
            }

            // 同时，从服务器拉
            loadPatient();
            // Loads the patient's groups into the group row.
            isNotHomePage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlanStatusChangeEvent(PlanStatusEvent event){
        loadPlanTime();
    }

    private void isNotHomePage(){
        GroupListLoader groupListLoader = new GroupListLoader(this,patientId);
        groupListLoader.execute(new ApiRequest.ResultCallback<ArrayList<Group>>() {
            @Override
            public void onResult(Throwable error, ArrayList<Group> list) {
                if (error == null) {
                    groups = list;
                    showGroups();
                }


            }
        });
    }

    private void showGroups(){
        String name = "";
        // Joins group names with commas and trims the trailing one, e.g. groups A and B give
        // "A,B," and then "A,B"; a null or empty list leaves name empty and shows the set label.
        if(groups!=null&&groups.size()>0){
            StringBuffer sb =new StringBuffer();
            for(Group group:groups){
                sb.append(group.getName());
                sb.append(",");
            }
            name = sb.toString().substring(0,sb.toString().length()-1);
        }
        if(!TextUtils.isEmpty(name)){
            groupHintText.setText(name);
            groupHintText.setTextColor(getResources().getColor(R.color.main_bottom_view));
        }else{
            groupHintText.setTextColor(getResources().getColor(R.color.main_bottom_view));
            groupHintText.setText(R.string.set);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-cancelled result is handled; the note result reads the "note" extra that
        // PatientDetailNoteActivity sets with result code -1.
        if(resultCode!= Activity.RESULT_CANCELED){
            if(requestCode==noteRequestCode){
                String mark = data.getStringExtra("note");
                // Only updates the stored note and its text view; no request is made here.
                showLoadingDialog(mark);
            }
            if(requestCode==groupRequestCode){
                isNotHomePage();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showPatient(Patient patient) {
        CallSetUtils.setLevelIcon(levelIv, patient.getPayUserType());
        ImageLoader.displayAvatar(selfRef, patient.getIcon(), avatarIv);
        // Sex 0 shows the man icon; any other value shows the women icon.
        sex_iv.setImageResource(patient.getSex()==0?R.drawable.man_icon:R.drawable.women_icon);
        String timer = DateUtils.formatBirth(patient.getBirth());
        nameText.setText(patient.getName());
        titleBar.setTitle(patient.getName());
        // Placeholder shown when the patient has no mobile number.
        String mobile = "未知";
        if (!TextUtils.isEmpty(patient.getMobile())) {
            mobile = patient.getMobile();
        }
        mobileText.setText(mobile);
        showLoadingDialog(patient.getMark());
        contentView.setVisibility(View.VISIBLE);
        // Joins the formatted birth and the relation description with one space.
        memberText.setText(String.format("%s %s",timer,patient.getRelationDes()));
    }
    private void showPlanTime(PlanTime planTime) {
        // A plan counts as set only when the task time is positive and the plan id is non-empty,
        // e.g. a task time of 0 falls to the set label in title_bg color.
        if(planTime.getTaskTime()>0&&!TextUtils.isEmpty(planTime.getPlanId())){
            set_plan_tv.setText(String.format("%s随访",DateUtils.format(planTime.getTaskTime(),"yyyy.MM.dd")));
            set_plan_tv.setTextColor(getResources().getColor(R.color.main_bottom_view));
        }else{
            set_plan_tv.setTextColor(getResources().getColor(R.color.title_bg));
             set_plan_tv.setText(R.string.set);
        }
        // Replaces this activity as follow_ll's click listener; onClick has no case for follow_ll,
        // so until a plan time loads, taps on that row do nothing.
        followLayout.setOnClickListener(new PlanClickListener(selfRef, planTime.getPlanId() , patientId,planTime.getTaskTime()));
    }
    private void loadPlanTime(){
        PlanTimeLoader loader = new PlanTimeLoader(this,patientId);
        loader.execute(new ApiRequest.ResultCallback<PlanTime>() {
            @Override
            public void onResult(Throwable error, PlanTime planTime) {
                if(error==null){
                    showPlanTime(planTime);
                }
            }
        });
    }

    private void showLoadingDialog(String mark) {
        // Stores the mark so the next note edit starts from it; an empty or null mark shows the
        // set label.
        note = mark;
        if (!TextUtils.isEmpty(mark)) {
            noteText.setText(mark);
            noteText.setTextColor(getResources().getColor(R.color.main_bottom_view));
        } else {
            noteText.setTextColor(getResources().getColor(R.color.main_bottom_view));
            noteText.setText(R.string.set);
        }
    }

    private void readIntent() {
        patientId = getIntent().getStringExtra("patientId");
        fromChat = getIntent().getBooleanExtra("fromChat", false);
        if (fromChat) {
            // Taken from the "chat" extra, so it is null if the caller sent none.
            chat = (Chat) getIntent().getSerializableExtra("chat");
        } else {
            ChatDaoHelper chatDaoHelper = new ChatDaoHelper();
            // The result may be null; onClick checks chat for null before use.
            chat = chatDaoHelper.findByPatientId(patientId);
        }
    }

    private void initViews() {
        followLayout = findView(R.id.follow_ll);
        levelIv = (ImageView) findView(R.id.patient_level_iv);
        contentView = findViewById(R.id.content_view);
        contentView.setVisibility(View.GONE);
        // Generic title, later replaced by the patient's name in showPatient.
        titleBar.setup("", "患者详情", "", R.drawable.back_icon, 0, 0);
        avatarIv = (ImageView) findViewById(R.id.patient_avatar);
        nameText = (TextView) findViewById(R.id.patient_name);
        ageText = (TextView) findViewById(R.id.patient_age);
        mobileText = (TextView) findViewById(R.id.mobile_tv);
        chatRecordLayout = findViewById(R.id.chat_record_ll);
        illnessRecordLayout = (LinearLayout) findView(R.id.illness_record_ll);
        noteLayout = findViewById(R.id.note_ll);
        noteText = (TextView) findViewById(R.id.note_tv);
        groupLayout = findViewById(R.id.group_ll);
        groupHintText = (TextView) findView(R.id.group_hint_tv);
        memberText = (TextView) findView(R.id.patient_member);
    }

    private void loadPatient() {
        FetchPatientCmd cmd = new FetchPatientCmd(this, patientId);
        cmd.execute(new ApiRequest.ResultCallback<Patient>() {
            @Override
            public void onResult(Throwable error, Patient remote) {
                if (error == null) {
                    showPatient(remote);
                }
            }
        });
    }

    private void startChat() {
        // The loading indicator is dismissed in the callback on both success and failure.
        showDefaultLoading();
        ChatOpenRequest cmd = new ChatOpenRequest(this, patientId, 6);
        cmd.execute(new ApiRequest.ResultCallback<Chat>() {
            @Override
            public void onResult(Throwable error, Chat remote) {
                if (error == null) {
                    // When opened from a chat, broadcasts the chat change and finishes this
                    // screen, then still opens the returned chat in a new ChatActivity.
                    if (fromChat) {
                        notifyAndFinish();
                    }
                    Intent intent = new Intent();
                    intent.setClass(selfRef, ChatActivity.class);
                    intent.putExtra("chatId", remote.getChatId());
                    intent.putExtra("chat", remote);
                    startActivityWithAnim(intent);
                }
                dismissLoading();
            }
        });
    }

    private void notifyAndFinish() {
        // A local broadcast is delivered only within this app's process.
        LocalBroadcastManager.getInstance(selfRef).sendBroadcast(new Intent(BroadcastActions.ACTION_CHAT_CHANGED));
        finish();
    }

    private void setClickListeners() {
        chatRecordLayout.setOnClickListener(this);
        noteLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        groupLayout.setOnClickListener(this);
        illnessRecordLayout.setOnClickListener(this);
    }

    private void openChat() {
        // Finishing returns to the screen that launched this one.
        if (fromChat) {
            finish();
        } else {
            ChatDaoHelper chatDaoHelper = new ChatDaoHelper();
            // Reads the chat from the database again rather than using the field, so a chat stored
            // after onCreate is found.
            Chat chat = chatDaoHelper.findByPatientId(patientId);
            if (chat == null) {
                showToast2(R.string.paint_chat_empty);
            } else {
                CallSetUtils.openChat(selfRef, chat);
            }
        }
    }

    @OnClick(R.id.follow_bt)
    void onClickStartFlup(){
        // Outside a chat this always asks the server to open a chat; from a chat it only does so
        // when there is no chat or its status is 3, otherwise it closes.
        if (!fromChat) {
            startChat();
        } else {
            // Opened from a chat: go back to it unless its status is 3
            if (chat == null || chat.getStatus() == 3) {
                startChat();
            } else {
                finish();
            }
        }
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.chat_record_ll:
                // Without a chat or chat id the app-level starter opens the chat by patient id;
                // otherwise openChat decides.
                if(chat==null||chat.getChatId()==null){
                    AnXinDoctorApp.getInstance().startPatientChat(selfRef,patientId);
                }else{
                    openChat();
                }

                break;
            case R.id.illness_record_ll:
                intent.putExtra("id", patientId);
                intent.setClass(this, SickRecordActivity.class);
                startActivityWithAnim(intent);
                break;
            case R.id.note_ll:
                // The note may be null when no mark has been loaded yet.
                intent.putExtra("note", note);
                intent.putExtra("patientId", patientId);
                intent.setClass(this, PatientDetailNoteActivity.class);
                startActivityForResultWithAnim(intent,noteRequestCode);
                break;
            case R.id.group_ll:
                intent.setClass(this, PatientGroupActivity.class);
                // Guarantees the group editor always receives a list, even before groups have
                // loaded.
                if(groups==null){
                    groups = new ArrayList<>();
                }
                intent.putExtra("group",groups);
                intent.putExtra("patientId",patientId);
                startActivityForResultWithAnim(intent,groupRequestCode);
                break;
        }
    }
}
