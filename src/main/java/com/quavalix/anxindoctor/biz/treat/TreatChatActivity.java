/*
 * Shows one online treatment conversation with a patient, chosen by the treatId intent extra, and
 * lets the doctor send text, voice, image and business messages. onCreate injects the services,
 * builds the views and listeners, shows any cached conversation, and then asks the server for the
 * chat config and the treatment detail; the detail reply records the newest message, reloads the
 * list from the local database and loads the patient's image list in the background. Outgoing logs
 * are added to the adapter first; the adapter holds mChatHandler, and message code 1 on it uploads
 * files, compresses large images and sends, marking each log 3 on success or 4 on failure.
 * EventBus events trigger refreshes, scrolling, plan button updates and messages added from other
 * screens. A conversation status of 3 hides the input area and is saved locally.
 */
package com.quavalix.anxindoctor.biz.treat;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.album.ImagePickerHelper;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.banner.BannerEntryManage;
import com.quavalix.anxindoctor.biz.consult.fragment.FastReplyDialogFragment;
import com.quavalix.anxindoctor.biz.treat.adapter.MoreBizListAdapter;
import com.quavalix.anxindoctor.biz.treat.adapter.TreatLogAdapter;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.callback.StatusCallback;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.db.entity.TreatChat;
import com.quavalix.anxindoctor.db.entity.TreatLog;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.dialog.ListDialog;
import com.quavalix.anxindoctor.dialog.ShowImageDialog;
import com.quavalix.anxindoctor.dialog.VoiceDialogController;
import com.quavalix.anxindoctor.event.ImageInfoRequestEvent;
import com.quavalix.anxindoctor.event.ImageInfoResultEvent;
import com.quavalix.anxindoctor.event.NetEvent;
import com.quavalix.anxindoctor.event.ScrollListEvent;
import com.quavalix.anxindoctor.event.RefreshTreatEvent;
import com.quavalix.anxindoctor.event.SendMessageEvent;
import com.quavalix.anxindoctor.event.PlanStatusChangedEvent;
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
import com.quavalix.anxindoctor.util.record.RecordManager;
import com.quavalix.anxindoctor.view.KeyboardLayout;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.quavalix.anxindoctor.router.module.article.service.ArticleService;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.router.module.plan.service.PlanService;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatCmdService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatLogDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatUnreadDaoService;
import com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService;
import com.quavalix.anxindoctor.vo.Article;
import com.quavalix.anxindoctor.vo.BizItem;
import com.quavalix.anxindoctor.vo.ChatConfig;
import com.quavalix.anxindoctor.vo.FileInfo;
import com.quavalix.anxindoctor.vo.ImageBean;
import com.quavalix.anxindoctor.vo.ImageInfo;
import com.quavalix.anxindoctor.vo.ImageLog;
import com.quavalix.anxindoctor.vo.PlanTime;
import com.quavalix.anxindoctor.vo.SendResult;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The router opens this screen by this path; the class also receives picker results, title bar
 * actions and pull-to-refresh callbacks.
 */
@Route(path = "/treat/view/treatChat")
public class TreatChatActivity extends BaseActivity implements ImagePickerHelper.ImageResultListener, TitleBar.TitleActionListener, SuperRecyclerView.LoadingListener {
    @BindView(R.id.activityRoot)
    KeyboardLayout activityRoot;

    @BindView(R.id.rv_more)
    SuperRecyclerView rv_more;
    /**
     * Image list for the patient, used by the full-screen viewer; it is null until the first
     * getAllImageMessage task finishes, and addMessageToAdapter appends new images only once it is
     * set.
     */
    private List<ImageInfo> allImages;
    /**
     * True while the text box is shown and false while the hold-to-talk button is shown;
     * voiceMsgChange flips it.
     */
    private boolean isEditMode = true;

    @Autowired
    ArticleService articleService;

    @BindView(R.id.attach_Container_ll)
    View attachContainer;

    @Autowired(name = "/unread/bizUnread")
    BizUnreadDaoService bizUnreadHelper;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @Autowired(name = "/common/dao/bizTime")
    BizTimeDaoService<BizUpdateTime> bizUpdateTimeService;

    @BindView(R.id.btn_plan)
    Button btn_plan;

    @BindView(R.id.chat_et_line)
    View chat_et_line;

    @Autowired
    CommonCmdService commonCmdService;

    @BindView(R.id.edit_ll)
    View edit_ll;
    /**
     * 取消录制
     */
    private boolean isCancel;
    /**
     * 点击和松开太快
     */
    private boolean isHoldUp;
    /**
     * Set when the plus button is pressed while the keyboard is up; the keyboard-hide listener
     * then opens the panel and clears the flag.
     */
    private boolean isOpenMore;
    /**
     * 是否打开键盘状态
     */
    private boolean isOpenKeyboard;
    /**
     * Creation time and id of the newest log from the server, set by setLastMsg and passed to
     * treatDetailNew by getNewTreat.
     */
    private long lastMsgCt;
    private long lastMsgId;
    /**
     * Oldest treatment loaded so far; it starts at treatId and moves back each time
     * pull-to-refresh loads an earlier treatment.
     */
    private String lastTreatId;

    @BindView(R.id.ll_content)
    View ll_content;

    @BindView(R.id.ll_diagnose)
    View ll_diagnose;

    @BindView(R.id.ll_input_container)
    RelativeLayout llInputContainer;

    @BindView(R.id.ll_sub_view)
    LinearLayout llSubView;

    @BindView(R.id.msg_make_ll)
    LinearLayout msgMakeLl;

    @Autowired
    PatientModule patientModule;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @Autowired
    RecipeModule recipeModule;

    @BindView(R.id.recycleView)
    SuperRecyclerView rv_msg;

    @BindView(R.id.send_btn)
    Button sendBtn;

    /**
     * Current conversation; it stays null until a cached copy or a server reply arrives, so
     * several handlers check it before reading the status.
     */
    private TreatChat treat;

    @Autowired
    ConsultModule consultModule;

    @Autowired(name = "/treat/dao/treatChat")
    TreatChatDaoService<TreatChat> treatChatDaoService;

    @Autowired(name = "/treat/dao/treatLog")
    TreatLogDaoService treatLogDaoService;

    @Autowired
    TreatCmdService treatCmdService;

    /**
     * 复诊id
     */
    private String treatId;

    @Autowired
    TreatService treatService;

    @Autowired(name = "/treat/dao/treatUnread")
    TreatUnreadDaoService treatUnreadDaoService;
    /**
     * 发送成功后是否结束本次看病
     */
    private boolean isEnd = false;

