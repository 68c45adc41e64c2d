/*
 * Runs one doctor–patient chat screen. It loads a Chat from the local database, or from the
 * launching Intent, and binds its message log to a ChatAdapter. The doctor can add text, image,
 * voice and prescription messages, which go into the adapter with a pending send status; the
 * adapter's MessageActionListener hands them to upload and send requests, whose callbacks set the
 * final status. onCreate fixes the order of setup: chat data, views, listeners, then
 * bindChatState, which needs both the chat and the adapter. The fields chat, chatId, chatStatus,
 * chatType and chatNeedsSave are read and rewritten by network callbacks, EventBus subscribers,
 * local broadcasts and uiHandler. Voice recording is a touch-driven sequence: hint, permission
 * request, start, stop, then a delayed finish.
 */
package com.quavalix.anxindoctor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.cmd.ApiRequest;
import com.quavalix.anxindoctor.net.cmd.PlanTimeLoader;
import com.quavalix.anxindoctor.net.cmd.MedicalRecordLoader;
import com.quavalix.anxindoctor.net.cmd.DeleteChatRequest;
import com.quavalix.anxindoctor.net.cmd.ChatListRequest;
import com.quavalix.anxindoctor.net.cmd.FetchPatientCmd;
import com.quavalix.anxindoctor.net.cmd.SendMessageRequest;
import com.quavalix.anxindoctor.net.cmd.ChatOpenRequest;
import com.quavalix.anxindoctor.net.cmd.PostRequest;
import com.quavalix.anxindoctor.net.PicUploadRequest;
import com.quavalix.anxindoctor.net.cmd.CloseChatRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.activity.consult.AddSickActivity;
import com.quavalix.anxindoctor.activity.consult.FastReplyDialogFragment;
import com.quavalix.anxindoctor.activity.consult.SickRecordActivity;
import com.quavalix.anxindoctor.activity.patient.PatientDetailActivity;
import com.quavalix.anxindoctor.adapter.ChatAdapter;
import com.quavalix.anxindoctor.album.AlbumPicker;
import com.quavalix.anxindoctor.constant.BroadcastActions;
import com.quavalix.anxindoctor.dialog.VoiceOverlay;
import com.quavalix.anxindoctor.dialog.DialogUtils;
import com.quavalix.anxindoctor.event.ChatUnreadEvent;
import com.quavalix.anxindoctor.event.ChatListEvent;
import com.quavalix.anxindoctor.event.PlanStatusEvent;
import com.quavalix.anxindoctor.db.ConfigDao;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.db.entity.Draft;
import com.quavalix.anxindoctor.db.entity.DraftDao;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.db.entity.Recipe;
import com.quavalix.anxindoctor.db.helper.BaseDaoHelper;
import com.quavalix.anxindoctor.db.helper.ChatDaoHelper;
import com.quavalix.anxindoctor.db.helper.PatientDaoHelper;
import com.quavalix.anxindoctor.db.helper.UnreadHelper;
import com.quavalix.anxindoctor.listener.PlanClickListener;
import com.quavalix.anxindoctor.stat.PageTracker;
import com.quavalix.anxindoctor.util.AudioDurationUtils;
import com.quavalix.anxindoctor.util.ExpandUtils;
import com.quavalix.anxindoctor.util.JsonUtils;
import com.quavalix.anxindoctor.util.PermissionCallback;
import com.quavalix.anxindoctor.util.PermissionHelper;
import com.quavalix.anxindoctor.util.PreferenceUtil;
import com.quavalix.anxindoctor.util.DataCallback;
import com.quavalix.anxindoctor.util.ActivityUtils;
import com.quavalix.anxindoctor.util.ToastUtil;
import com.quavalix.anxindoctor.util.CallSetUtils;
import com.quavalix.anxindoctor.util.FileUtil;
import com.quavalix.anxindoctor.util.AppConstants;
import com.quavalix.anxindoctor.util.ImageUtils;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.util.audio.VoiceRecorder;
import com.quavalix.anxindoctor.push.PushDistributerService;
import com.quavalix.anxindoctor.recipe.PrescribeStartActivity;
import com.quavalix.anxindoctor.view.KeyboardLayout;
import com.quavalix.anxindoctor.vo.MedicalRecord;
import com.quavalix.anxindoctor.vo.PicInfo;
import com.quavalix.anxindoctor.vo.PlanTime;
import com.quavalix.anxindoctor.widgets.XListView;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseActivity implements AlbumPicker.AlbumPickerCallback,
        XListView.XListViewListener, TitleBar.TitleBarListener {

    /**
     * Message codes dispatched by uiHandler.handleMessage. uiHandler is passed into the
     * ChatAdapter constructor, so whoever holds it can ask for a scroll, patient details,
     * re-enabling saves, a background change, the add-illness screen or an image viewer.
     */
    private static final int MSG_SCROLL_TO_BOTTOM = 0;
    private static final int MSG_OPEN_PATIENT_INFO = 1;
    private static final int MSG_SET_NEED_SAVE = 2;
    private static final int MSG_CHANGE_CHAT_BG = 3;
    private static final int MSG_LOAD_MEDICAL = 5;
    private static final int MSG_VIEW_IMAGE = 6;
    /**
     * When false, the chat is handled as not yet persisted. loadChatCheck skips its local
     * delete-and-save, addMessage passes false to the adapter, and finish() for a type 2 chat
     * closes it on the server before leaving. It is cleared for an intent-supplied chat with an
     * empty log and for a fresh type 2 chat; MSG_SET_NEED_SAVE sets it back to true.
     */
    private boolean chatNeedsSave = true;
    /**
     * Copy of the server's medical-record flag (getIsNeedAdd() == 1). It decides whether
     * loadMedicalRecord opens AddSickActivity and whether ended type 1 chats still allow adding
     * images to a record.
     */
    private boolean needAddSick = false;
    /**
     * The value 3 is handled as the ended state everywhere in this class: input hidden, follow
     * button shown, adapter told the chat ended.
     */
    private int chatStatus;

    private String chatId;

    private Chat chat;
    /**
     * Guards the one-time patient and draft setup in bindChatState. Later rebinds from events or
     * from createChatForPatient therefore don't overwrite what is in the edit box.
     */
    private boolean chatInitialized = false;
    private ChatAdapter chatAdapter;
    private MediaPlayer mediaPlayer;
    private XListView listView;

    /**
     * Updated from KeyboardLayout state callbacks. togglePlusPanel reads it to decide between
     * opening the attach panel at once and deferring through pendingAttachOpen.
     */
    private boolean keyboardClosed = true;
    /**
     * Paging cursor for history. It starts at the chat's mt, and loadHistoryMessages moves it to
     * the mt of each non-empty chat it receives, so the next request continues from the last batch
     * handled.
     */
    private long lastMessageTime;
    private String patientName;
    private String patientId;
    /**
     * Stops pull-to-refresh from starting a second history request while one is running. It is
     * cleared when the response arrives, on success or failure.
     */
    private boolean loadingHistory = false;
    private VoiceOverlay voiceRecorder;

    private AlbumPicker mediaPicker;

    private PermissionHelper permissionHelper;
    private View editLayout;


    private PatientDaoHelper patientDaoHelper;
    private UnreadHelper unreadHelper;
    private ChatDaoHelper chatDaoHelper;
    private BaseDaoHelper<Draft> draftDaoHelper;
    private View sendPrescriptionView;
    private Button followButton;
    private View addPlanView;
    private View contentView;
    private ProgressBar progressBar;
    private View addIllnessView;

    private View chatInputLine;

    /**
     * Collapses the input area: hides the keyboard, closes the attach panel, restores the plus
     * icon and makes the edit box focusable again. It is called on list touches, the add-illness
     * and prescription taps, and when the plus icon is tapped with the panel already open.
     */
    public void initConfigDao() {
        hideKeyboard();
        plusIcon.setImageResource(R.drawable.add_pic);
        msgEditText.setFocusable(true);
        msgEditText.setFocusableInTouchMode(true);
        attachContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Each receiver is unregistered and nulled, so a repeated call skips it. The MediaPlayer
        // shared with the adapter is released here and can't be used afterwards.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        if (refreshReceiver != null) {
            localBroadcastManager.unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        if (finishReceiver != null) {
            localBroadcastManager.unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Called from onCreate after initView, because refreshReceiver calls refreshChat, which uses
     * chatAdapter.
     */
    private void registerReceivers() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(refreshReceiver, new IntentFilter(BroadcastActions.REFRESH_CHAT));
        localBroadcastManager.registerReceiver(finishReceiver, new IntentFilter(BroadcastActions.FINISH_CHAT));
    }


    private LinearLayout attachContainer;

    private LinearLayout albumLayout;
    private LinearLayout cameraLayout;
    private LinearLayout fastReplyLayout;
    private LinearLayout endLayout;
    private ImageView voiceSwitchIcon;
    private ImageView plusIcon;
    private Button sendButton;

    private TextView voiceHintText;
    private EditText msgEditText;
    private View inputContainer;
    private KeyboardLayout rootLayout;

    private int chatType;

    private boolean voiceMode = true;


    /**
     * Receives granted permission codes from permissionHelper. Code 3 is the one requested on
     * voice press-down and starts recording; 1 opens the camera and 2 the album.
     */
    private PermissionCallback recordStateListener = new PermissionCallback(this) {
        @Override
        public void onGranted(int permission) {
            switch (permission) {
                case 1:
                    mediaPicker.openCamera(1);
                    break;
                case 2:
                    mediaPicker.openAlbum();
                    break;
                case 3:
                    startVoiceRecord();
                    break;
                default:
                    break;
            }
            LogUtils.e(simpleName, "success: " + permission);
        }
    };


    /**
     * Any FINISH_CHAT local broadcast goes through the overridden finish(), so an unsaved type 2
     * chat is still closed on the server before the screen goes away.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without extras are ignored. The empty-string default lets equals() run
            // when the extra is missing, and only a match with this screen's chatId reloads the
            // medical-record flag.
            if (intent != null && intent.getExtras() != null) {
                String chatId = intent.getExtras().getString("chatId", "");
                LogUtils.e(simpleName, "BroadcastReceiver: " + chatId);
                if (chatId.equals(ChatActivity.this.chatId)) {
                    refreshChat();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The DAO helpers must exist before initChatData calls chatDaoHelper.find. initView must
        // create chatAdapter before bindChatState fills it. The receivers must be registered after
        // both, since their handlers touch the adapter.
        super.onCreate(savedInstanceState);
        initLayout(R.layout.chat_activity);
        patientDaoHelper = new PatientDaoHelper();
        unreadHelper = new UnreadHelper();
        chatDaoHelper = new ChatDaoHelper();
        initChatData();
        initView();
        bindListeners();
        bindChatState();
        registerReceivers();
        loadChatCheck();
        loadPlanStatus();
        ActivityUtils.init();
    }

    /**
     * Fetches the patient's plan. On success it passes the plan id and task time to the adapter
     * and wires the add-plan view to a PlanClickListener. In either outcome the content view is
     * revealed and the spinner hidden. It runs again on every PlanStatusEvent.
     */
    private void loadPlanStatus() {
        PlanTimeLoader planTimeLoader = new PlanTimeLoader(this, patientId);
        planTimeLoader.execute(new ApiRequest.ResultCallback<PlanTime>() {
            @Override
            public void onResult(Throwable exception, PlanTime planTime) {
                dismissLoading();
                if (exception == null) {
                    chatAdapter.setPlan(planTime.getPlanId(), planTime.getTaskTime());
                    addPlanView.setOnClickListener(new PlanClickListener(selfRef,
                            planTime.getPlanId(), patientId, planTime.getTaskTime()));
                }
                contentView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The action picks what follows a successful fetch: 1 only updates the flag, 2 opens
     * AddSickActivity when a record is needed, and 3 opens AddSickActivity when needed or
     * SickRecordActivity otherwise. For example, action 3 with isNeedAdd 0 opens
     * SickRecordActivity. A failed request leaves needAddSick unchanged.
     */
    private void loadMedicalRecord(final int action) {
        MedicalRecordLoader loader = new MedicalRecordLoader(this, chatId);
        loader.execute(new ApiRequest.ResultCallback<MedicalRecord>() {
            @Override
            public void onResult(Throwable exception, MedicalRecord medicalRecord) {
                if (exception == null) {
                    LogUtils.e(simpleName, medicalRecord.toString());
                    needAddSick = medicalRecord.getIsNeedAdd() == 1;
                    chatAdapter.setNeedAddSick(needAddSick);
                    switch (action) {
                        case 2:
                            if (needAddSick) {
                                openAddSick();
                            }
                            break;
                        case 3:
                            if (needAddSick) {
                                openAddSick();
                            } else {
                                openSickRecord();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Used by the refresh broadcast and by bindChatState for type 1 chats; action 1 only refreshes
     * needAddSick and the adapter.
     */
    private void refreshChat() {
        loadMedicalRecord(1);
    }


    /**
     * Prefers the stored chat and falls back to the serialized "chat" extra. An intent chat with
     * an empty log has nothing stored yet, so chatNeedsSave is turned off. The draft helper is
     * bound to the current account session's DraftDao.
     */
    private void initChatData() {
        DraftDao draftDao = DatabaseLoader.getInstance().getAccountSession().getDraftDao();
        draftDaoHelper = new BaseDaoHelper<>(draftDao);
        voiceRecorder = new VoiceOverlay(this);
        chatId = getIntent().getStringExtra("chatId");
        patientId = getIntent().getStringExtra("patientId");
        LogUtils.d(simpleName, "onCreate chatId=" + chatId);
        chat = chatDaoHelper.find(chatId);
        if (null == chat) {
            chat = (Chat) getIntent().getSerializableExtra("chat");
            if (chat.getLog().size() == 0) {
                chatNeedsSave = false;
            }
        }
    }

    @Override
    protected void onResume() {
        // Keeps the screen on while the chat is visible; onPause clears the flag. On every resume
        // the DELETE action is also sent to PushDistributerService with a fixed bizId extra.
        super.onResume();
        getWindow().addFlags((WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        Intent intent = new Intent("axdoc.pushservice.action.DELETE");
        intent.setClass(this, PushDistributerService.class);
        intent.putExtra("bizId", "1001");
        startService(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags((WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        hideKeyboard();
        LogUtils.e(simpleName, "onPause");
    }

    /**
     * When chatNeedsSave is set, the local record is replaced: rows matching the chat id and
     * patient id are deleted, then the chat is saved with unread cleared. The check request then
     * posts pid and doctor id. A nonzero "rt" in the reply is stored on the chat and in the
     * database; zero or a failure leaves it as is.
     */
    private void loadChatCheck() {
        if (null != chat) {
            if (chatNeedsSave) {
                chatDaoHelper.deleteChatByPatientId(chat.getChatId(), chat.getPid());
                chat.setUnreadNum(0);
                chat.setIsUnread(false);
                chatDaoHelper.save(chat);
            }
            PostRequest request = new PostRequest(this, "https://mobile.medchat.example/home/chat/check");
            request.addParam("pid", chat.getPid());
            request.addParam("docid", ConfigDao.getDoctorId());
            request.execute(new ApiRequest.ResultCallback<String>() {
                @Override
                public void onResult(Throwable exception, String json) {
                    if (exception == null) {
                        long rt = JsonUtils.getLong(json, "rt");
                        LogUtils.e(simpleName, "rt:" + rt);
                        if (rt != 0) {
                            chat.setRt(rt);
                            chatDaoHelper.updateRt(chat.getChatId(), rt);
                        }
                    }
                }
            });
        }
    }

    /**
     * Compresses the picked image, with 2160 passed as the size argument, and adds a type 2
     * message holding the compressed file's local path. A null result or an exception sends
     * nothing; exceptions are only printed.
     */
    private void sendImageUri(Uri imageUri) {
        if (imageUri != null) {
            try {
                Uri compressFile = ImageUtils.compress(this, imageUri, 2160);
                if (compressFile != null) {
                    addMessage(2, ImageUtils.getPath(this, compressFile), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Types 1 and 4 (text, prescription id) keep content in body; every other type keeps it as a
     * file path (2 image, 3 voice). ct is in seconds, e.g. 12,345 ms becomes 12. Send status 1
     * stays until sendMessageRequest sets 2 on success or 3 on failure.
     */
    private com.quavalix.anxindoctor.db.entity.Message addMessage(int type, String content, int len) {
        com.quavalix.anxindoctor.db.entity.Message message = new com.quavalix.anxindoctor.db.entity.Message();
        message.setLen(len);
        message.setCt(System.currentTimeMillis() / 1000);
        if (type == 1 || type == 4) {
            message.setBody(content);
        } else {
            message.setPath(content);
        }
        message.setType(type);
        message.setSendStatus(1);
        message.setFrom("doc");
        message.setChatType(chatType);
        chatAdapter.addMessage(message, chatNeedsSave);
        scrollToBottom();
        return message;
    }


    /**
     * The 50 ms delay lets the adapter apply the new row before the list is moved.
     */
    private void scrollToBottom() {
        scrollListDelayed(50);
    }

    private void scrollListDelayed(int time) {
        LogUtils.e(simpleName, "selectionEnd:" + time);
        // The count is read when the runnable runs, not when it is posted, so rows added during
        // the delay are included in the selected position.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(simpleName, "count:" + chatAdapter.getCount());
                listView.setSelection(chatAdapter.getCount());
            }
        }, time);
    }


    /**
     * patientName is still null when the title bar is set up here; applyPatient fills in the title
     * later. permissionHelper comes from the AlbumPicker, so camera, album and voice permission
     * results all arrive at recordStateListener.
     */
    private void initView() {
        sendPrescriptionView = findView(R.id.send_prescription);
        followButton = (Button) findView(R.id.follow_bt);
        addPlanView = findView(R.id.add_plan_ll);
        contentView = findView(R.id.content_view);
        progressBar = (ProgressBar) findView(R.id.progressBar);
        addIllnessView = findView(R.id.add_illness_ll);
        mediaPicker = new AlbumPicker(this);
        permissionHelper = mediaPicker.getPermissionHelper();
        permissionHelper.setCallback(recordStateListener);
        titleBar.setup("", patientName, "", R.drawable.back_icon, 0, R.drawable.patient_info_icon);
        editLayout = findView(R.id.edit_ll);

        followButton.setVisibility(View.GONE);
        titleBar.setListener(this);
        listView = (XListView) findViewById(R.id.chatListView);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        attachContainer = (LinearLayout) findViewById(R.id.attach_Container_ll);
        attachContainer.setVisibility(View.GONE);

        albumLayout = (LinearLayout) findViewById(R.id.album_ll);
        cameraLayout = (LinearLayout) findViewById(R.id.camera_ll);
        fastReplyLayout = (LinearLayout) findViewById(R.id.fast_reply_ll);
        endLayout = (LinearLayout) findViewById(R.id.end_ll);

        voiceSwitchIcon = (ImageView) findViewById(R.id.voice_msg_change_iv);
        plusIcon = (ImageView) findViewById(R.id.plus_other_iv);
        sendButton = (Button) findViewById(R.id.send_btn);
        msgEditText = (EditText) findViewById(R.id.msg_et);

        voiceHintText = (TextView) findViewById(R.id.voice_msg_tv);
        chatInputLine = findViewById(R.id.chat_et_line);
        inputContainer = findViewById(R.id.chatInputContainer);

        LogUtils.d(simpleName, "initView chatStatus=" + chatStatus);

        rootLayout = (KeyboardLayout) findViewById(R.id.activityRoot);

        mediaPlayer = new MediaPlayer();
        // The adapter shares this MediaPlayer and uiHandler. Its send callback goes to
        // resendMessage, and the row position is not used.
        chatAdapter = new ChatAdapter(activityHost, mediaPlayer, new MessageActionListener() {
            @Override
            public void onSendMessage(ProgressBar progressBar, ImageView sendFailedButton,
                          com.quavalix.anxindoctor.db.entity.Message message, int position) {
                resendMessage(progressBar, sendFailedButton, message);
            }
        }, uiHandler);
        listView.setAdapter(chatAdapter);
        // Stays hidden until loadPlanStatus answers or bindChatState finds a chat that is not
        // ended.
        contentView.setVisibility(View.GONE);
        updatePrescriptionVisibility();
    }


    /**
     * Callback the adapter uses to send or resend one message. bar and retry are that row's
     * progress view and failed marker, which the send callbacks hide or show.
     */
    public interface MessageActionListener {
        void onSendMessage(ProgressBar bar, ImageView retry,
                               com.quavalix.anxindoctor.db.entity.Message message, int position);
    }

    /**
     * Formats the back-button badge, e.g. 0 gives "", 5 gives "(5)" and 150 gives "(99+)".
     */
    public void setUnreadCount(int count) {
        String unreadCount;
        if (count == 0) {
            unreadCount = "";
        } else if (count > 99) {
            unreadCount = "(99+)";
        } else {
            unreadCount = "(" + count + ")";
        }
        titleBar.setLeft(R.drawable.back_icon, unreadCount);
    }


    /**
     * The send button replaces the plus icon whenever the edit box holds any text.
     */
    private void updateSendButton() {
        String text = msgEditText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            plusIcon.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        } else {
            plusIcon.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fallback when the patient isn't in the local database. On failure the title and avatar stay
     * as they were.
     */
    private void fetchPatient(String pid) {
        new FetchPatientCmd(this, pid).execute(new ApiRequest.ResultCallback<Patient>() {
            @Override
            public void onResult(Throwable exception, Patient data) {
                if (exception == null) {
                    applyPatient(data);
                }
            }
        });
    }

    /**
     * Also writes the name into chat, which is passed on to the patient detail screen and kept
     * when a follow-up chat is opened.
     */
    private void applyPatient(Patient patient) {
        patientName = patient.getName();
        titleBar.setTitle(patient.getName());
        chat.setName(patient.getName());
        chatAdapter.setPatientIcon(patient.getIcon());
        chatAdapter.setPatientId(patient.getPid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards camera and album results to the AlbumPicker, which reports back through
        // onUriPicked or onPathsPicked.
        mediaPicker.onActivityResult(requestCode, resultCode, data);
    }

    private void bindListeners() {
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createChatForPatient();
            }
        });
        addIllnessView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddIllnessClick();
            }
        });
        mediaPicker.setCallback(this);
        rootLayout.setOnkbdStateListener(new KeyboardLayout.KeyboardStateListener() {

            @Override
            public void onStateChanged(int state) {
                LogUtils.e(simpleName, "STATE:" + state);
                // State -3 is handled as the keyboard closing. Only a change from open scrolls the
                // list. If the hold-to-talk view is showing (voiceMode false), text entry is
                // restored.
                if (state == -3) {
                    // 键盘关闭
                    if (!keyboardClosed) {
                        keyboardClosed = true;
                        scrollToBottom();
                    }
                    if (!voiceMode) {
                        toggleVoiceMode();
                    }
                } else {
                    // Any other state counts as the keyboard being open. A plus-panel opening
                    // deferred by togglePlusPanel is completed 50 ms later, and the flag is
                    // cleared so it happens once.
                    keyboardClosed = false;
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (pendingAttachOpen) {
                                attachContainer.setVisibility(View.VISIBLE);
                                plusIcon.setImageResource(R.drawable.add_pic_open);
                                pendingAttachOpen = false;
                                scrollToBottom();
                            }
                        }
                    }, 50);
                }
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list collapses the input area. Returning false leaves scrolling and
                // item clicks to the list.
                initConfigDao();
                return false;
            }
        });
        msgEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Drafts are kept per patient. Emptying the box deletes the draft. Text is saved
                // only when the chat already has logged messages and a patient id is known, so a
                // brand-new chat leaves no draft.
                if (TextUtils.isEmpty(s)) {
                    draftDaoHelper.deleteData(patientId);
                } else {
                    if (chat != null && chat.getLog() != null && chat.getLog().size() > 0) {
                        Draft draft = new Draft();
                        draft.setPatientId(patientId);
                        draft.setText(s.toString());
                        if (draft.getPatientId() != null) {
                            draftDaoHelper.save(draft);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton();
            }
        });
        // Focusing the edit box closes the attach panel; the underline colour follows focus.
        msgEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    attachContainer.setVisibility(View.GONE);
                    plusIcon.setImageResource(R.drawable.add_pic);
                    chatInputLine.setBackgroundColor(getResources().getColor(R.color.title_bg));
                } else {
                    chatInputLine.setBackgroundColor(getResources().getColor(R.color.gray_line_dark));
                }
            }
        });
        ViewClickHandler viewClickHandler = new ViewClickHandler();
        voiceSwitchIcon.setOnClickListener(viewClickHandler);
        plusIcon.setOnClickListener(viewClickHandler);
        sendButton.setOnClickListener(viewClickHandler);
        albumLayout.setOnClickListener(viewClickHandler);
        cameraLayout.setOnClickListener(viewClickHandler);
        fastReplyLayout.setOnClickListener(viewClickHandler);
        endLayout.setOnClickListener(viewClickHandler);
        sendPrescriptionView.setOnClickListener(viewClickHandler);
        // Returning true makes this view receive the whole gesture. Down clears the cancel flag
        // and requests permission 3, whose grant starts recording. Up sets voiceCanceled; if the
        // grant arrives after the finger lifts, startVoiceRecord only shows a toast. isNotHomePage
        // then stops any recording.
        voiceHintText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        showCancelSendHint();
                        voiceCanceled = false;
                        permissionHelper.request(3);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A finger above the view's top edge (y < 0) sets voiceTooLong, so
                        // finishVoiceRecord discards the clip. Sliding back down clears it and the
                        // clip is kept.
                        if (motionEvent.getY() < 0) {
                            // 手指向上滑
                            voiceTooLong = true;
                            voiceRecorder.showCancelHint();
                        } else {
                            voiceTooLong = false;
                            voiceRecorder.showRecordingHint();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        voiceCanceled = true;
                        showTalkHint();
                        isNotHomePage();
                        break;
                }
                return true;
            }
        });
    }


    private void updatePrescriptionVisibility() {
        // INVISIBLE rather than GONE keeps the button's space in the layout when the preference is
        // off.
        if (PreferenceUtil.getBoolean(AppConstants.KEY_SEND_PRESCRIPTION, false)) {
            sendPrescriptionView.setVisibility(View.VISIBLE);
        } else {
            sendPrescriptionView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A single listener for the input buttons, dispatching on view id.
     */
    private class ViewClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.voice_msg_change_iv:
                    toggleVoiceMode();
                    break;
                case R.id.plus_other_iv:
                    togglePlusPanel();
                    break;
                case R.id.send_btn:
                    if (!TextUtils.isEmpty(msgEditText.getText().toString())) {
                        // Sends the text as a type 1 message. Clearing the box then triggers
                        // onTextChanged, which deletes the draft.
                        addMessage(1, msgEditText.getText().toString(), 0);
                        msgEditText.setText("");
                    }
                    break;
                case R.id.album_ll:
                    attachContainer.setVisibility(View.GONE);
                    plusIcon.setImageResource(R.drawable.add_pic);
                    mediaPicker.pickPhoto();
                    break;
                case R.id.camera_ll:
                    attachContainer.setVisibility(View.GONE);
                    plusIcon.setImageResource(R.drawable.add_pic);
                    mediaPicker.takePhoto();
                    break;
                case R.id.fast_reply_ll:
                    attachContainer.setVisibility(View.GONE);
                    plusIcon.setImageResource(R.drawable.add_pic);
                    openFastReply();
                    break;
                case R.id.end_ll:
                    confirmEndInquiry();
                    break;
                case R.id.send_prescription:
                    initConfigDao();
                    openPrescribe();
                    break;
                case R.id.load_more_tv:
                    showLoading(getString(R.string.load_now));
                    loadHistoryMessages();
                    break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // stop() followed by reset() returns the shared player to its idle state so the adapter
        // can prepare it again.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        // Leaving the screen mid-recording is handled like lifting the finger: the clip is stopped
        // and finishVoiceRecord runs 500 ms later.
        if (recording) {
            voiceCanceled = true;
            showTalkHint();
            isNotHomePage();
        }
        LogUtils.e(simpleName, "onStop");
    }

    private void showCancelSendHint() {
        voiceHintText.setText(R.string.press_off_send);
    }

    private void showTalkHint() {
        voiceRecorder.dismiss();
        voiceHintText.setText(R.string.press_on_talk);
    }

    private void startVoiceRecord() {
        // voiceCanceled is already set when the finger lifted before the permission was granted;
        // then only the hold-to-record toast is shown.
        if (voiceCanceled) {
            voiceCanceled = false;
            ToastUtil.showRes(R.string.hold_to_record);
        } else {
            chatAdapter.stopPlaying();
            Date fileDate = new Date();
            // The file name is the local time as yyyyMMddHHmmss plus the recorder's extension, so
            // two recordings started in the same second get the same name.
            SimpleDateFormat outGmtFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            voiceFileName = outGmtFormat.format(fileDate) + VoiceRecorder.FILE_EXTENSION;
            recordStartTime = System.currentTimeMillis();
            int code = VoiceRecorder.getInstance().start(voiceFileName, voiceCallback);
            recording = true;
            LogUtils.e(simpleName, "code:" + code);
            // recordStartTime now holds how long start() took. The overlay is shown only for
            // result code 1000 with at most 500 ms elapsed, e.g. 1000 after 120 ms. A slower start
            // or another code stops at once through isNotHomePage.
            recordStartTime = System.currentTimeMillis() - recordStartTime;
            LogUtils.e(simpleName, "startTime:" + recordStartTime);
            if (code == 1000 && recordStartTime <= 500) {
                voiceRecorder.show();
            } else {
                isNotHomePage();
            }
        }
    }

    /**
     * recording is true from a start attempt until isNotHomePage stops it. voiceCanceled marks the
     * end of the gesture. voiceTooLong marks a finger slid above the button.
     */
    private boolean recording;
    private boolean voiceCanceled;
    private boolean voiceTooLong;
    private String voiceFileName;

    /**
     * Always restores the talk hint. The recording check means only the first of several callers
     * (finger up, timeout, onStop) stops the recorder. finishVoiceRecord runs 500 ms after stop()
     * and reads the file then.
     */
    public void isNotHomePage() {
        showTalkHint();
        if (recording) {
            recording = false;
            VoiceRecorder.getInstance().stop();
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishVoiceRecord();
                }
            }, 500);
        }
    }


    /**
     * Skipped while voiceTooLong is set. Otherwise the file must exist and its duration decides:
     * e.g. 1 is rejected as too short and 5 is sent as a type 3 message with len 5. A missing file
     * shows the permission toast. The flag is reset for the next gesture.
     */
    private void finishVoiceRecord() {
        if (!voiceTooLong) {
            File file = new File(FileUtil.getVoiceDir(), voiceFileName);
            if (file.exists()) {
                int duration = AudioDurationUtils.getDuration(file.getAbsolutePath());
                if (duration < 2) {
                    // 时间过短
                    showToast2(R.string.error_voice_short);
                } else {
                    addMessage(3, file.getAbsolutePath(), duration);
                }
            } else {
                ToastUtil.showRes(R.string.not_has_sec_permission);
            }
        }
        voiceTooLong = false;
    }

    private long recordStartTime = 0;

    private VoiceRecorder.RecordCallback voiceCallback = new VoiceRecorder.RecordCallback() {

        @Override
        public void onTick(long time) {
            // The cast applies to time before dividing, giving whole seconds: 7,400 becomes 7 and
            // shows a countdown, 15,000 becomes 15 and 800 becomes 0, and neither shows one. Only
            // 1 to 10 reach the overlay.
            int lostTime = (int) time / 1000;
            LogUtils.e(simpleName, "lostTime:" + lostTime);
            if (lostTime > 0 && lostTime < 11) {
                voiceRecorder.showCountdown(lostTime);
            }
        }

        @Override
        public void onTimeout() {
            ToastUtil.show(getString(R.string.error_voice_long));
            voiceCanceled = true;
            isNotHomePage();
            voiceTooLong = false;
        }
    };

    /**
     * Runs on create, when an incoming ChatListEvent matches this patient, and after a follow-up
     * chat is opened. It copies status, id, mt and type into fields, reloads the whole log into
     * the adapter and picks ended or active UI from status 3. Each call posts an unread count of 0
     * and sets the badge from updateChatUnread.
     */
    private void bindChatState() {
        if (null != chat) {
            chatStatus = chat.getStatus();
            chatId = chat.getChatId();
            lastMessageTime = chat.getMt();
            chatType = chat.getType();
            chatAdapter.setConsultCount(chat.getCountConsult().intValue());
            chatAdapter.setLogCount(chat.getLog().size());
            chatAdapter.setMessages(chat.getLog(), chatType);
            scrollListDelayed(0);
            if (chatStatus == 3) {
                chatAdapter.showChatEnded();
                inputContainer.setVisibility(View.GONE);
                followButton.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                followButton.setVisibility(View.GONE);
                chatAdapter.setChatEnded(false);
                inputContainer.setVisibility(View.VISIBLE);
            }
            eventBus.post(new ChatUnreadEvent(0));
            setUnreadCount(unreadHelper.updateChatUnread(chat.getUnreadNum().intValue()));

            // One-time setup: patient identity goes to the adapter, a stored draft is restored
            // with the cursor at its end, and patient data comes from the database or, if missing,
            // from the server.
            if (!chatInitialized) {
                patientName = chat.getName();
                patientId = chat.getPid();
                chatAdapter.setPatientIcon(chat.getIcon());
                chatAdapter.setPatientId(patientId);
                chatAdapter.setIllnessName(chat.getIllnessName());
                Draft data = draftDaoHelper.find(patientId);
                if (data != null && !TextUtils.isEmpty(data.getText())) {
                    msgEditText.setText(data.getText());
                    msgEditText.setSelection(data.getText().length());
                }
                Patient patient = patientDaoHelper.find(patientId);
                if (patient != null) {
                    applyPatient(patient);
                } else {
                    fetchPatient(patientId);
                }
                chatInitialized = true;
            }
            // A type 2 chat that is not ended and has an empty log is prefilled with its quick
            // reply, all selected. The keyboard shows after 300 ms and the text scrolls back to
            // its start after 500 ms. The chat is marked unsaved, and history is requested when
            // the adapter is empty. Type 1 chats refresh the medical-record flag instead.
            if (chatType == 2 && chatStatus != 3 && chat.getLog().size() == 0) {
                ExpandUtils.showKeyboardDelayed(this, 300);
                setInputText(chat.getQuickReply());
                uiHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        msgEditText.scrollTo(0, 0);
                    }
                }, 500);
                msgEditText.requestFocus();
                chatNeedsSave = false;
                if (chatAdapter.getCount() == 0) {
                    onRefresh();
                }
            } else if (chatType == 1) {
                refreshChat();
            }
        }
    }

    private void setInputText(String sendMsg) {
        // Empty text is ignored. Selecting everything lets the doctor type over the inserted
        // reply.
        if (!TextUtils.isEmpty(sendMsg)) {
            msgEditText.setText(sendMsg);
            msgEditText.selectAll();
        }
    }

    private void openPatientDetail() {
        Intent intent = new Intent(getApplicationContext(), PatientDetailActivity.class);
        // Passes the current chat object, so the detail screen gets the name written by
        // applyPatient.
        intent.putExtra("fromChat", true);
        intent.putExtra("patientId", patientId);
        intent.putExtra("chat", chat);
        startActivityWithAnim(intent);
    }


    @Override
    public void onTitleBarClick(View v, TitleBar.TitleBarAction action) {
        switch (action) {
            // The back icon goes through onBackPressed, so an open attach panel is closed first.
            case LEFT:
                onBackPressed();
                break;
            case RIGHT:
                openPatientDetail();
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The first back press only closes the attach panel. Otherwise the default path leads to
        // the overridden finish().
        if (attachContainer.getVisibility() == View.VISIBLE) {
            attachContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        // 发出指令去获取数据，获取到了后设置适配器
        if (!loadingHistory) {
            loadingHistory = true;
            loadHistoryMessages();
        }
    }

    /**
     * Pull-up loading is turned off in initView, so nothing is done here.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onUriPicked(Uri response) {
        sendImageUri(response);
        LogUtils.e(simpleName, "images:" + response);
    }


    @Override
    public void onPathsPicked(List<String> images) {
        // Only the first path is sent; an empty list sends nothing.
        LogUtils.e(simpleName, "images:" + images);
        if (images.size() > 0) {
            String path = images.get(0);
            sendImageUri(Uri.fromFile(new File(path)));
        }
    }

    /**
     * Puts the chosen quick reply into the box, all selected. If the hold-to-talk view is showing,
     * text entry is restored with the keyboard.
     */
    private DataCallback fastReplyCallback = new DataCallback() {
        @Override
        public void onData(Object obj) {
            setInputText(obj.toString());
            if (!voiceMode) {
                toggleVoiceMode();
            }
        }
    };

    private void openPrescribe() {
        Intent intent = new Intent(this, PrescribeStartActivity.class);
        // Only the patient id is passed to the prescription flow.
        intent.putExtra("patientId", patientId);
        startActivityWithAnim(intent);
    }


    /**
     * Set when the plus icon is tapped while keyboardClosed is true. It is used up by the next
     * keyboard-open state, which opens the panel 50 ms later.
     */
    private boolean pendingAttachOpen = false;

    private void togglePlusPanel() {
        // Moves focus to the underline view so the edit box loses focus; its focus listener closes
        // the attach panel whenever the box gains focus.
        chatInputLine.setFocusable(true);
        chatInputLine.setFocusableInTouchMode(true);
        chatInputLine.requestFocus();
        chatInputLine.requestFocusFromTouch();
        // An open panel is collapsed. Otherwise the keyboard is hidden and the panel opens now if
        // the keyboard counted as open, or is deferred through pendingAttachOpen if it counted as
        // closed.
        if (attachContainer.getVisibility() == View.VISIBLE) {
            initConfigDao();
        } else {
            hideKeyboard();
            if (keyboardClosed) {
                pendingAttachOpen = true;
            } else {
                attachContainer.setVisibility(View.VISIBLE);
                plusIcon.setImageResource(R.drawable.add_pic_open);
                scrollToBottom();
            }
        }

    }

    private void openFastReply() {
        FastReplyDialogFragment dialogFragment = FastReplyDialogFragment.newInstance();
        // The chosen reply comes back through fastReplyCallback.
        dialogFragment.setReplyListener(fastReplyCallback);
        dialogFragment.show(getSupportFragmentManager(), FastReplyDialogFragment.TAG);
    }


    /**
     * Passes true so the keyboard is shown when switching back to text entry.
     */
    public void toggleVoiceMode() {
        setVoiceMode(true);
    }

    public void setVoiceMode(boolean showKeyboard) {
        // voiceMode true means text entry is shown. Switching to false shows the hold-to-talk
        // view, hides the keyboard and makes the edit box unfocusable so it can't bring the
        // keyboard back. Switching back restores the box, shows the keyboard only when asked, and
        // recomputes the plus and send buttons. Both paths close the attach panel.
        if (voiceMode) {// 转化为语音输入
            voiceMode = false;
            voiceSwitchIcon.setImageResource(R.drawable.keyboard_pic);
            voiceHintText.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            hideKeyboard();
            plusIcon.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
            msgEditText.setFocusable(false);
            msgEditText.setFocusableInTouchMode(false);
        } else {// 转化为文本输入
            voiceMode = true;
            voiceSwitchIcon.setImageResource(R.drawable.voice_pic);
            voiceHintText.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            if (showKeyboard) {
                ExpandUtils.showKeyboard(this);
            }
            msgEditText.setFocusable(true);
            msgEditText.setFocusableInTouchMode(true);
            msgEditText.requestFocus();
            updateSendButton();
        }
        plusIcon.setImageResource(R.drawable.add_pic);
        attachContainer.setVisibility(View.GONE);
    }

    public void loadHistoryMessages() {
        // The request uses lastMessageTime and patientId. On success each non-empty chat moves the
        // cursor and adds its log to the adapter. The list then goes to a position equal to the
        // number added, e.g. chats with 3 and 4 messages give 7. Failure still stops the refresh
        // indicator and clears loadingHistory.
        new ChatListRequest(this, lastMessageTime, patientId).execute(new ApiRequest.ResultCallback<List<Chat>>() {
            @Override
            public void onResult(Throwable exception, List<Chat> data) {
                listView.stopRefresh();
                loadingHistory = false;
                if (exception == null) {
                    int count = 0;
                    for (Chat chat : data) {
                        if (chat != null && chat.getLog() != null && chat.getLog().size() > 0) {
                            lastMessageTime = chat.getMt();
                            chatAdapter.addHistoryMessages(chat.getLog(), chat.getType());
                            count += chat.getLog().size();
                        }
                    }
                    listView.setSelection(count);
                }
            }
        });
    }

    public void confirmEndInquiry() {
        // The confirm text names the chat kind from chatType: 1 gets one label, every other type
        // the second.
        String endInquiryMsg1 = getString(R.string.end_inquiry_msg, chatType == 1 ? "咨询" : "随访");
        DialogUtils.showConfirm(this, getString(R.string.end_inquiry),
                endInquiryMsg1, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Type 1 chats first request the medical record with action 2, which opens
                        // AddSickActivity if a record is still needed. The end request is started
                        // right after, without waiting, so the two run side by side.
                        if (chatType == 1) {
                            loadMedicalRecord(2);
                        }
                        endInquiryRequest();
                        PageTracker.trackEnd(chat);
                    }
                }, "确定", "取消");
    }

    /**
     * On success the screen switches to the ended state, loadChatCheck refreshes the stored
     * record, and the attach panel closes. The loading dialog is dismissed in either case.
     */
    private void endInquiryRequest() {
        CallSetUtils.onEvent("8005");
        showLoading(getString(R.string.wait_time));
        new DeleteChatRequest(this, chatId, "over").execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable exception, String json) {
                if (exception == null) {
                    onInquiryEnded();
                    loadChatCheck();
                    attachContainer.setVisibility(View.GONE);
                    plusIcon.setImageResource(R.drawable.add_pic);
                }
                dismissLoading();
            }
        });
    }

    /**
     * Also reached when a send returns status 3 or fails with statusCode 400. If the hold-to-talk
     * view is showing, setVoiceMode(false) brings back text entry without the keyboard. The toast
     * wording depends on chatType, and status 3 is stored on the chat.
     */
    private void onInquiryEnded() {
        inputContainer.setVisibility(View.GONE);
        followButton.setVisibility(View.VISIBLE);
        hideKeyboard();
        if (!voiceMode) {
            setVoiceMode(false);
        }
        String endSuccess = String.format(getString(R.string.inquiry_end_msg), patientName);
        if (chatType == 2) {
            endSuccess = String.format(getString(R.string.suifang_end_msg), patientName);
        }
        ToastUtil.showOn(this, endSuccess);// 咨询成功结束
        chatStatus = 3;
        chat.setStatus(chatStatus);
        chatAdapter.showChatEnded();
        scrollToBottom();
    }

    private void resendMessage(final ProgressBar bar, final ImageView retry,
                               final com.quavalix.anxindoctor.db.entity.Message message) {
        CallSetUtils.onEvent("8001");
        // Types 1 and 4 send their body directly; every other type is uploaded first. Tracking
        // fires on every attempt, before the result is known.
        if (message.getType() == 1 || message.getType() == 4) {
            sendMessageRequest(bar, retry, message.getBody(), message, 0);
        } else {
            sendImageMessage(bar, retry, message);
        }
        PageTracker.trackSend(chat, message.getType());
    }

    private void sendMessageRequest(final ProgressBar bar, final ImageView retry, String body, final com.quavalix.anxindoctor.db.entity.Message message, final int lenth) {
        // The reply list holds the server send time at index 0 and the new chat status at index 1.
        // Success stores these, marks the message 2 and appends it to the chat log; status 3 then
        // ends the chat, any other status rechecks it. Failure marks the message 3 and shows
        // retry. The adapter is refreshed either way.
        new SendMessageRequest(this, chatId, body, message.getType(), lenth).execute(new ApiRequest.ResultCallback<List<Long>>() {
            @Override
            public void onResult(Throwable exception, List<Long> data) {
                bar.setVisibility(View.GONE);
                if (exception == null) {
                    long sendTime = data.get(0);
                    chatStatus = data.get(1).intValue();
                    chat.setStatus(chatStatus);
                    message.setSendStatus(2);
                    message.setCt(sendTime);
                    message.setLen(lenth);
                    chat.addMessage(message);
                    if (chatStatus == 3) {
                        onInquiryEnded();
                    } else {
                        loadChatCheck();
                    }
                } else {
                    message.setSendStatus(3);
                    retry.setVisibility(View.VISIBLE);
                    if (statusCode == 400) {
                        onInquiryEnded();
                    }
                }
                chatAdapter.notifyDataSetChanged();
            }
        });
    }

    public void sendImageMessage(final ProgressBar bar, final ImageView retry, final com.quavalix.anxindoctor.db.entity.Message message) {
        // Voice messages (type 3) upload as type 2 and everything else as type 1. On success the
        // server's save name becomes the sent body and the voice length is read again from the
        // local file. A failed upload marks the message failed just as a failed send does.
        int type = 1;
        if (message.getType() == 3) {
            type = 2;
        }
        new PicUploadRequest(this, message.getPath(), type).execute(new ApiRequest.ResultCallback<PicInfo>() {
            @Override
            public void onResult(Throwable exception, PicInfo data) {
                if (exception == null) {
                    int lenth = 0;
                    if (message.getType() == 3) {
                        lenth = AudioDurationUtils.getDuration(message.getPath());
                    }
                    sendMessageRequest(bar, retry, data.getSaveName(), message, lenth);
                } else {
                    bar.setVisibility(View.GONE);
                    retry.setVisibility(View.VISIBLE);
                    message.setSendStatus(3);
                    chatAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlanStatusChangeEvent(PlanStatusEvent event) {
        loadPlanStatus();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessageEvent(ChatListEvent event) {
        List<Chat> chats = event.getChats();
        Chat nowChat = null;
        if (chats != null && chats.size() > 0) {
            for (Chat chat1 : chats) {
                if (chat1.getPid().equals(chat.getPid())) {
                    nowChat = chat1;
                    break;
                }
            }
            if (nowChat != null) {
                chat = nowChat;
                bindChatState();
                loadChatCheck();
            } else {
                setUnreadCount(unreadHelper.getChatUnread());// 总数也需要更新;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecipe(Recipe recipe) {
        // Adds a type 4 message with the prescription id as body. The image URL is set after the
        // adapter already holds the message.
        com.quavalix.anxindoctor.db.entity.Message message = addMessage(4,
                recipe.getPrescriptionId(), 0);
        message.setExtParamUrl(recipe.getImageUrl());

    }

    /**
     * Made with no Looper argument, so it uses the thread that builds the activity, which is the
     * main thread for an activity.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SCROLL_TO_BOTTOM) {
                scrollToBottom();
            } else if (msg.what == MSG_OPEN_PATIENT_INFO) {
                openPatientDetail();
            } else if (msg.what == MSG_SET_NEED_SAVE) {
                chatNeedsSave = true;
            } else if (msg.what == MSG_CHANGE_CHAT_BG) {
                if (msg.arg1 == 1) {
                    rootLayout.setBackgroundColor(getResources().getColor(R.color.chat_bg));
                } else {
                    rootLayout.setBackgroundColor(getResources().getColor(R.color.chat_bg));
                }
            } else if (msg.what == MSG_LOAD_MEDICAL) {
                openAddSick();
            } else if (msg.what == MSG_VIEW_IMAGE) {
                com.quavalix.anxindoctor.db.entity.Message message = (com.quavalix.anxindoctor.db.entity.Message) msg.obj;
                openImageViewer(message);
            }
        }
    };

    /**
     * Reached from the follow button shown after a chat ends. On success the returned chat
     * replaces the current one, keeps the known patient name and is rebound. chatInitialized is
     * already true by then, so the draft and patient data are not reloaded.
     */
    void createChatForPatient() {
        showDefaultLoading();
        new ChatOpenRequest(this, patientId, 1).execute(new ApiRequest.ResultCallback<Chat>() {
            @Override
            public void onResult(Throwable exception, Chat data) {
                dismissLoading();
                if (exception == null) {
                    chat = data;
                    chat.setName(patientName);
                    bindChatState();
                }
            }
        });
    }


    private void onAddIllnessClick() {
        // Type 2 chats open the record list directly. Other types ask the server first with action
        // 3, which chooses between adding a record and viewing records. The input area collapses
        // in both cases.
        if (chatType == 2) {
            openSickRecord();
        } else {
            loadMedicalRecord(3);
        }
        initConfigDao();
    }

    private void openImageViewer(com.quavalix.anxindoctor.db.entity.Message message) {
        Intent intent = new Intent(this, ImageViewerActivity.class);
        intent.putExtra("chatId", chatId);
        // Adding to a record is offered for type 1 chats that are still open, and for ended type 1
        // chats whose record is still needed. The picture is the body (server name after sending)
        // when present, otherwise the local path.
        if (chatType == 1 && chatStatus != 3) {
            intent.putExtra("isAllowAddToSick", true);
        } else if (needAddSick && chatType == 1) {
            intent.putExtra("isAllowAddToSick", true);
        }
        intent.putExtra("picUrl", TextUtils.isEmpty(message.getBody()) ? message.getPath() : message.getBody());
        startActivityWithAnim(intent);
    }

    private void openAddSick() {
        Intent it = new Intent();
        it.setClass(this, AddSickActivity.class);
        // The chatId tells AddSickActivity which chat the record belongs to.
        it.putExtra("chatId", chatId);
        startActivityWithAnim(it);
    }


    private void openSickRecord() {
        Intent it = new Intent();
        // SickRecordActivity is keyed by patient id under the "id" extra.
        it.putExtra("id", patientId);
        it.setClass(selfRef, SickRecordActivity.class);
        startActivityWithAnim(it);
    }

    /**
     * 结束页面；未保存的随访聊天先通知服务端关闭后再结束
     */
    @Override
    public void finish() {
        hideKeyboard();
        if (null != chat) {
            // An unsaved type 2 chat is closed on the server, and the screen finishes from that
            // request's callback. All other cases finish at once.
            if (chat.getType() == 2) {
                if (chatNeedsSave) {
                    super.finish();
                } else {
                    closeChatRemote(chatId);
                }
            } else {
                super.finish();
            }
        }
    }

    private void closeChatRemote(final String chatId) {
        new CloseChatRequest(this, chatId, false).execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable exception, String s) {
                // Calls super.finish() directly so the override isn't entered again. The screen
                // finishes whether the close request succeeded or failed.
                ChatActivity.super.finish();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to permissionHelper, which calls recordStateListener.onGranted for granted
        // codes.
        permissionHelper.handleResult(requestCode, grantResults);
    }
}
