/*
 * Runs a doctor-side quick-consultation chat screen. It loads the chat detail, shows the message
 * log, and sends text, image, voice and business-card messages. While the chat is open it polls
 * for new messages every five seconds. onCreate must call initIntentData, initView, initListener
 * and initContentData in that order, because each step uses adapters and ids created by the one
 * before. Sent and polled messages meet in msgIds, keyed by server message id, so a message echoed
 * back by a poll updates the existing entry instead of being listed twice. EventBus events drive
 * scrolling, refreshes and messages sent from other screens, and closing the chat stops the
 * poller.
 */
package com.quavalix.anxindoctor.biz.speed;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.album.ImagePickerHelper;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.biz.consult.fragment.FastReplyDialogFragment;
import com.quavalix.anxindoctor.biz.speed.adapter.SpeedLogAdapter;
import com.quavalix.anxindoctor.biz.speed.cmd.CallUserSpeedCmd;
import com.quavalix.anxindoctor.biz.speed.fragment.ChatHandlerFragment;
import com.quavalix.anxindoctor.biz.treat.adapter.MoreBizListAdapter;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.callback.StatusCallback;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.db.entity.Recipe;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.dialog.ShowImageDialog;
import com.quavalix.anxindoctor.dialog.VoiceDialogController;
import com.quavalix.anxindoctor.event.RefreshLogEvent;
import com.quavalix.anxindoctor.event.EmptyHolderNineteen;
import com.quavalix.anxindoctor.event.EmptyHolderTwenty;
import com.quavalix.anxindoctor.event.SendImageEvent;
import com.quavalix.anxindoctor.event.NetEvent;
import com.quavalix.anxindoctor.event.ScrollListEvent;
import com.quavalix.anxindoctor.event.SendMessageEvent;
import com.quavalix.anxindoctor.event2.EventTracker;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.article.service.ArticleService;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.router.module.plan.service.PlanService;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.router.module.signature.SignatureService;
import com.quavalix.anxindoctor.router.module.speed.SpeedService;
import com.quavalix.anxindoctor.router.module.speed.SpeedUnreadService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.KeyboardUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.PermissionCallback;
import com.quavalix.anxindoctor.util.PermissionHelper;
import com.quavalix.anxindoctor.util.ResultCallback;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.util.VoiceRecorder;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.json.JsonUtils;
import com.quavalix.anxindoctor.util.record.RecordManager;
import com.quavalix.anxindoctor.view.KeyboardLayout;
import com.quavalix.anxindoctor.vo.AccountConfig;
import com.quavalix.anxindoctor.vo.Article;
import com.quavalix.anxindoctor.vo.BizItem;
import com.quavalix.anxindoctor.vo.CertificationStatus;
import com.quavalix.anxindoctor.vo.FileInfo;
import com.quavalix.anxindoctor.vo.ImageBean;
import com.quavalix.anxindoctor.vo.ImageInfo;
import com.quavalix.anxindoctor.vo.ImageLog;
import com.quavalix.anxindoctor.vo.LogBean;
import com.quavalix.anxindoctor.vo.PlanTime;
import com.quavalix.anxindoctor.vo.SendSpeedResult;
import com.quavalix.anxindoctor.vo.SpeedChat;
import com.quavalix.anxindoctor.vo.TipConfig;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this ARouter path so other modules can open the chat. The chat id arrives in
 * the bizId intent extra, which initIntentData reads.
 */