    @BindView(R.id.voice_msg_tv)
    TextView voiceMsgTv;

    @BindView(R.id.voice_msg_change_iv)
    ImageView voiceMsgChange;
    /**
     * Starts as an empty ChatConfig and is replaced only by a successful getTreatChatConfig reply;
     * it decides whether a diagnosis or a coupon is needed.
     */
    private ChatConfig chatConfig;

    @BindView(R.id.iv_plus_other)
    ImageView openMoreView;
    /**
     * 打开相册，相机
     */
    private ImagePickerHelper openAlbumManager;
    @BindView(R.id.msg_et)
    EditText msgEt;
    private MoreBizListAdapter moreBizListAdapter;
    /**
     * Patient id, taken from the conversation in setCurrentDate; the patient, plan, image and
     * history calls all pass it, so before that it is null.
     */
    private String pid;
    private TreatLogAdapter messageListAdapter;
    private PermissionHelper permissionHelper;
    private static int LOOP_TIME = 5000;
    /**
     * Treatments whose logs are shown together; showLogFromDb loads all of them, and
     * onLastChatLoaded adds each earlier treatment it fetches.
     */
    private List<String> treatIds = new ArrayList<>();
    private VoiceDialogController voiceDialogController;
    /**
     * False while getAllImageMessage is running; toOpenImage uses the full image list only when
     * this is true.
     */
    private boolean imageIsReady = false;

    /**
     * 为activity设置布局,初始化数据和绑定触屏监听器
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initIntentData creates the message adapter that initView attaches,
        // initView creates the more-panel adapter that initListener uses, and data loading starts
        // last.
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_treat_chat);
        initIntentData();
        initView();
        initListener();
        initContentData();
    }

    public void initIntentData() {
        // Injection runs first so the @Autowired services are set before any of the calls below
        // use them.
        RouterManager.getInstance().inject(this);
        treatId = getIntent().getStringExtra("treatId");
        chatConfig = new ChatConfig();
        // The history cursor starts at the current treatment, so the first pull-to-refresh asks
        // for the one before it.
        lastTreatId = treatId;
        openAlbumManager = new ImagePickerHelper(this);
        // The permission helper comes from the picker, and permissionCb receives its grants for
        // album, camera and recording.
        permissionHelper = openAlbumManager.getPickerMenu();
        permissionHelper.setCallback(permissionCb);
        openAlbumManager.setListener(this);
        messageListAdapter = new TreatLogAdapter(this);
        // Item actions in the list, such as resend, coupon or opening details, come back to this
        // activity as messages on mChatHandler.
        messageListAdapter.setmHandler(mChatHandler);
        voiceDialogController = new VoiceDialogController(this);
        // An empty treatId is not added, so showLogFromDb would then load logs for no treatment.
        if (!TextUtils.isEmpty(treatId)) {
            treatIds.add(treatId);
        }
    }

    /**
     * Message codes: 1 sends the log in obj with arg1 as its time length, 2 sends a coupon of type
     * arg1, 3 opens a business detail, 4 a recipe detail and 5 the image viewer.
     */
    private Handler mChatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int timeLen = msg.arg1;
                    TreatLog treatLog = (TreatLog) msg.obj;
                    // Type 3 logs are uploaded as they are, type 2 logs go through compressImage
                    // before upload, and every other type is sent with its content as text.
                    if (treatLog.getType() == 2 || treatLog.getType() == 3) {
                        if (treatLog.getType() == 3) {
                            sendFileMessage(treatLog, timeLen);
                        } else {
                            compressImage(treatLog, timeLen);
                        }
                    } else {
                        sendChatMessage(treatLog, treatLog.getContent(), timeLen);
                    }
                    break;
                case 2:
                    int type = msg.arg1;
                    sendCoupon(type);
                    break;
                case 3:
                    TreatLog log = (TreatLog) msg.obj;
                    toBizDetail(log);
                    break;
                case 4:
                    TreatLog recipeLog = (TreatLog) msg.obj;
                    toRecipeDetail(recipeLog);
                    break;
                case 5:
                    TreatLog imageLog = (TreatLog) msg.obj;
                    toOpenImage(imageLog);
                    break;
            }
        }
    };

    /**
     * Grant codes: 1 opens the album for one image, 2 opens the camera and 3 starts voice
     * recording; the voice button asks for code 3 on ACTION_DOWN.
     */
    private PermissionCallback permissionCb = new PermissionCallback(this) {
        @Override
        public void onGranted(int permissionType) {
            switch (permissionType) {
                case 1:
                    openAlbumManager.openAlbum(1);
                    break;
                case 2:
                    ImagePickerHelper.takePhoto(mActivity);
                    break;
                case 3:
                    // Recording starts only after the grant, so recordAudio checks isHoldUp in
                    // case the finger was already lifted.
                    recordAudio();
                    break;
            }
            Logger.warn(TAG, "success: " + permissionType);
        }
    };


    /**
     * 初始化视图
     */
    public void initView() {
        // The content, diagnose row, ended-state view, more panel and input area start hidden; the
        // config reply, setCurrentDate and closeChatView show them as data arrives.
        ll_content.setVisibility(View.GONE);
        View ll_biz_banner = findById(R.id.ll_biz_banner);
        bannerManage = new BannerEntryManage(ll_biz_banner, 2);
        ll_diagnose.setVisibility(View.GONE);
        llSubView.setVisibility(View.GONE);
        attachContainer.setVisibility(View.GONE);
        llInputContainer.setVisibility(View.GONE);
        titleBar.setRightContent(R.drawable.patient_info_icon, "");
        AppUtils.setupRecyclerView(rv_msg, true, false);
        rv_msg.setAdapter(messageListAdapter);
        rv_msg.setLoadingListener(this);
        // The send button stays disabled until text is typed; changeSendViewStatus toggles it.
        sendBtn.setEnabled(false);
        // This is the activity's own boolean overload: false hides both the progress bar and the
        // list until showLogFromDb calls it with true.
        setContentView(false);
        titleBar.setTitleActionListener(this);
        rv_msg.setNestedScrollingEnabled(false);
        initMoreView();
        // A blank 60 dp footer leaves space below the last message; selectionEnd scrolls past the
        // data count because of such extra rows.
        View view = new View(this);
        int treatBottomRefreshHeight = DensityUtils.dp2px(this, 60.0F);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, treatBottomRefreshHeight);
        view.setLayoutParams(layoutParams);
        messageListAdapter.addFooterView(view);
    }

    /**
     * 初始化加号的点击
     */
    private void initMoreView() {
        moreBizListAdapter = new MoreBizListAdapter(this);
        // The more panel is a four-column grid with refresh and load-more turned off.
        StaggeredGridLayoutManager effectLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        rv_more.setLayoutManager(effectLayoutManager);
        rv_more.setRefreshEnabled(false);
        rv_more.setLoadMoreEnabled(false);
        rv_more.setAdapter(moreBizListAdapter);
        initMoreData();
    }

    /**
     * The third argument of each item is the code matched in the more panel's click switch, and
     * the list order is the grid order.
     */
    private void initMoreData() {
        List<BizItem> bizItems = new ArrayList<>();
        bizItems.add(new BizItem(getString(R.string.album), R.drawable.album_pic, "album"));
        bizItems.add(new BizItem(getString(R.string.take_picture), R.drawable.camera_pic, "cam"));
        bizItems.add(new BizItem(getString(R.string.fast_replay), R.drawable.quick_reply, "repay"));
        bizItems.add(new BizItem(getString(R.string.end_inquiry), R.drawable.over, "over"));
        bizItems.add(new BizItem(getString(R.string.health), R.drawable.more_icon_health, "health"));
        bizItems.add(new BizItem(getString(R.string.follow_plan), R.drawable.add_plan, "plan"));
        bizItems.add(new BizItem(getString(R.string.prescription), R.drawable.recipe_add, "rp"));
        bizItems.add(new BizItem(getString(R.string.article), R.drawable.biz_icon_article, "article"));
        moreBizListAdapter.updateData(bizItems);
    }

    /**
     * 赋值
     */
    public void initContentData() {
        // Showing the cached conversation first fills the title, patient id and input area before
        // the server replies; a null cache leaves them hidden.
        TreatChat cachedChat = treatChatDaoService.find(treatId);
        setCurrentDate(cachedChat);
        // The config and detail requests run side by side. onChatConfigLoaded shows the diagnose
        // row only if treat is already set, so the row depends on which reply arrives first.
        startProgressBar();
        getChatConfig();
        getCurrentChat();
    }

    private void getCurrentChat() {
        treatCmdService.getTreatDetail(treatId, (error, chat) -> onTreatDetailLoaded(error, chat));
    }

    public void initListener() {
        messageListAdapter.setOnItemClickListener(new com.superrecycleview.superlibrary.adapter.SuperBaseAdapter.OnItemClickListener<TreatLog>() {
            @Override
            public void onItemClick(View v, TreatLog data, int position) {
                int type = data.getType();
            }
        });
        // Gaining focus closes the more panel and colours the underline; losing focus turns it
        // grey.
        msgEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    attachContainer.setVisibility(View.GONE);
                    openMoreView.setImageResource(R.drawable.add_pic);
                    chat_et_line.setBackgroundColor(getResources().getColor(R.color.title_bg));
                } else {
                    chat_et_line.setBackgroundColor(getResources().getColor(R.color.gray_line_dark));
                }
            }
        });
        btn_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPlanTime(true);
            }
        });
        // ACTION_DOWN asks for the microphone permission and the recording starts in the grant
        // callback; dragging above the button's top edge (y below 0) marks the recording as
        // cancelled, and ACTION_UP stops it. Returning true keeps the later move and up events
        // coming to this view.
        voiceMsgTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        updateVoiceBtToStartRecord();
                        isHoldUp = false;
                        isCancel = false;
                        permissionHelper.requestPermission(3);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (event.getY() < 0) {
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
                }
                return true;
            }
        });
        // Each code set in initMoreData picks an action, and the panel is closed after any item,
        // even an unknown code.
        moreBizListAdapter.setOnItemClickListener(new com.superrecycleview.superlibrary.adapter.SuperBaseAdapter.OnItemClickListener<BizItem>() {
            @Override
            public void onItemClick(View v, BizItem data, int position) {
                Logger.warn(TAG, "item:" + data.getFuncCode());
                switch (data.getFuncCode()) {
                    case "album":
                        openAlbumManager.showPickMenu();
                        break;
                    case "cam":
                        openAlbumManager.showCameraMenu();
                        break;
                    case "repay":
                        showFastReplyDialog();
                        break;
                    case "over":
                        endInquiry();
                        break;
                    case "plan":
                        getPlanTime(true);
                        break;
                    case "rp":
                        toPrescriptionAct();
                        break;
                    case "health":
                        toHealth();
                        break;
                    case "article":
                        // The article service is looked up by path at click time rather than taken
                        // from the injected field.
                        ArticleService articleService = (ArticleService) RouterManager.getInstance().getByPath("/article/service");
                        articleService.startArticle(true);
                        break;
                }
                closeMoreView();
            }
        });
        openMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMore();
            }
        });
        voiceMsgChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                voiceMsgChange(true);
            }
        });
        ll_diagnose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDiagnoseDialog();
            }
        });
        // When the keyboard shows, the flag is set and the list scrolls. When it hides, a 50 ms
        // delay lets the layout settle before a deferred panel open from openMore is carried out.
        activityRoot.setOnkbdStateListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onStateChanged(int state) {
                Logger.warn(TAG, "state:" + state);
                switch (state) {
                    // 软键盘弹出
                    case KeyboardLayout.KEYBOARD_STATE_SHOW:
                        isOpenKeyboard = true;
                        bus.post(new ScrollListEvent());
                        break;
                    // 软键盘收起
                    case KeyboardLayout.KEYBOARD_STATE_HIDE:
                        isOpenKeyboard = false;
                        mChatHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isOpenMore) {
                                    attachContainer.setVisibility(View.VISIBLE);
                                    openMoreView.setImageResource(R.drawable.add_pic_open);
                                    isOpenMore = false;
                                    bus.post(new ScrollListEvent());
                                    // In voice mode this switches to the text box and toggles the
                                    // keyboard.
                                    if (!isEditMode) {
                                        voiceMsgChange(true);
                                    }
                                }
                            }
                        }, 50);
                        break;
                }
            }
        });
        // Touching the list hides the keyboard and closes the panel; returning false lets the list
        // still scroll.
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
        msgEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeSendViewStatus();
            }
        });
        // Empty text is ignored. The log is only added to the adapter here, and the box is cleared
        // afterwards, which hides the send button through the text watcher.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = msgEt.getText().toString();
                if (!TextUtils.isEmpty(msg)) {
                    TreatLog treatLog = TreatLog.getTextLog(msg);
                    addMessageToAdapter(treatLog);
                    msgEt.setText("");
                }
            }
        });
    }

    private void changeSendViewStatus() {
        String msg = msgEt.getText().toString();
        // Blank or null text shows the plus button and hides the send button; any other text does
        // the reverse.
        if (StringUtils.isBlankOrNullText(msg)) {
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
     * A refresh event fetches only logs after the last known message, not the whole conversation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTreat(RefreshTreatEvent holder) {
        getNewTreat();
    }


    /**
     * 停止说话，关闭弹框
     */
    private void updateVoiceBtToEndRecord() {
        voiceDialogController.dismiss();
        voiceMsgTv.setText(R.string.press_on_talk);
    }

    /**
     * 正在说话
     */
    private void updateVoiceBtToStartRecord() {
        voiceMsgTv.setText(R.string.press_off_send);
    }

    @Override
    public void doTitleAction(View v, TitleBar.TitleAction action) {
        switch (action) {
            // The right title action, the patient info icon set in initView, opens the patient's
            // details.
            case RIGHT:
                openPatientInfoActivity();
                break;
        }
    }

    /**
     * 跳转到患者详情
     */
    private void openPatientInfoActivity() {
        patientModule.getPatientService().startPatientDetail(pid, false, true);
    }

    /**
     * With call true the plan screen opens once the reply arrives; with false only the button text
     * is updated.
     */
    private void getPlanTime(boolean call) {
        patientModule.getPatientCmdService().getPlanTime(pid, (error, planTime) -> onPlanTimeLoaded(call, error, planTime));
    }

    private BannerEntryManage bannerManage;

    private void onPlanTimeLoaded(boolean call, Throwable error, PlanTime planTime) {
        // On error nothing changes, and neither the plan screen nor the button text is touched.
        if (error == null) {
            if (call) {
                PlanService planService = (PlanService) RouterManager.getInstance().getByPath("/plan/service");
                planService.toPlan(planTime.getPlanId(), planTime.getTaskTime(), pid);
            }
            // No plan is assumed when taskTime is 0 or less or the plan id is empty; for example,
            // taskTime 0 with a plan id still shows the make-a-plan text.
            if (planTime.getTaskTime() <= 0 || TextUtils.isEmpty(planTime.getPlanId())) {
                btn_plan.setText("制定随访计划");
            } else {
                btn_plan.setText("查看随访计划");
            }
        }
    }


    public void setContentView(boolean success) {
        // Both branches hide the progress bar; only success shows the list.
        if (success) {
            progress_bar.setVisibility(View.GONE);
            rv_msg.setVisibility(View.VISIBLE);
        } else {
            progress_bar.setVisibility(View.GONE);
            rv_msg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh loads the treatment before lastTreatId, not newer messages.
        getLastChat();
    }

    private void getLastChat() {
        treatCmdService.getTreatHistory(lastTreatId, pid, (error, chat) -> onLastChatLoaded(error, chat));
    }

    /**
     * 设置当前聊天数据
     */
    private void setCurrentDate(TreatChat chat) {
        // A null chat is ignored, so the previous state stays.
        if (chat != null) {
            treat = chat;
            // Status 3 means the conversation has ended: the input is closed. Any other status
            // shows it.
            if (chat.getStatus() == 3) {
                closeChatView();
            } else {
                llInputContainer.setVisibility(View.VISIBLE);
            }
            // The patient id is refreshed on every call, so later patient and plan calls use the
            // latest value.
            pid = chat.getPid();
            titleBar.setTitle(chat.getName());
            messageListAdapter.setUserIcon(chat.getIcon());
        }
    }

    /**
     * 关闭聊天输入框
     */
    private void closeChatView() {
        // The input area is swapped for llSubView, which holds the follow-up entry, and the
        // diagnose row is hidden.
        llInputContainer.setVisibility(View.GONE);
        llSubView.setVisibility(View.VISIBLE);
        ll_diagnose.setVisibility(View.GONE);
        // Saving status 3 locally means the cached copy opens in the ended state next time.
        if (treat != null) {
            treat.setStatus(3);
            treatChatDaoService.save(treat);
        }
        hideInputMethod();
        // In voice mode this switches back to the text layout without showing the keyboard.
        if (!isEditMode) {
            voiceMsgChange(false);
        }
        messageListAdapter.setEnd(true);
        bus.post(new ScrollListEvent());
    }

    private void onTreatDetailLoaded(Throwable error, TreatChat chat) {
        // The chat is used only on success, but on error the image list, database logs and plan
        // button still load, so cached content appears.
        if (error == null) {
            setCurrentDate(chat);
            // A null or empty log list leaves the last-message markers unchanged.
            setLastMsg(chat.getLog());
        }
        getAllImageMessage();
        showLogFromDb();
        getPlanTime(false);
        closeProgressBar();
    }

    private void getNewTreat() {
        treatCmdService.treatDetailNew(treatId, lastMsgCt, lastMsgId, (error, chat) -> onNewTreatLoaded(error, chat));
    }

    private void onNewTreatLoaded(Throwable error, TreatChat chat) {
        if (error == null) {
            // The list reloads only when new logs arrive.
            if (chat.getLog() != null && chat.getLog().size() > 0) {
                setCurrentDate(chat);
                setLastMsg(chat.getLog());
                showLogFromDb();
                getAllImageMessage();
            }
            // A server status of 3 closes the view only once, while the local copy is still open.
            if (chat.getStatus() == 3) {
                if (treat != null && treat.getStatus() != 3) {
                    closeChatView();
                }
            }
        }
    }

    /**
     * 异步加载该患者的所有图片消息
     */
    private void getAllImageMessage() {
        // The flag is cleared before the task starts so the viewer falls back to a single image
        // until the new list is ready.
        imageIsReady = false;
        new AsyncTask<Void, Void, List<ImageInfo>>() {
            @Override
            protected List<ImageInfo> doInBackground(Void... voids) {
                // This runs on a background thread; pid may still be null if no conversation has
                // been set.
                List<ImageInfo> imageMessage = treatChatDaoService.getImagesByPid(pid);
                return imageMessage;
            }

            @Override
            protected void onPostExecute(List<ImageInfo> imageMessage) {
                super.onPostExecute(imageMessage);
                // Runs on the main thread and replaces the whole list, dropping images appended
                // since the task started.
                allImages = imageMessage;
                imageIsReady = true;
            }
        }.execute();
    }

    /**
     * 获取聊天配置
     */
    private void getChatConfig() {
        treatCmdService.getTreatChatConfig(treatId, (error, config) -> onChatConfigLoaded(error, config));
    }

    private void onChatConfigLoaded(Throwable error, ChatConfig config) {
        // On error the previous config stays, but the content area is shown either way.
        if (error == null) {
            chatConfig = config;
            if (treat != null && treat.getStatus() != 3) {
                // The diagnose row shows only when the config asks for a diagnosis and the
                // conversation is still open.
                ll_diagnose.setVisibility(chatConfig.getIsNeedDiagnose() == 1 ? View.VISIBLE : View.GONE);
            }
        }
        ll_content.setVisibility(View.VISIBLE);
    }

    /**
     * 点击拍照或者相册之后返回数据
     */
    @Override
    public void getCameraImageSuccess(Uri uri) {
        Logger.warn(TAG, "mPhotoUri:" + uri);
        List<String> list = new ArrayList<>();
        // The single camera result is wrapped in a list so both picker paths share handlerImage.
        list.add(uri.getPath());
        handlerImage(list);
    }

    @Override
    public void getImageListSuccess(List<String> msgData) {
        Logger.warn(TAG, "mDataList:" + msgData.toString());
        handlerImage(msgData);
    }

    private void handlerImage(List<String> msgData) {
        new AsyncTask<Void, Void, ImageBean>() {
            @Override
            protected ImageBean doInBackground(Void... voids) {
                // Only the first path is used, so the list must not be empty.
                String data = msgData.get(0);
                ImageBean bean = new ImageBean();
                bean.setPath(data);
                // The image is decoded scaled and then recompressed with quality 40 to make the
                // thumbnail shown in the chat.
                Bitmap tempBitmap = ImageUtils.decodeScaled(mActivity, data);
                Bitmap thumbBitmap = ImageUtils.recompressBitmap(tempBitmap, 40);
                bean.setBitmap(thumbBitmap);
                return bean;
            }

            @Override
            protected void onPostExecute(ImageBean imageBean) {
                super.onPostExecute(imageBean);
                // The log is built and added on the main thread once decoding finishes.
                TreatLog treatLog = TreatLog.getImageLog(imageBean.getPath(), imageBean.getBitmap());
                addMessageToAdapter(treatLog);
            }
        }.execute();
    }

    private void addMessageToAdapter(TreatLog treatLog) {
        // Stamping the current treatment id ties every outgoing log to this conversation.
        treatLog.setTreatId(treatId);
        messageListAdapter.addEnd(treatLog);
        messageListAdapter.notifyDataSetChanged();
        bus.post(new ScrollListEvent());
        // A new image is added to the viewer list with only its path, so it can be paged to before
        // the server list is reloaded.
        if (treatLog.getType() == 2 && allImages != null) {
            ImageInfo info = new ImageInfo();
            info.setPath(treatLog.getPath());
            allImages.add(info);
        }
    }

    /**
     * 录制语音
     */
    private void recordAudio() {
        // If the finger was lifted before the permission grant arrived, a hint toast is shown and
        // the flag is reset instead of recording.
        if (isHoldUp) {
            isHoldUp = false;
            ToastUtils.showResourceToast(R.string.hold_to_record);
            return;
        }
        messageListAdapter.stopPlay();
        // The time startRecord takes is measured: a result code other than 1000, or a start taking
        // over 500 ms, for example 600 ms, stops at once without showing the dialog.
        long startTime = System.currentTimeMillis();
        int code = RecordManager.getInstance().startRecord(recorderInfoListener);
        Logger.warn(TAG, "code:" + code);
        startTime = System.currentTimeMillis() - startTime;
        Logger.warn(TAG, "startTime:" + startTime);
        if (code != 1000 || startTime > 500) {
            stopRecord();
        } else {
            voiceDialogController.show();
        }
    }

    /**
     * 录音回调
     */
    private RecordManager.RecordCallback recorderInfoListener = new RecordManager.RecordCallback() {
        @Override
        public void onMaxDurationReached() {
            ToastUtils.showToast(getString(R.string.error_voice_long));
            isHoldUp = true;
            stopRecord();
            isCancel = false;
        }

        @Override
        public void onTimeLeft(long mills) {
            // Milliseconds are truncated to whole seconds, and only 1 to 10 are shown: 9500 ms
            // shows 9, 10999 ms shows 10, while 11000 ms and 999 ms show nothing.
            int lostSecond = ((int) mills) / 1000;
            Logger.warn(TAG, "lostTime:" + lostSecond);
            if (lostSecond > 0 && lostSecond < 11) {
                voiceDialogController.setLostTime(lostSecond);
            }
        }
    };

    /**
     * 停止录制声音
     */
    public void stopRecord() {
        // The button text and dialog are reset every time, but a file is added only if the
        // recorder was actually running.
        updateVoiceBtToEndRecord();
        if (RecordManager.getInstance().isRecording()) {
            RecordManager.getInstance().stopRecording();
            addVoiceFileToAdapter();
        }
    }

    private void addVoiceFileToAdapter() {
        // A cancelled recording is dropped. isCancel is left set until the next press, move or
        // onFinish.
        if (isCancel) {
            return;
        }
        // The recorded file is read from the recorder's path; a duration under 2, as VoiceRecorder
        // reports it, is rejected with a toast.
        File file = new File(RecordManager.getInstance().getRecordPath());
        if (file.exists()) {
            int duration = VoiceRecorder.getVoiceDuration(file.getAbsolutePath());
            if (duration < 2) {
                showToast(R.string.error_voice_short);
            } else {
                addMessageToAdapter(TreatLog.getVoiceLog(file.getAbsolutePath(), duration));
            }
        } else {
            ToastUtils.showToast("录音文件不存在！");
        }
        isCancel = false;
    }

    /**
     * 文件上传完成后发送消息，失败则标记为发送失败
     *
     * @param log
     * @param timeLen
     * @param error
     * @param fileInfo
     */
    private void onFileUploaded(TreatLog log, int timeLen, Throwable error, FileInfo fileInfo) {
        // On success the server's saved name becomes the message content. On failure the log is
        // marked 4 and the list is redrawn so it shows as failed.
        if (error == null) {
            sendChatMessage(log, fileInfo.getSaveName(), timeLen);
        } else {
            log.setStatus(4);
            messageListAdapter.notifyDataSetChanged();
        }
    }

    private void compressImage(TreatLog treatLog, int timeLen) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                // A missing file falls through and returns the original path unchanged.
                String path = treatLog.getPath();
                File file = new File(path);
                if (file.exists()) {
                    Logger.warn(TAG, "file:" + file.length());
                    // Size is taken in KB, and only files over 7000 KB are compressed; for example
                    // an 8 MB file is 8192 KB and is compressed, while a 5 MB file is uploaded as
                    // it is.
                    long fileTemp = file.length() / 1024;
                    if (fileTemp > 7 * 1000) {
                        String result = ImageUtils.compressImageFile(mActivity, treatLog.getPath());
                        return result;
                    }
                }
                return path;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // The log keeps the compressed path, and the upload starts from the main thread.
                treatLog.setPath(result);
                sendFileMessage(treatLog, timeLen);
            }
        }.execute();
    }

    private void sendFileMessage(TreatLog log, int timeLen) {
        // The upload type comes from the log, so voice and image files share this path.
        commonCmdService.upLoadPrivate(log.getPath(), log.getUploadType(), (error, fileInfo) -> onFileUploaded(log, timeLen, error, fileInfo));
    }

    private void sendChatMessage(TreatLog treatLog, String content, int timeLen) {
        treatCmdService.sendMessage(treatId, content, treatLog.getType(), treatLog.getLen(), new StatusCallback<SendResult>() {
            @Override
            public void onStatus(int code, String msg) {
                // Code 600 ends the conversation view; any status reply marks the log 4.
                if (code == 600) {
                    closeChatView();
                }
                treatLog.setStatus(4);
            }

            @Override
            public void onError(Throwable error, SendResult data) {
                // This callback also reports success, with a null error: the server's message id
                // and time are stored and the log is marked 3 and saved locally.
                if (error == null) {
                    treatLog.setMsgId(data.getMsgId());
                    treatLog.setCt(data.getCt());
                    treatLog.setStatus(3);
                    treatLogDaoService.save(treatLog);
                    // isEnd is set by a SendMessageEvent, so a business message that ends the
                    // treatment closes it after it is sent.
                    if (isEnd) {
                        modifyInquiryStatus();
                    }
                    // When the config asks for a coupon, the list is reloaded so setCouponMessage
                    // can add its card.
                    if (chatConfig != null && chatConfig.getIsNeedSendCoupon() == 1) {
                        showLogFromDb();
                    }
                }
                // The read marker is saved with the log's time whether the send succeeded or not.
                bizUnreadHelper.saveRead(pid, treatLog.getCt(), "1101");
                messageListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 视图切换 ，语音输入
     */
    public void voiceMsgChange(boolean showKeyBoard) {
        // Toggles between text and voice input; both branches end with the more panel closed.
        if (isEditMode) {
            isEditMode = false;
            voiceMsgChange.setImageResource(R.drawable.keyboard_pic);
            voiceMsgTv.setVisibility(View.VISIBLE);
            edit_ll.setVisibility(View.GONE);
            hideInputMethod();
            openMoreView.setVisibility(View.VISIBLE);
            sendBtn.setVisibility(View.GONE);
            // In voice mode the text box cannot take focus, so its focus listener does not fire.
            msgEt.setFocusable(false);
            msgEt.setFocusableInTouchMode(false);
        } else {
            isEditMode = true;
            voiceMsgChange.setImageResource(R.drawable.voice_pic);
            voiceMsgTv.setVisibility(View.GONE);
            edit_ll.setVisibility(View.VISIBLE);
            if (showKeyBoard) {
                KeyboardUtils.toggleSoftInput(this);
            }
            msgEt.setFocusable(true);
            msgEt.setFocusableInTouchMode(true);
            msgEt.requestFocus();
            // Restores the plus or send button to match whatever text is already in the box.
            changeSendViewStatus();
        }
        attachContainer.setVisibility(View.GONE);
        openMoreView.setImageResource(R.drawable.add_pic);
    }

    @Override
    public void switchInputMethod() {
        // The text box takes focus before the base class toggles the keyboard.
        msgEt.requestFocus();
        msgEt.setFocusable(true);
        super.switchInputMethod();
    }

    public void closeMoreView() {
        hideInputMethod();
        openMoreView.setImageResource(R.drawable.add_pic);
        msgEt.setFocusable(true);
        msgEt.setFocusableInTouchMode(true);
        attachContainer.setVisibility(View.GONE);
    }

    /**
     * 打开扩展框
     */
    private void openMore() {
        // Focus moves onto the divider line and off the text box, whose focus listener hides this
        // panel whenever the box gains focus.
        chat_et_line.setFocusable(true);
        chat_et_line.setFocusableInTouchMode(true);
        chat_et_line.requestFocus();
        chat_et_line.requestFocusFromTouch();
        if (attachContainer.getVisibility() == View.VISIBLE) {
            closeMoreView();
        } else {
            hideInputMethod();
            // With the keyboard up, opening is deferred to the keyboard-hide listener so the panel
            // does not appear under the keyboard.
            if (isOpenKeyboard) {
                isOpenMore = true;
            } else {
                attachContainer.setVisibility(View.VISIBLE);
                openMoreView.setImageResource(R.drawable.add_pic_open);
                bus.post(new ScrollListEvent());
            }
        }
    }

    /**
     * 随访
     */
    @OnClick(R.id.ll_follow)
    void follow() {
        // A stored time of 0 means the hint has not been shown yet, so the dialog appears first;
        // after that the follow-up opens directly.
        if (bizUpdateTimeService.findTimeById("treatHint") == 0) {
            GlobalDialogUtils.createTwoBtnDialog(TreatChatActivity.this, "", "联系患者发起后\n请到在线咨询列表查看", "取消", "确认", (dialog, which) -> onFollowDialogClick(dialog, which));
        } else {
            toChat();
        }
    }

    private void onFollowDialogClick(DialogInterface dialog, int which) {
        // Only BUTTON_NEGATIVE records the hint time and continues to the chat; the other button
        // does nothing.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            bizUpdateTimeService.save(new BizUpdateTime("treatHint", System.currentTimeMillis()));
            toChat();
        }
    }

    /**
     * 跳转到随访服务
     */
    private void toChat() {
        Chat chat = consultModule.getConsultDaoService().findByPatientId(pid);
        // With no consult chat, or one with status 3, a new follow-up is started; otherwise the
        // open chat is resumed.
        if (chat == null || chat.getStatus() == 3) {
            consultModule.getConsultService().startFollow(pid, mActivity, 1, "");
        } else {
            consultModule.getConsultService().startChat(chat.getChatId(), chat, mActivity);
        }
    }

    private void toHealth() {
        patientModule.getPatientService().startHealthRecord(pid);
    }

    /**
     * 结束会话
     */
    public void endInquiry() {
        // When the config needs a diagnosis, the dialog leads to the diagnose list instead of
        // ending the conversation.
        if (chatConfig != null && chatConfig.getIsNeedDiagnose() == 1) {
            GlobalDialogUtils.createTwoBtnDialog(TreatChatActivity.this, "", "结束会话前需要先\n进行诊断/建议", "暂不结束", "诊断/建议", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        showDiagnoseDialog();
                    }
                }
            }).getBtn_right().setTextColor(getResources().getColor(R.color.orange_level_two));
        } else {
            GlobalDialogUtils.createTwoBtnDialog(TreatChatActivity.this, "", "确认结束会话？", "取消", "确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        modifyInquiryStatus();
                    }
                }
            });
        }
    }

    /**
     * 结束会话
     */
    private void modifyInquiryStatus() {
        startProgressBar(getString(R.string.wait_time));
        // The progress dialog stays up until the reply and is closed whether or not the request
        // fails.
        treatCmdService.modifyTreatStatus(treatId, (error, text) -> onInquiryStatusModified(error, text));
    }

    private void onInquiryStatusModified(Throwable error, String msg) {
        if (error == null) {
            ToastUtils.showToast("本次看病已结束");
            // On success treat must already be set; the view is closed and the detail reloaded to
            // pick up the final state.
            treat.setStatus(3);
            closeChatView();
            getCurrentChat();
        }
        closeProgressBar();
    }

    private void setCouponMessage() {
        // One local coupon card, type 8 and status 3, is added only when the config asks for it
        // and the adapter has none, so repeated reloads do not add duplicates.
        if (chatConfig != null && chatConfig.getIsNeedSendCoupon() == 1) {
            if (!messageListAdapter.isHasCoupon()) {
                TreatLog treatLog = new TreatLog("", "user", 8, 3);
                addMessageToAdapter(treatLog);
            }
        }
    }

    /**
     * 展现本地数据库数据
     */
    private void showLogFromDb() {
        new AsyncTask<Void, Void, List<TreatLog>>() {
            @Override
            protected List<TreatLog> doInBackground(Void... voids) {
                // The current treatment's logs are marked read first, then the logs of all loaded
                // treatments are read for display.
                List<TreatLog> list = treatLogDaoService.getAllMsg(treatId);
                treatUnreadDaoService.saveReadByLog(list);
                List<TreatLog> treats = treatLogDaoService.getByTreatIds(treatIds);
                return treats;
            }

            @Override
            protected void onPostExecute(List<TreatLog> list) {
                super.onPostExecute(list);
                // The adapter data is replaced, then the coupon card, scroll, list visibility and
                // unread count follow in that order.
                messageListAdapter.updateData(list);
                setCouponMessage();
                bus.post(new ScrollListEvent());
                setContentView(true);
                setUnread();
                Logger.warn(TAG, "showLogFromDb done");
            }
        }.execute();
    }

    /**
     * 设置未读
     */
    private void setUnread() {
        // The total unread count across treatments is shown next to the back icon, formatted by
        // AppUtils.
        int allUnread = treatUnreadDaoService.getAllUnread();
        Logger.warn(TAG, "allUnread:" + allUnread);
        String formatCount = AppUtils.formatCountInParens(allUnread);
        titleBar.setLeftContent(R.drawable.back_icon, formatCount);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen stays on while this conversation is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Logger.warn(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.warn(TAG, "onPause");
        // Voice playback stops when the screen leaves the foreground.
        messageListAdapter.stopPlay();
    }


    private void sendCoupon(int type) {
        treatCmdService.sendCoupon(treatId, type, (error, msg) -> onCouponSent(type, error, msg));
    }

    private void onCouponSent(int type, Throwable error, String msg) {
        if (error == null) {
            // Type 3 coupons give no toast. On success the config is reloaded and the coupon card
            // removed.
            if (type != 3) {
                toast("赠送成功，感谢您的医者仁心");
            }
            getChatConfig();
            messageListAdapter.deleteCoupon();
        }
    }

    @Override
    public void finish() {
        // Only the first leave while the conversation is open and a diagnosis is needed shows the
        // warning; the time saved then lets every later finish go straight through.
        if (bizUpdateTimeService.findTimeById("CLOSE_TREAT_CHAT") == 0) {
            if (treat != null && treat.getStatus() != 3) {
                if (chatConfig.getIsNeedDiagnose() == 1 && chatConfig.getIsNeedDiagnose() == 1) {
                    GlobalDialogUtils.createTwoBtnDialog(TreatChatActivity.this, "确定离开？",
                            "看病结束前需要为患者提供诊断/建议，以免订单结束后本次在线看病不计入收入。", "暂时离开", "诊断/建议", (dialog, which) -> onLeaveDialogClick(dialog, which))
                            .getBtn_right().setTextColor(getResources().getColor(R.color.orange_level_two));
                    bizUpdateTimeService.save(new BizUpdateTime("CLOSE_TREAT_CHAT", System.currentTimeMillis()));
                    return;
                }
            }
        }
        super.finish();
    }

    private void onLeaveDialogClick(DialogInterface dialog, int which) {
        // BUTTON_NEGATIVE opens the diagnose list; any other button closes through the base
        // finish, skipping the warning check.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            showDiagnoseDialog();
        } else {
            super.finish();
        }
    }


    /**
     * 弹出编辑处方页面
     */
    private void toPrescriptionAct() {
        recipeModule.getRecipeService().startEditRecipe(pid, treatId);
    }

    /**
     * 点击处方消息，打开处方详情
     *
     * @param itemBean
     */
    private void toRecipeDetail(TreatLog itemBean) {
        // A log with an empty path is ignored; the path, treatment id and content are passed to
        // the recipe detail.
        if (!TextUtils.isEmpty(itemBean.getPath())) {
            recipeModule.getRecipeService().startRecipeDetail(itemBean.getPath(), itemBean.getTreatId(), itemBean.getContent());
        }
    }

    private void toOpenImage(TreatLog treatLog) {
        ImageLog imageLog = treatLog.getImageLog();
        // The message id is turned into a string so it can be matched against the ids in the image
        // list.
        String id = "" + treatLog.getMsgId();
        ImageInfo selectInfo = new ImageInfo(imageLog.getThumbIcon(), imageLog.getOriginalIcon(), treatLog.getPath(), imageLog.getSaveName(), id);
        int selectIndex = ShowImageDialog.findIndex(selectInfo, allImages);
        // The full gallery opens at the tapped image only when the list is loaded and contains it;
        // otherwise the single image is shown alone.
        if (imageIsReady && selectIndex != -1) {
            ShowImageDialog showImageDialog = new ShowImageDialog(this, allImages);
            showImageDialog.setSelectIndex(selectIndex);
            showImageDialog.setShowType(ShowImageDialog.TYPE_TREAT);
            showImageDialog.show();
        } else {
            ShowImageDialog dialog = new ShowImageDialog(this, selectInfo);
            dialog.setShowType(ShowImageDialog.TYPE_TREAT);
            dialog.show();
        }
    }

    private void toBizDetail(TreatLog itemBean) {
        // Type 9 logs open an article preview when their extra object is an Article; other types
        // open the suggestion detail.
        if (itemBean.getType() == 9) {
            Object article = itemBean.getExtObject();
            if (article instanceof Article) {
                Bundle bundle = new Bundle();
                bundle.putString("article_id", ((Article) article).getArticleId());
                bundle.putBoolean("fromChat", true);
                articleService.toPageByPath("/article/view/preView", bundle);
            }
        } else {
            treatService.startSuggestDetail(itemBean.getContent(), itemBean.getType(), itemBean.getTreatId());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectionEnd(ScrollListEvent optionHolder) {
        Logger.warn(TAG, "selectionEnd:" + messageListAdapter.getDataCount());
        // The event's index is used as the delay in milliseconds. enabled true scrolls to the top
        // after history loads; otherwise it scrolls to position count + 1, beyond the last data
        // item.
        mChatHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (optionHolder.enabled) {
                    rv_msg.smoothScrollToPosition(0);
                } else {
                    rv_msg.smoothScrollToPosition(messageListAdapter.getDataCount() + 1);
                }
            }
        }, optionHolder.index);

    }

    @Override
    public void onNetEvent(NetEvent event) {
        super.onNetEvent(event);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper maps the result to a permission code and calls permissionCb on a grant.
        permissionHelper.handleResult(requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album and camera results go to the picker, which calls getImageListSuccess or
        // getCameraImageSuccess.
        openAlbumManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Always posts an ImageInfoResultEvent, holding null on error, so the waiting viewer gets a reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMessageById(ImageInfoRequestEvent holder) {
        ImageInfo imageInfo = holder.image;
        // The log is looked up on the server by the image's id.
        treatCmdService.getTreatLogDetail(imageInfo.getId(), (error, log) -> {
            if (error == null) {
                ImageLog imageLog = log.getImageLog();
                String id = "" + log.getMsgId();
                ImageInfo info = new ImageInfo(imageLog.getThumbIcon(), imageLog.getOriginalIcon(), log.getPath(), log.getContent(), id);
                EventBus.getDefault().post(new ImageInfoResultEvent(info));
            } else {
                EventBus.getDefault().post(new ImageInfoResultEvent(null));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlanStatusChangeEvent(PlanStatusChangedEvent event) {
        // A plan change only updates the button text; it does not open the plan screen.
        getPlanTime(false);
    }

    /**
     * 收到诊断/建议或文章消息后加入聊天列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendMessageEvent(SendMessageEvent event) {
        // kind 2 adds a business log with path and note; isEnd is copied before the status check,
        // so it is set even when the log is dropped.
        if (event.kind == 2) {
            TreatLog treatLog = TreatLog.getBizLog(event.content, event.getLogType());
            treatLog.setPath(event.path);
            treatLog.setNote(event.note);
            isEnd = event.isEnd;
            // Messages arriving without a conversation, or after it has ended, are dropped.
            if (treat == null || treat.getStatus() == 3) {
                return;
            }
            addMessageToAdapter(treatLog);
            getChatConfig();
        } else if (event.type == 9) {
            TreatLog treatLog = TreatLog.getBizLog(event.content, event.getLogType());
            treatLog.setExtParam("articleId", event.content);
            treatLog.setExtParam("articleTitle", event.note);
            if (treat == null || treat.getStatus() == 3) {
                return;
            }
            addMessageToAdapter(treatLog);
            getChatConfig();
        }
    }


    private void showFastReplyDialog() {
        FastReplyDialogFragment replyFragment = FastReplyDialogFragment.getInstance();
        replyFragment.setCallBack(callBack);
        replyFragment.show(getSupportFragmentManager(), FastReplyDialogFragment.TAG);
    }

    private ResultCallback callBack = new ResultCallback() {
        @Override
        public void onResult(Object object) {
            // The chosen reply fills the text box, and voice mode switches back to text without
            // showing the keyboard.
            setEditText(object.toString());
            if (!isEditMode) {
                voiceMsgChange(false);
            }
        }
    };


    private void showDiagnoseDialog() {
        ListDialog diagnoseDialog = new ListDialog(this);
        diagnoseDialog.addItem(new ListDialog.Item("1", "开处方")).addItem(new ListDialog.Item("2", "非处方医嘱")).addItem(new ListDialog.Item("3", "建议转诊"));
        diagnoseDialog.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are matched by id; only id 1 acts here, by opening the recipe editor.
                String data = diagnoseDialog.getItems().get(position).id;
                switch (data) {
                    case "1":
                        toPrescriptionAct();
                        break;
                }
            }
        }).show();
    }

    private void setEditText(String data) {
        if (!TextUtils.isEmpty(data)) {
            msgEt.setText(data);
            // Selecting all text lets the doctor type over the filled reply at once.
            msgEt.selectAll();
        }
    }

    private void setLastMsg(List<TreatLog> treatLogList) {
        if (treatLogList != null && treatLogList.size() > 0) {
            // The last element is taken as the newest log; a null or empty list keeps the previous
            // markers.
            TreatLog treatLog = treatLogList.get(treatLogList.size() - 1);
            lastMsgCt = treatLog.getCt();
            lastMsgId = treatLog.getMsgId();
        }
    }

    private void onLastChatLoaded(Throwable error, TreatChat chat) {
        // An error, an empty treatment id or a null log list just ends the refresh, so the cursor
        // stays where it was.
        if (error != null || TextUtils.isEmpty(chat.getTreatId()) || chat.getLog() == null) {
            rv_msg.completeRefresh();
        } else {
            // The cursor moves back to the loaded treatment, which also joins treatIds so later
            // database reloads keep showing it.
            lastTreatId = chat.getTreatId();
            treatIds.add(chat.getTreatId());
            messageListAdapter.addChatHistory(chat);
            bus.post(new ScrollListEvent(true));
            rv_msg.completeRefresh();
        }
        // The image list is reloaded after every refresh attempt, whether or not it succeeded.
        getAllImageMessage();
    }
}