@Route(path = "/consultSpeed/view/chat")
public class SpeedChatActivity extends BaseActivity implements ImagePickerHelper.ImageResultListener,
        TitleBar.TitleActionListener, SuperRecyclerView.LoadingListener {

    @Autowired
    ArticleService articleService;
    @Autowired
    RecipeModule recipeModule;
    @Autowired
    PatientModule patientModule;
    @Autowired
    CommonCmdService commonCmdService;
    @Autowired
    ConsultModule consultModule;
    @Autowired
    TreatService treatService;
    /**
     * Patient id, copied from the loaded chat in setCurrentDate. It stays null until the detail
     * request succeeds, so plan, health and patient-info actions taken before then pass null.
     */
    private String pid;

    @BindView(R.id.ll_content)
    View ll_content;
    @BindView(R.id.recycleView)
    SuperRecyclerView rv_msg;
    // 就诊的id
    private String speedId;
    @Autowired
    CommonService commonService;
    @Autowired
    MeService meService;
    @Autowired
    SignatureService signatureService;
    @Autowired(name = "/consultSpeed/dao/Unread")
    SpeedUnreadService speedUnreadService;
    @Autowired
    SpeedService speedService;
    private ImagePickerHelper openAlbumManager;
    private SpeedLogAdapter messageListAdapter;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    // 是否是编辑模式
    private boolean isEditMode = true;
    private PermissionHelper permissionHelper;
    private SpeedChat speedChat;
    // 就诊id列表
    private List<String> treatIds = new ArrayList<>();
    // 图片列表
    private List<ImageInfo> allImages = new ArrayList<>();
    // 是否已松开录音按钮
    private boolean isHoldUp;
    private boolean isOpenKeyboard;
    // 消息去重队列
    private Map<String, LogBean> msgIds = new HashMap<>();
    private boolean imageIsReady = false;
    // 加号图标
    @BindView(R.id.iv_plus_other)
    ImageView openMoreView;
    // 点击加号之后弹出的View
    @BindView(R.id.attach_Container_ll)
    View attachContainer;
    @BindView(R.id.edit_ll)
    View edit_ll;
    // 键盘收起后是否需要展开更多面板
    private boolean isOpenMore;
    @BindView(R.id.msg_make_ll)
    LinearLayout msgMakeLl;
    // 按住说话按钮
    @BindView(R.id.voice_msg_tv)
    TextView voiceMsgTv;
    // 语音切换图标
    @BindView(R.id.voice_msg_change_iv)
    ImageView voiceMsgChange;
    // 发送按钮
    @BindView(R.id.send_btn)
    TextView sendBtn;
    // 文本输入框
    @BindView(R.id.msg_et)
    EditText msgEt;
    // 录音气泡
    private VoiceDialogController voiceDialogController;
    @BindView(R.id.activityRoot)
    KeyboardLayout activityRoot;
    // 最后一条消息的id
    private String lastMsgId;
    // 上次是否是被取消的
    private boolean isCancel;
    @Autowired(name = "/unread/bizUnread")
    BizUnreadDaoService bizUnreadHelper;
    @Autowired(name = "/common/dao/bizTime")
    BizTimeDaoService<BizUpdateTime> bizUpdateTimeService;
    @BindView(R.id.rv_more)
    SuperRecyclerView rv_more;
    // 消息发送成功后是否结束咨询
    private boolean isEnd = false;
    // 是否正在发送消息
    private boolean isSending = false;
    /**
     * Poll interval in milliseconds: 5 * 1000 = 5000. It is used as both the initial delay and the
     * fixed delay.
     */
    private static int LOOP_TIME = 5 * 1000;
    private ScheduledExecutorService scheduleExec;
    // 默认是处方
    private boolean isRx = true;
    /**
     * Label inserted into the reminder dialog text in checkRecipe.
     */
    private String rxText = "";

    /**
     * Stays null until getChatTip succeeds. setGoodsBtn checks for null before using it.
     */
    private TipConfig tipConfig = null;


    /**
     * Handed to SpeedLogAdapter through setmHandler, and dispatches on msg.what. It is created on
     * the main thread, so every case runs there and may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mChatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    toBizDetail((LogBean) msg.obj);
                    break;
                case 4:
                    // obj carries the recipe id and arg1 the biz type passed on to the recipe
                    // detail screen.
                    toRecipeDetail(msg.obj.toString(), msg.arg1);
                    break;
                // 查看图片
                case 5:
                    LogBean logBean = (LogBean) msg.obj;
                    toOpenImage(logBean);
                    break;
                case 10:
                    openPatientInfoActivity();
                    break;
                case 6:
                    EventTracker.trackSpeedChatMessageCall(speedChat);
                    showChangeMobileDialog();
                    break;
                case 7:
                    EventTracker.trackSpeedChatWindowTipsClick(speedChat, msg.obj.toString());
                    break;
                // Resend path: the same LogBean goes through sendMessageCommon again without being
                // re-added to the list.
                case 1:
                    LogBean resendLogBean = (LogBean) msg.obj;
                    sendMessageCommon(resendLogBean);
                    break;
                default:
                    break;
            }
        }
    };
    private MoreBizListAdapter moreBizListAdapter;
    /**
     * Request type 1 opens the album, 2 opens the camera and 3 starts voice recording. The voice
     * button's ACTION_DOWN is what requests type 3.
     */
    private PermissionCallback permissionCb = new PermissionCallback(this) {
        @Override
        public void onGranted(int requestType) {
            switch (requestType) {
                case 1:
                    openAlbumManager.openAlbum(1);
                    break;
                case 2:
                    ImagePickerHelper.takePhoto(mActivity);
                    break;
                case 3:
                    recordAudio();
                    break;
                default:
                    break;
            }
            Logger.warn(TAG, "success: " + requestType);
        }
    };
    // 定时拉取新消息
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            bus.post(new RefreshLogEvent(RefreshLogEvent.DEFAULT_ONE));
        }
    };
    /**
     * Receives the chosen fast reply. In voice mode it switches back to the text field without
     * toggling the keyboard.
     */
    private ResultCallback callBack = new ResultCallback() {
        @Override
        public void onResult(Object obj) {
            setEditText(obj.toString());
            if (!isEditMode) {
                voiceMsgChange(false);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshSpeed(EmptyHolderNineteen holder) {
        initContentData();
    }

    // 关闭更多view
    public void closeMoreView() {
        hideInputMethod();
        openMoreView.setImageResource(R.drawable.add_pic);
        msgEt.setFocusable(true);
        msgEt.setFocusableInTouchMode(true);
        attachContainer.setVisibility(View.GONE);
    }

    @Override
    public void doTitleAction(View view, TitleBar.TitleAction action) {
        switch (action) {
            case RIGHT:
                openPatientInfoActivity();
                break;
            default:
                break;
        }
    }

    // 结束问诊
    public void endInquiry() {
        // Only a BUTTON_NEGATIVE result leads to modifyInquiryStatus; any other button does
        // nothing further.
        GlobalDialogUtils.createTwoBtnDialog(this, "", "确认结束会话？", "取消", "确认", (dialog, which) -> {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                modifyInquiryStatus();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void getCameraImageSuccess(Uri mPhotoUri) {
        Logger.warn(TAG, "mPhotoUri:" + mPhotoUri);
        List<String> list = new ArrayList<>();
        list.add(mPhotoUri.getPath());
        handlerImage(list);
    }

    public SpeedChat getSpeedChat() {
        return speedChat;
    }

    @Override
    public void getImageListSuccess(List<String> mDataList) {
        Logger.warn(TAG, "mDataList:" + mDataList.toString());
        handlerImage(mDataList);
    }

    /**
     * The spinner started here is closed in handleSpeedDetail. The canCallPhone flag is read once
     * and shared by both adapters.
     */
    public void initContentData() {
        startProgressBar();
        getCurrentChat();
        boolean callPhone = getCallPhoneStatus();
        moreBizListAdapter.updateCallPhone(callPhone);
        messageListAdapter.setHasCallPhone(callPhone);
        getChatTip();
    }

    /**
     * Must run first: it creates messageListAdapter, voiceDialogController and permissionHelper,
     * which initView and initListener use.
     */
    public void initIntentData() {
        speedId = getIntent().getStringExtra("bizId");
        // Marks the chat read as soon as the screen opens, before any log is loaded.
        speedUnreadService.setReadById(speedId);
        openAlbumManager = new ImagePickerHelper(this);
        permissionHelper = openAlbumManager.getPickerMenu();
        permissionHelper.setCallback(permissionCb);
        openAlbumManager.setListener(this);
        messageListAdapter = new SpeedLogAdapter(this);
        messageListAdapter.setmHandler(mChatHandler);
        voiceDialogController = new VoiceDialogController(this);
        int rx = meService.getAccountConfig().getDrugSuggestServiceEnable();
        // A flag value of 1 selects drug suggestions; any other value keeps prescriptions. For
        // example, 0 gives isRx true and the prescription label.
        isRx = rx == 1 ? false : true;
        rxText = isRx ? "处方" : "用药建议";
        if (!TextUtils.isEmpty(speedId)) {
            treatIds.add(speedId);
        }
    }

    /**
     * Relies on moreBizListAdapter, which initView creates through initMoreView.
     */
    public void initListener() {
        tv_btn_recipe.setOnClickListener(mOnClickListener);
        tv_btn_goods.setOnClickListener(this::onGoodsButtonClick);
        messageListAdapter.setOnItemClickListener(new com.superrecycleview.superlibrary.adapter.SuperBaseAdapter.OnItemClickListener<LogBean>() {
            @Override
            public void onItemClick(View view, LogBean logBean, int po) {
                logBean.getType();
            }
        });
        msgEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    attachContainer.setVisibility(View.GONE);
                    openMoreView.setImageResource(R.drawable.add_pic);
                }
            }
        });
        // Returns true for every action so this view keeps receiving MOVE and UP after DOWN.
        voiceMsgTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        updateVoiceBtToStartRecord();
                        isHoldUp = false;
                        isCancel = false;
                        // Recording itself starts only after permissionCb.onGranted(3) calls
                        // recordAudio.
                        permissionHelper.requestPermission(3);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // getY is relative to the button, so a negative value means the finger is
                        // above its top edge.
                        if (event.getY() < 0) {
                            // 此处是上移取消发送
                            isCancel = true;
                            voiceDialogController.switchToReleaseState();
                        } else {
                            isCancel = false;
                            voiceDialogController.switchToRecordState();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        isHoldUp = true;
                        updateVoiceBtToEndRecord();
                        stopRecord();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        moreBizListAdapter.setOnItemClickListener(new com.superrecycleview.superlibrary.adapter.SuperBaseAdapter.OnItemClickListener<BizItem>() {
            @Override
            public void onItemClick(View view, BizItem s, int po) {
                Logger.warn(TAG, "item:" + s.getFuncCode());
                EventTracker.trackSpeedChatOpenMoreBiz(speedChat, s.getFuncCode());
                // Each case must match a funcCode string built in initMoreData. Unknown codes only
                // fall through to closeMoreView.
                switch (s.getFuncCode()) {
                    case "cam":
                        openAlbumManager.showCameraMenu();
                        break;
                    case "album":
                        openAlbumManager.showPickMenu();
                        break;
                    case "call":
                        // 打电话
                        showChangeMobileDialog();
                        // Clears the red dot on this entry and records CALL_GUIDE_RED as done, so
                        // the stored state and the grid agree.
                        s.setShowRed(false);
                        bizUpdateTimeService.saveBizIsDone("CALL_GUIDE_RED");
                        moreBizListAdapter.notifyDataSetChanged();
                        break;
                    case "repay":
                        // 插入快捷回复
                        showFastReplyDialog();
                        break;
                    case "rp":
                        toPrescriptionAct();
                        break;
                    case "over":
                        endInquiry();
                        break;
                    case "health":
                        toHealth();
                        break;
                    case "article":
                        ((ArticleService) RouterManager.getInstance().getByPath("/article/service")).startArticle(true);
                        break;
                    case "plan":
                        getPlanTime();
                        break;
                    default:
                        break;
                }
                // Runs after every item, which hides the panel and the keyboard whatever action
                // was chosen.
                closeMoreView();
            }
        });
        // 打开更多信息
        openMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMore();
            }
        });
        voiceMsgChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceMsgChange(true);
            }
        });
        activityRoot.setOnkbdStateListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onStateChanged(int state) {
                Logger.warn(TAG, "state:" + state);
                if (state == KeyboardLayout.KEYBOARD_STATE_SHOW) {
                    // 键盘弹出
                    isOpenKeyboard = true;
                    bus.post(new ScrollListEvent());
                } else if (state == KeyboardLayout.KEYBOARD_STATE_HIDE) {
                    // 键盘收起
                    isOpenKeyboard = false;
                    // The panel opens 50 ms after the keyboard reports hidden, and only when
                    // openMore set isOpenMore because the plus was pressed while the keyboard was
                    // up.
                    mChatHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isOpenMore) {
                                attachContainer.setVisibility(View.VISIBLE);
                                openMoreView.setImageResource(R.drawable.add_pic_open);
                                isOpenMore = false;
                                bus.post(new ScrollListEvent());
                                if (!isEditMode) {
                                    voiceMsgChange(true);
                                }
                            }
                        }
                    }, 50);
                }
            }
        });
        rv_msg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputMethod();
                if (attachContainer.getVisibility() == View.VISIBLE) {
                    closeMoreView();
                }
                return false;
            }
        });
        rv_msg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputMethod();
                if (attachContainer.getVisibility() == View.VISIBLE) {
                    closeMoreView();
                }
                return false;
            }
        });
        // Each edit reruns changeSendViewStatus, which swaps the plus icon and the send button.
        msgEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeSendViewStatus();
            }
        });
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is enabled only for non-blank text. Clearing the field afterwards
                // fires the watcher, which hides the button again.
                String str = msgEt.getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    LogBean logBean = LogBean.getTextLog(str);
                    addMessageToAdapter(logBean);
                    //发送消息
                    msgEt.setText("");
                }
            }
        });
    }

    /**
     * Hides the list, the diagnose bar, the sub view and the input until checkStatus reveals the
     * right one once the detail loads.
     */
    public void initView() {
        tv_btn_recipe.setText(isRx ? "开处方" : "用药建议");
        tv_btn_goods.setVisibility(View.GONE);
        ll_content.setVisibility(View.GONE);
        ll_diagnose.setVisibility(View.GONE);
        llSubView.setVisibility(View.GONE);
        attachContainer.setVisibility(View.GONE);
        llInputContainer.setVisibility(View.GONE);
        titleBar.setRightContent(R.drawable.patient_info_icon, "");
        AppUtils.setupRecyclerView(rv_msg, false, false);
        rv_msg.setAdapter(messageListAdapter);
        rv_msg.setLoadingListener(this);
        sendBtn.setEnabled(false);
        setContentView(false);
        titleBar.setTitleActionListener(this);
        rv_msg.setNestedScrollingEnabled(false);
        initMoreView();
        // A 60 dp empty footer pads the end of the message list.
        View foot = new View(this);
        int height = DensityUtils.dpToPx(this, 60);
        foot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        messageListAdapter.addFooterView(foot);
        initMark();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards camera and album results to the picker, which calls back getCameraImageSuccess
        // or getImageListSuccess.
        openAlbumManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the init methods, because they touch the bound views.
        customSetContentView(R.layout.activity_speed_chat, R.color.chat_bg_color);
        initIntentData();
        initView();
        initListener();
        initContentData();
    }

    @Override
    protected void onDestroy() {
        // Stops polling first, then saves the read state of every log in the adapter for this chat
        // before clearing the notice.
        stopTimer();
        List<LogBean> logBeans = messageListAdapter.getLogs();
        speedUnreadService.saveReadByLog(logBeans, speedId);
        speedService.clearNotice(1);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshLogEvent holder) {
        // Only DEFAULT_ONE events poll, and never while a send is pending. The timer, requestCall
        // and sendChatMessage all post this event.
        if (holder.count == RefreshLogEvent.DEFAULT_ONE && !isSending) {
            // 获取最新消息
            getNewLog();
        }
    }

    @Override
    public void onNetEvent(NetEvent event) {
        super.onNetEvent(event);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.warn(TAG, "onPause");
        // Stops any voice playback when the screen leaves the foreground.
        messageListAdapter.stopPlay();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[]
            permissions, @android.support.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes results to permissionHelper, which calls permissionCb.onGranted with the original
        // request type.
        permissionHelper.handleResult(requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Logger.warn(TAG, "onResume");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendImageEvent(SendImageEvent holder) {
        // Only accepted while the chat status is 2 and for chat type 2 events.
        if (speedChat != null && speedChat.getStatus() == 2 && holder.chatType == 2) {
            LogBean logBean = LogBean.getImageLog(holder.path, null);
            addMessageToAdapter(logBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSpeedUnread(EmptyHolderTwenty holder) {
        // Refreshes the title's unread count, then pulls new messages.
        setUnread();
        getNewLog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectionEnd(ScrollListEvent option) {
        // option.index is used as the delay in milliseconds before scrolling. enabled scrolls to
        // position 0; otherwise the list scrolls to one past the data count.
        Logger.warn(TAG, "selectionEnd:" + messageListAdapter.getDataCount());
        mChatHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (option.enabled) {
                    rv_msg.smoothScrollToPosition(0);
                } else {
                    rv_msg.smoothScrollToPosition(messageListAdapter.getDataCount() + 1);
                }
            }
        }, option.index);
    }

    // 接收从外部进行发送消息事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendMessageEvent(SendMessageEvent event) {
        // category is checked before type, so an event with category 5 never reaches the article
        // branch.
        if (event.category == 5) {
            LogBean logBean;
            Recipe recipe = event.recipe;
            if (recipe != null) {
                // Recipe cards use biz type 4 for prescriptions and 12 for drug suggestions. The
                // recipe itself is attached as JSON in extParamStr.
                logBean = LogBean.getBizLog(recipe.getPrescriptionId(), isRx ? 4 : 12);
                logBean.setExtParamStr(JsonUtils.newGsonWithJsonObjectAdapter().toJson(event.recipe));
            } else {
                logBean = LogBean.getBizLog(event.id, event.getBizType());
                logBean.setPath(event.path);
                logBean.setNote(event.note);
                isEnd = event.isEnd;
            }
            // Cards are dropped when the chat is unknown or in status 3, the value closeChatView
            // sets.
            if (speedChat != null && speedChat.getStatus() != 3) {
                addMessageToAdapter(logBean);
            }
        } else if (event.type == 9) {
            LogBean logBean = LogBean.getBizLog(event.id, event.getBizType());
            // Article cards carry the id and title in extParams rather than in content.
            logBean.setExtParam("articleId", event.id);
            logBean.setExtParam("articleTitle", event.note);
            if (speedChat != null && speedChat.getStatus() != 3) {
                addMessageToAdapter(logBean);
            }
        }

    }

    /**
     * false hides only the list; ll_content keeps whatever visibility it already has.
     */
    public void setContentView(boolean show) {
        if (show) {
            ll_content.setVisibility(View.VISIBLE);
            rv_msg.setVisibility(View.VISIBLE);
        } else {
            rv_msg.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is always dismissed. A voice message is produced only when RecordManager reports
     * an active recording.
     */
    public void stopRecord() {
        updateVoiceBtToEndRecord();
        if (RecordManager.getInstance().isRecording()) {
            //结束录制语音
            RecordManager.getInstance().stopRecording();
            //添加语音到适配器中
            addVoiceFileToAdapter();
        }
    }

    @Override
    public void switchInputMethod() {
        msgEt.requestFocus();
        msgEt.setFocusable(true);
        super.switchInputMethod();
    }

    /**
     * isSwitch true also toggles the soft keyboard when returning to text; callers that only need
     * to leave voice mode pass false. Both branches close the more panel.
     */
    public void voiceMsgChange(boolean isSwitch) {
        if (isEditMode) {
            isEditMode = false;
            voiceMsgChange.setImageResource(R.drawable.keyboard_pic);
            voiceMsgTv.setVisibility(View.VISIBLE);
            hideInputMethod();
            openMoreView.setVisibility(View.VISIBLE);
            edit_ll.setVisibility(View.GONE);
            sendBtn.setVisibility(View.GONE);
            //禁止下次再次点击时弹出键盘
            msgEt.setFocusable(false);
            msgEt.setFocusableInTouchMode(false);
        } else {
            isEditMode = true;
            edit_ll.setVisibility(View.VISIBLE);
            voiceMsgChange.setImageResource(R.drawable.voice_pic);
            voiceMsgTv.setVisibility(View.GONE);
            if (isSwitch) {
                KeyboardUtils.toggleSoftInput(this);
            }
            msgEt.setFocusable(true);
            msgEt.setFocusableInTouchMode(true);
            msgEt.requestFocus();
            changeSendViewStatus();
        }
        attachContainer.setVisibility(View.GONE);
        openMoreView.setImageResource(R.drawable.add_pic);
    }

    /**
     * Shows the message before sending it, so it appears at once; its status is updated later by
     * sendChatMessage or handleFileUploadResult.
     */
    private void addMessageToAdapter(LogBean event) {
        messageListAdapter.addEnd(event);
        messageListAdapter.notifyDataSetChanged();
        bus.post(new ScrollListEvent());
        // Type 2 entries are collected into allImages by path.
        if (event.getType() == 2) {
            ImageInfo info = new ImageInfo();
            info.setPath(event.getPath());
            allImages.add(info);
        }
        sendMessageCommon(event);
        EventTracker.trackSpeedChatSendMsg(speedChat, event.getType());
    }

    private void addVoiceFileToAdapter() {
        // A cancelled gesture yields no message and no toast.
        if (isCancel) {
            return;
        }
        LogBean logBean = null;
        File rawFile = new File(RecordManager.getInstance().getRecordPath());
        if (rawFile.exists()) {
            String path = rawFile.getAbsolutePath();
            int lenStr = VoiceRecorder.getVoiceDuration(path);
            // Durations below 2, as returned by VoiceRecorder.getVoiceDuration, are rejected with
            // a toast and nothing is sent. For example, 1 is dropped and 2 is sent.
            if (lenStr < 2) {
                toast(R.string.error_voice_short);
            } else {
                logBean = LogBean.getVoiceLog(path, lenStr);
                addMessageToAdapter(logBean);
            }
        } else {
            ToastUtils.showToast("录音文件不存在！");
        }
        isCancel = false;
    }

    private void changeSendViewStatus() {
        // Blank or null-like text shows the plus icon and disables send; anything else shows the
        // send button in place of the plus.
        if (StringUtils.isBlankOrNullText(msgEt.getText().toString())) {
            openMoreView.setVisibility(View.VISIBLE);
            sendBtn.setVisibility(View.GONE);
            sendBtn.setEnabled(false);
        } else {
            openMoreView.setVisibility(View.GONE);
            sendBtn.setVisibility(View.VISIBLE);
            sendBtn.setEnabled(true);
        }
    }

    /**
     * 开方前判断是否有处方权，以及患者是否已完善病情信息
     */
    private void checkRecipe() {
        ApiRequest<String> detailRequest = new StringApiRequest(mActivity, ApiUrls.speedDocIsChatAllowPres);
        detailRequest.put("speedChatId", speedId);
        // Type 1 asks about prescriptions and 2 about drug suggestions, following isRx.
        detailRequest.put("type", isRx ? 1 : 2);
        detailRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                if (error == null) {
                    int ability = JsonParseUtils.getInt(result, "prescriptionAbility");
                    int added = JsonParseUtils.getInt(result, "addedIllnessDes");
                    // 有处方权且已完善病情，直接跳转
                    if (ability == 1 && added == 1) {
                        toPrescriptionAct();
                    } else {
                        // 有处方权，没有添加病情
                        if (ability == 1) {
                            GlobalDialogUtils.createTwoBtnDialog(mActivity, "提示", String.format("该患者尚未完善过敏史、当前用药等信息，为开具%s提醒患者完善信息", rxText), "取消", "提醒", (dialog, which) -> onInfoDialogClick(dialog, which));
                        } else {
                            // 没有处方权 分两种提示
                            if (isRx) {
                                String tip = String.format("完成多点执业备案（申请开通在线执医），即可开通电子处方功能。如需申请备案，请联系您的客户经理，或致电客服%s咨询，或在“我的->联系客服”中进行反馈。", ConfigDao.getServiceCall());
                                GlobalDialogUtils.createOneBtnDialog(mActivity, "提示", tip, "知道了");
                            } else {
                                toast("暂不能使用用药建议");
                            }
                        }
                    }
                }
            }
        });
    }

    private void onInfoDialogClick(DialogInterface dialog, int which) {
        // On BUTTON_NEGATIVE it flags the chat as needing patient illness info, and once that
        // succeeds it posts a reminder text through the normal send path.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            ApiRequest<String> detailRequest = new StringApiRequest(mActivity, ApiUrls.speedDocSetNeedPatientIllInfo);
            detailRequest.put("speedChatId", speedId);
            detailRequest.exe(new Request2.ResultHandler<String>() {
                @Override
                public void onComplete(Throwable error, String result) {
                    if (error == null) {
                        String msg = "请尽快完善病情信息，以便医生给您开处方或用药建议";
                        LogBean tipLog = LogBean.getTextLog(msg);
                        addMessageToAdapter(tipLog);
                    }
                }
            });
        }
    }

    private void checkSignature() {
        // Asks for certification status with type 5. The spinner started by mOnClickListener is
        // closed in handleCertificationStatus.
        signatureService.getCertificationStatus(5, this::handleCertificationStatus);
    }

    /**
     * Runs on every full load and every poll. Status 3 closes the chat; 1 shows
     * ChatHandlerFragment in place of the input; any other status shows the diagnose bar and the
     * input. Every non-3 status calls startTimer, which does nothing if the poller is already
     * running.
     */
    private void checkStatus(int status) {
        if (status == 3) {
            closeChatView();
        } else {
            if (status == 1) {
                handlerStatus();
            } else {
                ll_diagnose.setVisibility(View.VISIBLE);
                llSubView.setVisibility(View.GONE);
                llInputContainer.setVisibility(View.VISIBLE);
            }
            startTimer();
        }
    }

    /**
     * Hides all input areas, marks the adapter ended and stops polling. It also stores status 3 on
     * speedChat when one is loaded.
     */
    private void closeChatView() {
        llInputContainer.setVisibility(View.GONE);
        llSubView.setVisibility(View.GONE);
        ll_diagnose.setVisibility(View.GONE);
        if (speedChat != null) {
            speedChat.setStatus(3);
        }
        hideInputMethod();
        // 收起键盘的同时也要关闭 语音输入
        if (!isEditMode) {
            voiceMsgChange(false);
        }
        messageListAdapter.setEnd(true);
        bus.post(new ScrollListEvent());
        stopTimer();
    }

    /**
     * File size is checked off the main thread. Whatever path results is then uploaded from
     * onPostExecute.
     */
    private void compressImage(final LogBean logBean) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String path = logBean.getPath();
                File file = new File(path);
                if (file.exists()) {
                    Logger.warn(TAG, "file:" + file.length());
                    // Integer kilobytes must exceed 7000. For example, 7,200,000 bytes gives 7031
                    // and is compressed, while 7,168,000 bytes gives exactly 7000 and is sent as
                    // is. A missing file keeps its original path.
                    if (file.length() / 1024 > 7000) {
                        path = ImageUtils.compressImageFile(mActivity, logBean.getPath());
                    }
                }
                return path;
            }

            @Override
            protected void onPostExecute(String path) {
                super.onPostExecute(path);
                logBean.setPath(path);
                sendFileMessage(logBean);
            }
        }.execute();
    }

    private boolean getCallPhoneStatus() {
        // The stored value is cast to int. Calling is allowed only for 1, 2 or 3; any other value,
        // such as 0, disables it.
        int time = (int) bizUpdateTimeService.findTimeById("canCallPhone");
        return time == 1 || time == 2 || time == 3;
    }

    private void getChatTip() {
        // On error tipConfig stays null and the goods button stays hidden.
        consultModule.getConsultCmdService().getChatTipConfig(new ErrorCallback<TipConfig>() {
            @Override
            public void onError(Throwable error, TipConfig result) {
                if (error == null) {
                    tipConfig = result;
                    messageListAdapter.setGoodsTitleFormat(tipConfig.getGoodsTitleFormat());
                    setGoodsBtn();
                }
            }
        });
    }

    private void getCurrentChat() {
        speedService.getSpeedDetail(speedId, this::handleSpeedDetail);
    }

    private void getNewLog() {
        // Asks only for logs after lastMsgId; a null cursor is passed as is.
        speedService.getSpeedDetailNew(speedId, lastMsgId, this::handleNewLogs);
    }

    private void getPlanTime() {
        patientModule.getPatientCmdService().getPlanTime(pid, this::handlePlanTime);
    }

    // 根据实名认证状态处理开方
    private void handleCertificationStatus(Throwable error, CertificationStatus result) {
        // Closes the spinner before branching, so every outcome, including an error, removes it.
        closeProgressBar();
        if (error == null) {
            switch (result.getStatus()) {
                case 1:
                    checkRecipe();
                    break;
                case 2:
                    signatureService.startSignatureDialog(mActivity, result.getType());
                    break;
                case 3:
                    toast("实名认证中，请稍后重试");
                    break;
                case 4:
                    toast(String.format("实名认证失败，请咨询客服%s", ConfigDao.getServiceCall()));
                    break;
                default:
                    break;
            }
        }
    }

    private void handlerImage(final List<String> paths) {
        new AsyncTask<Void, Void, ImageBean>() {
            @Override
            protected ImageBean doInBackground(Void... voids) {
                // Expects at least one path. Only the first entry is used, so multiple album picks
                // send a single image.
                String path = paths.get(0);
                ImageBean imageBean = new ImageBean();
                imageBean.setPath(path);
                // Builds a scaled and recompressed bitmap to keep on the LogBean. The upload later
                // uses the file at path, through compressImage.
                imageBean.setBitmap(ImageUtils.recompressBitmap(ImageUtils.decodeScaled(mActivity, path), 40));
                return imageBean;
            }

            @Override
            protected void onPostExecute(ImageBean image) {
                super.onPostExecute(image);
                LogBean logBean = LogBean.getImageLog(image.getPath(), image.getBitmap());
                addMessageToAdapter(logBean);
            }
        }.execute();
    }

    private void handlerStatus() {
        llSubView.setVisibility(View.VISIBLE);
        llInputContainer.setVisibility(View.GONE);
        // checkStatus runs on every poll, so this check stops status 1 from replacing the fragment
        // every five seconds.
        if (getSupportFragmentManager().findFragmentById(R.id.ll_sub_view) instanceof ChatHandlerFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_sub_view, ChatHandlerFragment.getInstance(speedId));
        // The commit may come from a network callback after the activity has saved its state,
        // which a plain commit would reject.
        transaction.commitAllowingStateLoss();
    }

    private void handlePlanTime(Throwable error, PlanTime result) {
        if (error == null) {
            // The plan screen is opened with the chat's pid, which is null if the detail never
            // loaded.
            PlanService planService = (PlanService) RouterManager.getInstance().getByPath("/plan/service");
            planService.toPlan(result.getPlanId(), result.getTaskTime(), pid);
        }
    }

    private void handleSpeedDetail(Throwable error, SpeedChat result) {
        if (error == null) {
            EventTracker.trackSpeedChatPageView(result);
            setCurrentDate(result);
            setLastMsg(result.getLog());
            pushToMap(result.getLog());
        } else {
            titleBar.setTitle("快速咨询");
            titleBar.setRightContent(0, "");
        }
        closeProgressBar();
    }

    /**
     * Adds unseen ids to the end of the adapter and refreshes extParam on known ones. hasNew
     * becomes true for any non-empty list, so callers refresh whenever a poll returns entries.
     */
    private boolean mergeLog(List<LogBean> logBeans, String msgId) {
        boolean hasNew = false;
        for (LogBean logBean : logBeans) {
            String id = logBean.getMsgId();
            if (!msgIds.containsKey(id)) {
                messageListAdapter.addEnd(logBean);
                msgIds.put(id, logBean);
            } else {
                LogBean old = msgIds.get(id);
                old.setExtParam(logBean.getExtParam());
            }
            hasNew = true;
        }
        return hasNew;
    }

    private void modifyInquiryStatus() {
        // The spinner is closed in handleFinishChatResult on both success and error.
        startProgressBar(getString(R.string.wait_time));
        EventTracker.trackSpeedChatEndClick(speedChat);
        speedService.finishChat(speedId, this::handleFinishChatResult);
    }

    private void handleNewLogs(Throwable error, SpeedChat result) {
        if (error == null) {
            // An empty poll leaves the list and lastMsgId unchanged but still updates the chat
            // state below.
            if (result.getLog().size() > 0) {
                if (mergeLog(result.getLog(), lastMsgId)) {
                    messageListAdapter.notifyDataSetChanged();
                    bus.post(new ScrollListEvent());
                }
                setLastMsg(result.getLog());
            }
            messageListAdapter.setSpeedChat(result);
            checkStatus(result.getStatus());
        } else {
            // A failed poll stops the timer. Polling resumes only when a later successful load
            // reaches checkStatus.
            stopTimer();
        }
    }

    private void openMore() {
        // Moving focus to edit_ll takes it off msgEt, so the field's focus listener cannot close
        // the panel just opened.
        edit_ll.setFocusable(true);
        edit_ll.setFocusableInTouchMode(true);
        edit_ll.requestFocus();
        edit_ll.requestFocusFromTouch();
        // 判断+号是否是打开状态
        if (attachContainer.getVisibility() == View.VISIBLE) {
            closeMoreView();
        } else {
            hideInputMethod();
            // The panel cannot open while the keyboard is up; the keyboard listener opens it after
            // the hide event.
            if (isOpenKeyboard) {
                isOpenMore = true;
            } else {
                attachContainer.setVisibility(View.VISIBLE);
                openMoreView.setImageResource(R.drawable.add_pic_open);
                bus.post(new ScrollListEvent());
            }
        }
        // Tracking reads visibility after the change, so a deferred open is reported as not
        // visible.
        EventTracker.trackSpeedChatOpenMore(speedChat, attachContainer.getVisibility() == View.VISIBLE);
    }

    private void openPatientInfoActivity() {
        patientModule.getPatientService().startPatientDetail(pid, false, false);
    }

    private void pushToMap(List<LogBean> logs) {
        // Later entries with the same msgId overwrite earlier ones.
        for (LogBean logBean : logs) {
            msgIds.put(logBean.getMsgId(), logBean);
        }
    }


    /**
     * onMaxDurationReached fires when the recording time limit is reached, and the recording is sent as if
     * the finger had lifted.
     */
    private RecordManager.RecordCallback recorderInfoListener = new RecordManager.RecordCallback() {
        @Override
        public void onMaxDurationReached() {
            ToastUtils.showToast(getString(R.string.error_voice_long));
            // stopRecord runs while isCancel still holds the gesture state, so a recording that
            // hits the limit with the finger slid up is discarded. isCancel is cleared afterwards.
            isHoldUp = true;
            stopRecord();
            isCancel = false;
        }

        @Override
        public void onTimeLeft(long lostTime) {
            // The cast applies to lostTime before division; for example, 9500 gives 9. Only values
            // from 1 to 10 update the countdown.
            int time = (int) lostTime / 1000;
            Logger.warn(TAG, "lostTime:" + time);
            if (time > 0 && time < 11) {
                voiceDialogController.setLostTime(time);
            }
        }
    };

    private void onGoodsButtonClick(View view) {
        EventTracker.trackSpeedChatFloatPrescriptionMenu(speedChat, 4);
    }

    private void recordAudio() {
        // The finger was lifted before permission was granted, so nothing is recorded and the user
        // is told to hold.
        if (isHoldUp) {
            isHoldUp = false;
            ToastUtils.showResourceToast(R.string.hold_to_record);
            return;
        }
        //停止播放音频
        messageListAdapter.stopPlay();
        long start = System.currentTimeMillis();
        int code = RecordManager.getInstance().startRecord(recorderInfoListener);
        Logger.warn(TAG, "code:" + code);
        long startTime = System.currentTimeMillis() - start;
        Logger.warn(TAG, "startTime:" + startTime);
        // The dialog opens only when startRecord returns 1000 within 500 ms. For example, a 700 ms
        // start goes to stopRecord instead, which sends whatever was recorded if RecordManager
        // reports it as recording.
        if (code == 1000 && startTime <= 500L) {
            //显示音频录制对话框
            voiceDialogController.show();
        } else {
            stopRecord();
            //结束录制语音
        }
    }

    private void requestCall(String type) {
        startProgressBar();
        // An empty type is passed from showChangeMobileDialog; the server answer supplies the
        // number to dial.
        CallUserSpeedCmd cmd = new CallUserSpeedCmd(mActivity, speedId, type);
        cmd.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                closeProgressBar();
                if (error == null) {
                    String mobile = JsonParseUtils.getString(result, "mobile");
                    commonService.callPhone(mobile, mActivity);
                    // One second after dialing, a refresh event pulls new messages, unless a send
                    // is pending.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bus.post(new RefreshLogEvent(RefreshLogEvent.DEFAULT_ONE));
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * t is the text content for text messages, or the upload's saveName for file messages.
     */
    private void sendChatMessage(LogBean logBean, String t) {
        isSending = true;
        // 发送消息
        speedService.sendMessage(speedId, t, logBean.getType(), logBean.getLen(), new StatusCallback<SendSpeedResult>() {
            @Override
            public void onStatus(int code, String msg) {
                // Code 600 closes the chat. Every status callback marks the message with status 4,
                // the same value used for failures.
                if (code == 600) {
                    closeChatView();
                }
                logBean.setStatus(4);
            }

            @Override
            public void onError(Throwable error, SendSpeedResult result) {
                if (error == null) {
                    logBean.setMsgId(result.getMsgId());
                    logBean.setCt(result.getCt());
                    // Registering the server msgId lets the next poll merge the echoed message
                    // instead of adding it again.
                    msgIds.put(logBean.getMsgId(), logBean);
                    logBean.setStatus(3);
                    // Ending after a successful send lets a closing card reach the patient before
                    // the chat is finished.
                    if (isEnd) {
                        modifyInquiryStatus();
                    }
                    isSending = false;
                    bus.post(new RefreshLogEvent(RefreshLogEvent.DEFAULT_ONE));
                } else {
                    isSending = false;
                    logBean.setStatus(4);
                }
                messageListAdapter.notifyDataSetChanged();
            }
        });
    }

    private void sendFileMessage(final LogBean logBean) {
        // Uploads the file first; handleFileUploadResult then sends the chat message with the
        // returned saveName.
        commonCmdService.upLoad(logBean.getPath(), logBean.getUploadType(), (error, fileInfo) -> handleFileUploadResult(logBean, error, fileInfo));
    }

    private void sendMessageCommon(LogBean logBean) {
        // Types 2 and 3 are uploaded: type 3 directly, type 2 after compressImage. Every other
        // type is sent as content.
        if (logBean.getType() == 2 || logBean.getType() == 3) {
            if (logBean.getType() == 3) {
                sendFileMessage(logBean);
            } else {
                compressImage(logBean);
            }
        } else {
            sendChatMessage(logBean, logBean.getContent());
        }
    }

    private void setCurrentDate(SpeedChat result) {
        setContentView(true);
        // checkStatus runs before speedChat is assigned. On the first load, closeChatView
        // therefore sees null and skips setStatus(3), while later loads update the previous
        // object.
        checkStatus(result.getStatus());
        speedChat = result;
        pid = result.getPid();
        titleBar.setTitle(speedChat.getName());
        messageListAdapter.setSpeedChat(speedChat);
        messageListAdapter.setUserIcon(result.getIcon());
        messageListAdapter.updateData(result.getLog());
        bus.post(new ScrollListEvent());
        setUnread();
    }

    private void setEditText(String s) {
        if (!TextUtils.isEmpty(s)) {
            msgEt.setText(s);
            // Selecting all lets the next keystroke replace the inserted reply.
            msgEt.selectAll();
        }
    }

    private void setGoodsBtn() {
        // The button appears only when both the service URL and the title are non-empty. Its
        // listener replaces the one set in initListener.
        if (tipConfig != null && !TextUtils.isEmpty(tipConfig.getServiceUrl()) && !TextUtils.isEmpty(tipConfig.getTitle())) {
            tv_btn_goods.setVisibility(View.VISIBLE);
            tv_btn_goods.setText(tipConfig.getTitle());
            tv_btn_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.trackSpeedChatFloatPrescriptionMenu(speedChat, 4);
                    // This local isEnd is true when the status is 2; it is not the field of the
                    // same name.
                    boolean isEnd = speedChat.getStatus() == 2;
                    AppUtils.openChat(mActivity, tipConfig.getServiceUrl(), isEnd, 2);
                }
            });
        }
    }

    private void setLastMsg(List<LogBean> logs) {
        // null or empty lists leave the previous cursor untouched.
        if (logs != null && logs.size() > 0) {
            lastMsgId = logs.get(logs.size() - 1).getMsgId();
        }
    }

    private void setUnread() {
        // Marks this chat read before counting, so the back-button total leaves it out.
        speedUnreadService.setReadById(speedId);
        int unread = speedUnreadService.getAllUnread();
        Logger.warn(TAG, "allUnread:" + unread);
        String allMsgCount = AppUtils.formatCountInParens(unread);
        titleBar.setLeftContent(R.drawable.back_icon, allMsgCount);
    }

    private void showChangeMobileDialog() {
        GlobalDialogUtils.createTwoBtnDialog(mActivity, "号码会隐藏保护", "你的真实手机号对方不可见", "取消", "拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only BUTTON_NEGATIVE dials. Both choices are tracked together with the stored
                // canCallPhone value.
                boolean confirmed = which == DialogInterface.BUTTON_NEGATIVE;
                if (confirmed) {
                    requestCall("");
                }
                long time = bizUpdateTimeService.findTimeById("canCallPhone");
                EventTracker.trackSpeedChatCallDialogClick(speedChat, (int) time, confirmed);
            }
        });
    }

    private void showFastReplyDialog() {
        FastReplyDialogFragment fastReplyDialogFragment = FastReplyDialogFragment.getInstance();
        fastReplyDialogFragment.setCallBack(callBack);
        fastReplyDialogFragment.show(getSupportFragmentManager(), FastReplyDialogFragment.TAG);
    }

    private void startTimer() {
        // Creates at most one two-thread executor. Later calls are ignored until stopTimer clears
        // the field, and the same task object is scheduled again.
        if (scheduleExec == null) {
            scheduleExec = Executors.newScheduledThreadPool(2);
            scheduleExec.scheduleWithFixedDelay(task, LOOP_TIME, LOOP_TIME, TimeUnit.MILLISECONDS);
        }
    }

    private void stopTimer() {
        if (scheduleExec != null) {
            // shutdown cancels future runs without interrupting one already running. Nulling the
            // field allows startTimer to restart polling.
            scheduleExec.shutdown();
            scheduleExec = null;
        }
    }

    private void toBizDetail(LogBean logBean) {
        // Type 9 opens the article preview only when the attached object is an Article. Every
        // other type opens suggestion detail.
        if (logBean.getType() == 9) {
            Object ob = logBean.getExtObject();
            if (ob instanceof Article) {
                Bundle bundle = new Bundle();
                bundle.putString("article_id", ((Article) ob).getArticleId());
                bundle.putBoolean("fromChat", true);
                articleService.toPageByPath("/article/view/preView", bundle);
            }
        } else {
            String suggestId = logBean.getContent();
            // The id comes from content first, and from docSuggest only when content is empty.
            if (TextUtils.isEmpty(suggestId)) {
                suggestId = logBean.getDocSuggest().getSuggestId();
            }
            treatService.startSuggestDetail(suggestId, logBean.getType(), speedId);
        }
    }

    private void toHealth() {
        patientModule.getPatientService().startHealthRecord(pid);
    }

    private void toOpenImage(LogBean logBean) {
        ImageLog imageLog = logBean.getImageLog();
        // Thumbnail, original and save name come from the image log; the local path and msgId are
        // added for the viewer.
        ImageInfo imageInfo = new ImageInfo(imageLog.getThumbIcon(), imageLog.getOriginalIcon(), logBean.getPath(), imageLog.getSaveName(), logBean.getMsgId() + "");
        new ShowImageDialog(this, imageInfo).show();
    }

    private void toPrescriptionAct() {
        recipeModule.getRecipeService().startEditRecipe(pid,speedId);
    }

    private void toRecipeDetail(String recipeId, int bizType) {
        recipeModule.getRecipeService().startRecipeDetail(recipeId, bizType);
    }

    private void handleFinishChatResult(Throwable error, String result) {
        if (error == null) {
            ToastUtils.showToast("本次咨询已结束");
            // The status is marked 3 before closeChatView runs, and the detail is reloaded so the
            // screen shows the ended state.
            speedChat.setStatus(3);
            closeChatView();
            getCurrentChat();
        }
        closeProgressBar();
    }

    private void updateVoiceBtToEndRecord() {
        voiceDialogController.dismiss();
        voiceMsgTv.setText(R.string.press_on_talk);
    }

    private void updateVoiceBtToStartRecord() {
        voiceMsgTv.setText(R.string.press_off_send);
    }

    private void handleFileUploadResult(final LogBean logBean, Throwable error, FileInfo fileInfo) {
        if (error == null) {
            sendChatMessage(logBean, fileInfo.getSaveName());
        } else {
            // A failed upload marks the message with status 4 and sends nothing. The user can
            // resend it through handler case 1.
            logBean.setStatus(4);
            messageListAdapter.notifyDataSetChanged();
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventTracker.trackSpeedChatFloatPrescriptionMenu(speedChat, 1);
            // When the account's practice status is 1, real-name certification is checked before
            // the recipe check; otherwise checkRecipe runs at once.
            if (meService.getAccountConfig().getMorePracticeStatus() == 1) {
                startProgressBar();
                checkSignature();
            } else {
                checkRecipe();
            }
        }
    };
    @BindView(R.id.ll_diagnose)
    View ll_diagnose;
    @BindView(R.id.ll_recipe)
    View ll_recipe;
    @BindView(R.id.ll_input_container)
    RelativeLayout llInputContainer;
    @BindView(R.id.ll_sub_view)
    LinearLayout llSubView;
    @BindView(R.id.tv_mark_goods)
    TextView tv_mark_goods;
    @BindView(R.id.tv_mark_recipe)
    TextView tv_mark_recipe;
    @BindView(R.id.tv_btn_goods)
    TextView tv_btn_goods;
    @BindView(R.id.tv_btn_recipe)
    TextView tv_btn_recipe;

    private void initMark() {
        // Both badges start hidden and appear only when the account config provides a non-empty
        // rate text.
        tv_mark_goods.setVisibility(View.GONE);
        tv_mark_recipe.setVisibility(View.GONE);
        AccountConfig config = meService.getAccountConfig();
        if (!TextUtils.isEmpty(config.getGoodsRate())) {
            tv_mark_goods.setVisibility(View.VISIBLE);
            tv_mark_goods.setText(config.getGoodsRate());
        }
        if (!TextUtils.isEmpty(config.getChatPreRate())) {
            tv_mark_recipe.setVisibility(View.VISIBLE);
            tv_mark_recipe.setText(config.getChatPreRate());
        }
    }

    private void initMoreView() {
        moreBizListAdapter = new MoreBizListAdapter(this);
        // Lays the more-actions grid out in four vertical columns, with refresh and load-more
        // turned off.
        rv_more.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rv_more.setRefreshEnabled(false);
        rv_more.setLoadMoreEnabled(false);
        rv_more.setAdapter(moreBizListAdapter);
        initMoreData();
    }

    private void initMoreData() {
        // The order here is the grid order, and each funcCode must match a case in the item click
        // switch.
        List<BizItem> list = new ArrayList<>();
        list.add(new BizItem(getString(R.string.album), R.drawable.album_pic, "album"));
        list.add(new BizItem(getString(R.string.take_picture), R.drawable.camera_pic, "cam"));
        list.add(new BizItem(getString(R.string.fast_replay), R.drawable.quick_reply, "repay"));
        list.add(new BizItem(getString(R.string.end_inquiry), R.drawable.over, "over"));
        list.add(new BizItem(getString(R.string.health), R.drawable.more_icon_health, "health"));
        list.add(new BizItem(getString(R.string.follow_plan), R.drawable.add_plan, "plan"));
        list.add(new BizItem(getString(R.string.article), R.drawable.biz_icon_article, "article"));
        moreBizListAdapter.updateData(list);
    }
}
