/*
 * Runs the chat screen for one revisit, identified by the bizId extra. It loads the chat through
 * RevisitService and shows its log in a RevisitLogAdapter. The user can add text, voice and image
 * entries, open prescriptions, plans, articles and patient records, or end the session. onCreate
 * must run initIntentData, initView, initListener and initContentData in that order, because each
 * step uses objects made by the one before. Loaded and sent entries share the msgIds map, and
 * lastMsgId is the cursor for fetching newer entries. The chat status from each load decides which
 * panels show and whether a fixed-delay poll runs.
 */
package com.quavalix.anxindoctor.biz.revisit;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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
import android.widget.ProgressBar;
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
import com.quavalix.anxindoctor.biz.revisit.adapter.RevisitLogAdapter;
import com.quavalix.anxindoctor.biz.speed.cmd.CallUserSpeedCmd;
import com.quavalix.anxindoctor.biz.speed.fragment.ChatHandlerFragment;
import com.quavalix.anxindoctor.biz.treat.adapter.MoreBizListAdapter;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.callback.StatusCallback;
import com.quavalix.anxindoctor.event.RefreshLogEvent;
import com.quavalix.anxindoctor.event.UnreadChatsEvent;
import com.quavalix.anxindoctor.event.SendImageEvent;
import com.quavalix.anxindoctor.event.NetEvent;
import com.quavalix.anxindoctor.event.ScrollListEvent;
import com.quavalix.anxindoctor.event.SendMessageEvent;
import com.quavalix.anxindoctor.event2.EventTracker;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.dialog.ShowImageDialog;
import com.quavalix.anxindoctor.dialog.VisitRejectDialog;
import com.quavalix.anxindoctor.dialog.VoiceDialogController;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.json.JsonParseUtils;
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
import com.quavalix.anxindoctor.router.module.article.service.ArticleService;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.router.module.plan.service.PlanService;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.router.module.revisit.RevisitService;
import com.quavalix.anxindoctor.router.module.signature.SignatureService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService;
import com.quavalix.anxindoctor.view.KeyboardLayout;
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
 * Registered at route /Revisit/view/chat. It is also the image picker's result listener, the title
 * bar's action listener and the list's loading listener, so those helpers call back into the
 * methods below.
 */
@Route(path = "/Revisit/view/chat")
public class RevisitChatActivity extends BaseActivity implements ImagePickerHelper.ImageResultListener, TitleBar.TitleActionListener, SuperRecyclerView.LoadingListener {
    /**
     * Milliseconds before the first poll and between the end of one poll run and the start of the
     * next, as passed to scheduleWithFixedDelay in startTimer.
     */
    private static int LOOP_TIME = 5000;

    @Autowired(name = "/unread/bizUnread")
    BizUnreadDaoService bizUnreadHelper;
    @Autowired(name = "/common/dao/bizTime")
    BizTimeDaoService<BizUpdateTime> bizUpdateTimeService;
    @Autowired
    TreatService treatService;
    @Autowired
    PatientModule patientModule;
    @Autowired
    CommonService commonService;
    @Autowired
    RecipeModule recipeModule;
    @Autowired
    ConsultModule consultModule;
    @Autowired
    CommonCmdService commonCmdService;
    @Autowired
    ArticleService articleService;
    @Autowired
    RevisitService revisitService;
    @Autowired
    MeService meService;
    @Autowired
    SignatureService signatureService;
    @BindView(R.id.recycleView)
    SuperRecyclerView rv_msg;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.ll_content)
    View ll_content;
    @BindView(R.id.ll_recipe)
    View ll_recipe;
    @BindView(R.id.ll_diagnose)
    View ll_diagnose;
    @BindView(R.id.tv_btn_goods)
    TextView tv_btn_goods;
    @BindView(R.id.tv_btn_diagnose)
    View tv_btn_diagnose;
    @BindView(R.id.tv_btn_recipe)
    View tv_btn_recipe;
    @BindView(R.id.ll_sub_view)
    LinearLayout llSubView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.activityRoot)
    KeyboardLayout activityRoot;
    @BindView(R.id.rv_more)
    SuperRecyclerView rv_more;
    @BindView(R.id.attach_Container_ll)
    View attachContainer;
    @BindView(R.id.msg_et)
    EditText msgEt;
    @BindView(R.id.iv_plus_other)
    ImageView openMoreView;
    @BindView(R.id.msg_make_ll)
    LinearLayout msgMakeLl;
    @BindView(R.id.edit_ll)
    View edit_ll;
    @BindView(R.id.ll_input_container)
    RelativeLayout llInputContainer;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.voice_msg_tv)
    TextView voiceMsgTv;
    @BindView(R.id.voice_msg_change_iv)
    ImageView voiceMsgChange;
    /**
     * Taken from the bizId extra and passed to every RevisitService call and to the handler
     * fragment. If the extra is missing it stays null and treatIds stays empty.
     */
    private String visitId;
    /**
     * Set only in setCurrentDate after a chat load succeeds, so patient, health, plan and recipe
     * actions before then pass null.
     */
    private String pid;
    /**
     * True while the text field is shown and false in voice mode; voiceMsgChange flips it.
     */
    private boolean isEditMode = true;
    /**
     * When true, a successful send in sendChatMessage is followed by modifyInquiryStatus.
     */
    private boolean isEnd = false;
    private List<String> treatIds = new ArrayList<>();
    private ImagePickerHelper openAlbumManager;
    private PermissionHelper permissionHelper;
    private VoiceDialogController voiceDialogController;
    private RevisitLogAdapter messageListAdapter;
    /**
     * Paths of type 2 (image) entries added in this session, appended by addMessageToAdapter.
     */
    private List<ImageInfo> allImages = new ArrayList<>();
    // 消息队列
    private Map<String, LogBean> msgIds = new HashMap<>();
    private boolean imageIsReady = false;
    /**
     * Set at the start of sendChatMessage and cleared in both branches of its onError callback.
     */
    private boolean isSending = false;
    // 轮询用的
    private String lastMsgId;
    /**
     * Null whenever polling is off; startTimer and stopTimer rely on this null check so repeated
     * calls do nothing extra.
     */
    private ScheduledExecutorService scheduleExec;
    private MoreBizListAdapter moreBizListAdapter;
    private boolean isOpenKeyboard;
    /**
     * Set by openMore when the panel is requested while the keyboard is up; the keyboard-hide
     * callback consumes it.
     */
    private boolean isOpenMore;
    private TipConfig tipConfig = null;
    /**
     * A Handler built with no arguments binds to the creating thread's looper, here the main
     * thread, so adapter rows can post these codes and the actions run on the UI thread. The
     * delayed runnables in the keyboard listener and selectionEnd also use it.
     */
    private Handler mChatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For codes 3 and 5, obj is the LogBean. For code 4, obj is a recipe id and arg1 is
            // its type. For code 7, obj is the tip text passed to tracking.
            switch (msg.what) {
                case 3:
                    // 打开详情
                    toBizDetail((LogBean) msg.obj);
                    break;
                case 5:
                    // 打开图片
                    toOpenImage((LogBean) msg.obj);
                    break;
                case 10:
                    // 打开患者详情
                    openPatientInfoActivity();
                    break;
                case 4:
                    // 打开处方详情
                    toRecipeDetail(msg.obj.toString(), msg.arg1);
                    break;
                case 6:
                    // 拨打电话
                    EventTracker.trackSpeedChatMessageCall(speedChat);
                    showChangeMobileDialog();
                    break;
                case 8:
                    toRecipe();
                    break;
                case 9:
                    toCancel();
                    break;
                case 7:
                    EventTracker.trackSpeedChatWindowTipsClick(speedChat, msg.obj.toString());
                    break;
                case 1:
                    LogBean bean = (LogBean) msg.obj;
                    break;
            }
        }
    };

    @Override
    public void getCameraImageSuccess(Uri mPhotoUri) {
        Logger.warn(TAG, "mPhotoUri:" + mPhotoUri);
        List<String> mDataList = new ArrayList<>();
        mDataList.add(mPhotoUri.getPath());
        handlerImage(mDataList);
    }

    @Override
    public void getImageListSuccess(List<String> mDataList) {
        Logger.warn(TAG, "mDataList:" + mDataList.toString());
        handlerImage(mDataList);

    }

    //压缩图片
    private void handlerImage(List<String> mDataList) {
        // Decoding and recompressing run on a background thread, and onPostExecute runs on the
        // main thread, so the adapter is touched only there. Only the first path in the list is
        // read.
        new AsyncTask<Void, Void, ImageBean>() {
            @Override
            protected ImageBean doInBackground(Void[] voids) {
                String filePath = mDataList.get(0);
                ImageBean imageBean = new ImageBean();
                imageBean.setPath(filePath);
                // The file is decoded scaled and recompressed with argument 40; the entry keeps
                // both the original path and the resulting bitmap.
                imageBean.setBitmap(ImageUtils.recompressBitmap(ImageUtils.decodeScaled(mActivity, filePath), 40));
                return imageBean;
            }

            @Override
            protected void onPostExecute(ImageBean bitmap) {
                super.onPostExecute(bitmap);
                LogBean imageLog = LogBean.getImageLog(bitmap.getPath(), bitmap.getBitmap());
                addMessageToAdapter(imageLog);
            }
        }.execute();
    }

    private void toHealth() {
        patientModule.getPatientService().startHealthRecord(pid);
    }

    //图片压缩
    private void compressImage(LogBean bean) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void[] voids) {
                String path = bean.getPath();
                File file = new File(path);
                if (file.exists()) {
                    Logger.warn(TAG, "file:" + file.length());
                    long lenKB = file.length() / 1024;
                    // Integer division truncates, so only files above 7000 KB are replaced by a
                    // compressed copy. An 8,388,608-byte file is 8192 KB and is compressed;
                    // 7,168,999 bytes gives 7000 KB and keeps its path. A missing file also keeps
                    // its path, and the result goes to sendFileMessage on the main thread.
                    if (lenKB > 7 * 1000) {
                        path = ImageUtils.compressImageFile(mActivity, bean.getPath());
                    }
                }
                return path;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                bean.setPath(s);
                sendFileMessage(bean);
            }
        }.execute();
    }

    /**
     * Code 3 comes from the voice button's ACTION_DOWN and starts recordAudio. Code 1 opens the
     * album with argument 1, and code 2 starts the camera. Any other code only logs.
     */
    private PermissionCallback permissionCb = new PermissionCallback(this) {
        @Override
        public void onGranted(int requestPermissionsCode) {
            switch (requestPermissionsCode) {
                case 1:
                    openAlbumManager.openAlbum(1);
                    break;
                case 2:
                    ImagePickerHelper.takePhoto(RevisitChatActivity.this.mActivity);
                    break;
                case 3:
                    recordAudio();
                    break;
            }
            Logger.warn(RevisitChatActivity.this.TAG, "success: " + requestPermissionsCode);
        }
    };

    /**
     * Must run before initView and initListener, because it creates messageListAdapter, the
     * picker, its permission helper and the voice dialog that they use. The permission helper is
     * given permissionCb, and the picker reports results to this activity.
     */
    public void initIntentData() {
        visitId = getIntent().getStringExtra("bizId");
        openAlbumManager = new ImagePickerHelper(this);
        permissionHelper = openAlbumManager.getPickerMenu();
        permissionHelper.setCallback(permissionCb);
        openAlbumManager.setListener(this);
        messageListAdapter = new RevisitLogAdapter(this);
        messageListAdapter.setmHandler(mChatHandler);
        voiceDialogController = new VoiceDialogController(this);
        if (!TextUtils.isEmpty(visitId))
            treatIds.add(visitId);
    }

    /**
     * Uses moreBizListAdapter, which only initView creates (through initMoreView), so this must
     * run after initView.
     */
    public void initListener() {
        tv_btn_recipe.setOnClickListener(mOnClickListener);
        tv_btn_diagnose.setOnClickListener(mOnClickListener);
        // This listener only tracks the click. setGoodsBtn replaces it when a tip config with a
        // URL and title is present.
        tv_btn_goods.setOnClickListener(this::onGoodsClick);
        messageListAdapter.setOnItemClickListener(new com.superrecycleview.superlibrary.adapter.SuperBaseAdapter.OnItemClickListener<LogBean>() {
            @Override
            public void onItemClick(View view, LogBean logBean, int position) {
                logBean.getType();
            }
        });
        // Focusing the text field closes the more panel and resets the plus icon.
        msgEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    attachContainer.setVisibility(View.GONE);
                    openMoreView.setImageResource(R.drawable.add_pic);
                }
            }
        });
        //录音
        voiceMsgTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event keeps MOVE and UP coming to this button after
                // DOWN. DOWN resets both flags and requests permission 3, whose grant starts
                // recordAudio. If UP arrives before that, isHoldUp is already true and recordAudio
                // backs out.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        updateVoiceBtToStartRecord();
                        isHoldUp = false;
                        isCancel = false;
                        permissionHelper.requestPermission(3);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A negative y means the finger is above the button's top edge. Releasing
                        // there leaves isCancel true, so addVoiceFileToAdapter drops the
                        // recording.
                        if (event.getY() < 0) {//判断手指是否在voice内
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

        // Each funcCode here is one that initMoreData assigns. Whatever is chosen, the panel is
        // closed afterwards.
        moreBizListAdapter.setOnItemClickListener(new com.superrecycleview.superlibrary.adapter.SuperBaseAdapter.OnItemClickListener<BizItem>() {
            @Override
            public void onItemClick(View view, BizItem item, int position) {
                Logger.warn(TAG, "item:" + item.getFuncCode());
                EventTracker.trackSpeedChatOpenMoreBiz(speedChat, item.getFuncCode());
                switch (item.getFuncCode()) {
                    case "call":
                        showChangeMobileDialog();
                        item.setShowRed(false);
                        bizUpdateTimeService.saveBizIsDone("CALL_GUIDE_RED");
                        moreBizListAdapter.notifyDataSetChanged();
                        break;
                    case "rp":
                        toRecipe();
                        break;
                    case "article":
                        ((ArticleService) RouterManager.getInstance().getByPath("/article/service")).startArticle(true);
                        break;
                    case "health":
                        toHealth();
                        break;
                    case "album":
                        openAlbumManager.showPickMenu();
                        break;
                    case "cam":
                        openAlbumManager.showCameraMenu();
                        break;
                    case "plan":
                        getPlanTime();
                        break;
                    case "over":
                        endInquiry();
                        break;
                    case "repay":
                        showFastReplyDialog();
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
        // A panel request left by openMore is applied 50 ms after closing and then cleared.
        activityRoot.setOnkbdStateListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onStateChanged(int state) {
                Logger.warn(TAG, "state:" + state);
                if (state == KeyboardLayout.KEYBOARD_STATE_HIDE) {
                    isOpenKeyboard = false;
                    mChatHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isOpenMore) {
                                attachContainer.setVisibility(View.VISIBLE);
                                openMoreView.setImageResource(R.drawable.add_pic_open);
                                isOpenMore = false;
                                // 发送更新通知
                                bus.post(new ScrollListEvent());
                                // If the panel opens while in voice mode, voiceMsgChange(true)
                                // switches back to text mode and toggles the soft keyboard.
                                if (!isEditMode) {
                                    voiceMsgChange(true);
                                }
                            }
                        }
                    }, 50L);
                } else if (state == KeyboardLayout.KEYBOARD_STATE_SHOW) {
                    // The ScrollListEvent makes selectionEnd scroll the list once the keyboard has
                    // shown.
                    isOpenKeyboard = true;
                    bus.post(new ScrollListEvent());
                }
            }
        });
        rv_msg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideInputMethod();
                if (attachContainer.getVisibility() == View.VISIBLE) {
                    closeMoreView();
                }
                return false;
            }
        });
        // Touching the message list hides the keyboard and closes an open more panel. Returning
        // false lets the same touch still scroll the list.
        rv_msg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideInputMethod();
                if (attachContainer.getVisibility() == View.VISIBLE) {
                    closeMoreView();
                }
                return false;
            }
        });
        // Every text change re-evaluates whether the send button or the plus button is shown.
        msgEt.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                changeSendViewStatus();
            }
        });
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only non-empty text is appended, and only to the local list. Clearing the field
                // afterwards fires the watcher, which swaps the send button back to the plus
                // button.
                String content = msgEt.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    LogBean textLog = LogBean.getTextLog(content);
                    addMessageToAdapter(textLog);
                    msgEt.setText("");
                }
            }
        });
    }

    /**
     * The send and plus buttons are mutually exclusive. Text that StringUtils.isBlankOrNullText
     * accepts shows the plus button and disables send; any other text does the reverse.
     */
    private void changeSendViewStatus() {
        String txt = msgEt.getText().toString();
        if (StringUtils.isBlankOrNullText(txt)) {
            openMoreView.setVisibility(View.VISIBLE);
            sendBtn.setVisibility(View.GONE);
            sendBtn.setEnabled(false);
        } else {
            openMoreView.setVisibility(View.GONE);
            sendBtn.setVisibility(View.VISIBLE);
            sendBtn.setEnabled(true);
        }
    }

    //发送消息
    private void sendChatMessage(LogBean bean, String fileId) {
        // Sends the uploaded file id with the entry's type and length for this visit. On success
        // the server msgId and ct are copied into the entry, which is registered in msgIds so a
        // later poll updates it rather than adding it again. The entry gets status 3 and
        // RefreshLogEvent DEFAULT_ONE is posted; error results and onStatus calls set status 4.
        isSending = true;
        int type = bean.getType();
        revisitService.sendMessage(visitId, fileId, type, bean.getLen(), new StatusCallback<SendSpeedResult>() {
            @Override
            public void onStatus(int status, String message) {
                // Status 600 hides the input panels and stops polling through closeChatView.
                if (status == 600) {
                    closeChatView();
                }
                bean.setStatus(4);
            }

            @Override
            public void onError(Throwable error, SendSpeedResult result) {
                if (error == null) {
                    bean.setMsgId(result.getMsgId());
                    bean.setCt(result.getCt());
                    msgIds.put(bean.getMsgId(), bean);
                    bean.setStatus(3);
                    if (isEnd) {
                        modifyInquiryStatus();
                    }
                    isSending = false;
                    bus.post(new RefreshLogEvent(RefreshLogEvent.DEFAULT_ONE));
                } else {
                    isSending = false;
                    bean.setStatus(4);
                }
                // Both outcomes redraw the list so the entry's new status shows.
                messageListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 录制语音
     */
    private void recordAudio() {
        // If isHoldUp is true here, the finger was lifted before the permission result came back.
        // Recording does not start, and the flag is reset for the next press.
        if (isHoldUp) {
            isHoldUp = false;
            ToastUtils.showResourceToast(R.string.hold_to_record);
            return;
        }
        messageListAdapter.stopPlay();
        long start = System.currentTimeMillis();
        // Recording counts as started only if startRecord returns 1000 within 500 ms. A start that
        // returns 1000 after 620 ms, or any other code, goes to stopRecord.
        int code = RecordManager.getInstance().startRecord(recorderInfoListener);
        Logger.warn(TAG, "code:" + code);
        long startTime = System.currentTimeMillis() - start;
        Logger.warn(TAG, "startTime:" + startTime);
        if (code == 1000 && startTime <= 500) {
            voiceDialogController.show();
        } else {
            stopRecord();
        }
    }

    private boolean isCancel;
    private boolean isHoldUp;
    private RecordManager.RecordCallback recorderInfoListener = new RecordManager.RecordCallback() {
        @Override
        public void onTimeLeft(long totalTime) {
            // The cast applies before the division, so 9,500 ms gives 9. Only 1 to 10 reach the
            // dialog: 10,999 ms shows 10, while 11,000 ms shows nothing.
            int time = (int) totalTime / 1000;
            Logger.warn(TAG, "lostTime:" + time);
            if (time > 0 && time < 11)
                voiceDialogController.setLostTime(time);
        }

        @Override
        public void onMaxDurationReached() {
            // isCancel is cleared only after stopRecord, so a recording that hits the limit while
            // the finger is above the button is still dropped.
            ToastUtils.showToast(getString(R.string.error_voice_long));
            isHoldUp = true;
            stopRecord();
            isCancel = false;
        }
    };

    /**
     * The file is added only while the recorder is actually recording. A second call, such as
     * ACTION_UP after onMaxDurationReached, therefore adds nothing.
     */
    public void stopRecord() {
        updateVoiceBtToEndRecord();
        if (RecordManager.getInstance().isRecording()) {
            RecordManager.getInstance().stopRecording();
            addVoiceFileToAdapter();
        }
    }

    /**
     * 结束录音之后添加到adapter上
     */
    private void addVoiceFileToAdapter() {
        // A cancelled recording returns here without resetting isCancel; the next ACTION_DOWN
        // resets it.
        if (isCancel) {
            return;
        }
        File file = new File(RecordManager.getInstance().getRecordPath());
        if (file.exists()) {
            int voiceLen = VoiceRecorder.getVoiceDuration(file.getAbsolutePath());
            // A 1-second clip shows the short-voice toast; a clip of 2 seconds or more becomes a
            // voice entry carrying that length.
            if (voiceLen < 2) {//小于2秒自动取消
                showToast(R.string.error_voice_short);
            } else {
                LogBean voiceLog = LogBean.getVoiceLog(file.getAbsolutePath(), voiceLen);
                addMessageToAdapter(voiceLog);
            }
        } else {
            ToastUtils.showToast("录音文件不存在！");
        }
        isCancel = false;
    }

    /**
     * Appends to the list only, without sending anything. The ScrollListEvent scrolls to the new
     * end, and type 2 entries also keep their path in allImages.
     */
    private void addMessageToAdapter(LogBean bean) {
        messageListAdapter.addEnd(bean);
        messageListAdapter.notifyDataSetChanged();
        bus.post(new ScrollListEvent());
        if (bean.getType() == 2) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setPath(bean.getPath());
            allImages.add(imageInfo);
        }
    }

    /**
     * 更新隐藏录音按钮状态
     */
    private void updateVoiceBtToEndRecord() {
        voiceDialogController.dismiss();
        voiceMsgTv.setText(R.string.press_on_talk);
    }

    /**
     * 更新显状态
     */
    private void updateVoiceBtToStartRecord() {
        voiceMsgTv.setText(R.string.press_off_send);

    }

    /**
     * Tapping plus toggles the panel. While the keyboard is up, the keyboard is only hidden here
     * and isOpenMore defers the opening to the keyboard-hide callback. Tracking runs right away,
     * so in that case it records the panel as closed.
     */
    private void openMore() {
        if (attachContainer.getVisibility() == View.VISIBLE) {
            closeMoreView();
        } else {
            hideInputMethod();
            if (isOpenKeyboard) {
                isOpenMore = true;
            } else {
                attachContainer.setVisibility(View.VISIBLE);
                openMoreView.setImageResource(R.drawable.add_pic_open);
                // 发送更新通知
                bus.post(new ScrollListEvent());
            }
        }
        EventTracker.trackSpeedChatOpenMore(speedChat, attachContainer.getVisibility() == View.VISIBLE);
    }

    /**
     * Besides hiding the panel, it hides the keyboard and makes the text field focusable again.
     */
    public void closeMoreView() {
        hideInputMethod();
        openMoreView.setImageResource(R.drawable.add_pic);
        msgEt.setFocusable(true);
        msgEt.setFocusableInTouchMode(true);
        attachContainer.setVisibility(View.GONE);

    }

    //切换语音/文字输入
    public void voiceMsgChange(boolean isShowKeyBoard) {
        if (isEditMode) {
            isEditMode = false;
            voiceMsgChange.setImageResource(R.drawable.keyboard_pic);
            voiceMsgTv.setVisibility(View.VISIBLE);
            edit_ll.setVisibility(View.GONE);
            hideInputMethod();
            openMoreView.setVisibility(View.VISIBLE);
            sendBtn.setVisibility(View.GONE);
            msgEt.setFocusable(false);
            msgEt.setFocusableInTouchMode(false);
        } else {
            isEditMode = true;
            voiceMsgChange.setImageResource(R.drawable.voice_pic);
            voiceMsgTv.setVisibility(View.GONE);
            edit_ll.setVisibility(View.VISIBLE);
            if (isShowKeyBoard) {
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

    //打开图片
    private void toOpenImage(LogBean logBean) {
        // Builds the viewer's ImageInfo from the entry's thumb, original, local path and save
        // name. The msgId is turned into a string by concatenation, which gives "null" when it is
        // unset.
        ImageLog imageLog = logBean.getImageLog();
        ImageInfo imageInfo = new ImageInfo(imageLog.getThumbIcon(), imageLog.getOriginalIcon(), logBean.getPath(), imageLog
                .getSaveName(), "" + logBean.getMsgId());
        new ShowImageDialog(this, imageInfo).show();
    }

    //打开处方
    private void toOpenRecipe() {
        revisitService.checkRecipe(visitId, (err, result) -> onCheckRecipeResult(err, result));
    }

    //上传文件后发送
    private void sendFileMessage(LogBean bean) {
        // The upload comes first. onFileUploaded then sends the saved name as the file id, or sets
        // status 4 if the upload fails.
        commonCmdService.upLoad(bean.getPath(), bean.getUploadType(), (error, result) -> onFileUploaded(bean, error, result));
    }

    //打开处方
    private void toRecipe() {
        // When morePracticeStatus is 1, the certification check runs first and leads to
        // checkRecipe only for status 1. Otherwise checkRecipe runs directly. Both paths end in
        // onCheckRecipeResult.
        EventTracker.trackSpeedChatFloatPrescriptionMenu(speedChat, 1);
        if (meService.getAccountConfig().getMorePracticeStatus() == 1) {
            startProgressBar();
            checkSignature();
        } else {
            toOpenRecipe();
        }

    }

    private void checkSignature() {
        signatureService.getCertificationStatus(5,
                (error, status) -> this.handleCertificationStatus(error, status));
    }

    //打开处方详情
    private void toRecipeDetail(String recipeId, int type) {
        recipeModule.getRecipeService().startRecipeDetail(recipeId, type);
    }

    //点击申请取消按钮
    private void toCancel() {
        // The dialog's reason and type go to handleChat. On success the whole chat is reloaded so
        // its new status and panels apply; failures do nothing.
        VisitRejectDialog dialog = new VisitRejectDialog(this);
        dialog.show();
        dialog.setDialogCallback(new VisitRejectDialog.DialogCallback() {
            @Override
            public void onResult(String reason, int type) {
                revisitService.handleChat(visitId, type, reason, new ErrorCallback<String>() {
                    @Override
                    public void onError(Throwable err, String o) {
                        if (err == null) {
                            getCurrentChat();
                        }
                    }
                });
            }
        });
    }


    private void showFastReplyDialog() {
        FastReplyDialogFragment dialogFragment = FastReplyDialogFragment.getInstance();
        dialogFragment.setCallBack(callBack);
        dialogFragment.show(getSupportFragmentManager(), FastReplyDialogFragment.TAG);
    }

    /**
     * Puts the chosen fast reply into the text field and, if in voice mode, switches to text mode
     * without toggling the keyboard.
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

    private void setEditText(String txt) {
        // Empty text leaves the field unchanged. Otherwise the text replaces the field's content
        // and is fully selected, so the next keystroke overwrites it.
        if (!TextUtils.isEmpty(txt)) {
            msgEt.setText(txt);
            msgEt.selectAll();
        }
    }

    private void getPlanTime() {
        // On success, onPlanTimeLoaded opens the plan page for this patient.
        patientModule.getPatientCmdService().getPlanTime(pid, (err, result) -> onPlanTimeLoaded(err, result));

    }

    //开启定时轮询
    private void startTimer() {
        // checkStatus calls this after every load, so the null check keeps a single schedule per
        // executor. The first run starts 5000 ms after scheduling, on a pool thread rather than
        // the main thread.
        if (scheduleExec == null) {
            scheduleExec = Executors.newScheduledThreadPool(2);
            scheduleExec.scheduleWithFixedDelay(task, LOOP_TIME, LOOP_TIME, TimeUnit.MILLISECONDS);
        }
    }

    //关闭定时轮询
    private void stopTimer() {
        // shutdown stops further runs but lets a run already in progress finish. Repeated calls
        // do nothing.
        if (scheduleExec != null) {
            scheduleExec.shutdown();
            scheduleExec = null;
        }
    }

    /**
     * Shows the progress bar and loads the full chat; onCurrentChatLoaded closes the bar.
     */
    public void initContentData() {
        startProgressBar();
        getCurrentChat();
    }

    private void initMoreView() {
        moreBizListAdapter = new MoreBizListAdapter(this);
        // Four columns in a vertical grid; the panel has both refresh and load-more turned off.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        rv_more.setLayoutManager(manager);
        rv_more.setRefreshEnabled(false);
        rv_more.setLoadMoreEnabled(false);
        rv_more.setAdapter(moreBizListAdapter);
        initMoreData();
    }

    // 初始化更多页面
    private void initMoreData() {
        // The third argument of each BizItem is the funcCode that the panel's click listener
        // switches on, and the order here is the display order.
        List<BizItem> moreData = new ArrayList<>();
        BizItem album = new BizItem(getString(R.string.album), R.drawable.album_pic, "album");
        moreData.add(album);
        BizItem take_picture = new BizItem(getString(R.string.take_picture), R.drawable.camera_pic, "cam");
        moreData.add(take_picture);
        BizItem fast_replay = new BizItem(getString(R.string.fast_replay), R.drawable.quick_reply, "repay");
        moreData.add(fast_replay);
        BizItem end_inquiry = new BizItem(getString(R.string.end_inquiry), R.drawable.over, "over");
        moreData.add(end_inquiry);
        BizItem health = new BizItem(getString(R.string.health), R.drawable.more_icon_health, "health");
        moreData.add(health);
        BizItem add_plan = new BizItem(getString(R.string.follow_plan), R.drawable.add_plan, "plan");
        moreData.add(add_plan);
        BizItem article = new BizItem(getString(R.string.article), R.drawable.biz_icon_article, "article");
        moreData.add(article);
        moreBizListAdapter.updateData(moreData);
    }

    /**
     * Starts with the panels, input area and list hidden; setCurrentDate and checkStatus reveal
     * them once the chat loads. Needs messageListAdapter from initIntentData.
     */
    public void initView() {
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
        // 在recycleView 底部设置一个高度
        View notifyView = new View(this);
        // A blank footer 60 dp high is added below the last entry of the message list.
        int footerHeight = DensityUtils.dp2px(this, 60.0F);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight);
        notifyView.setLayoutParams(layoutParams);
        messageListAdapter.addFooterView(notifyView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the init calls, since they use the bound views.
        customSetContentView(R.layout.activity_visit_chat, R.color.chat_bg_color);
        initIntentData();
        initView();
        initListener();
        initContentData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        Logger.warn(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.warn(TAG, "onPause");
        // Stops any voice playback in the list when the screen leaves the foreground.
        messageListAdapter.stopPlay();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    //获取最新数据
    private void getNewLog() {
        // Fetches entries after lastMsgId, which is still null before any load has returned
        // entries.
        revisitService.getDetailNew(visitId, lastMsgId, (err, result) -> onNewLogLoaded(err, result));
    }

    @Override
    public void doTitleAction(View v, TitleBar.TitleAction action) {
        switch (action) {
            case RIGHT: {
                openPatientInfoActivity();
                break;
            }
        }
    }

    public void endInquiry() {
        // The choice goes to onEndInquiryConfirm, which ends the session through
        // modifyInquiryStatus.
        GlobalDialogUtils.createTwoBtnDialog(this, "", "确认结束会话？", "取消", "确认",
                (dialog, which) -> onEndInquiryConfirm(dialog, which));
    }

    //结束问诊
    private void modifyInquiryStatus() {
        // Shows a waiting progress bar, which onFinishChatResult closes whatever the result.
        startProgressBar(getString(R.string.wait_time));
        EventTracker.trackSpeedChatEndClick(speedChat);
        revisitService.finishChat(visitId, (err, result) -> onFinishChatResult(err, result));
    }

    @Override
    protected void onDestroy() {
        // stopTimer shuts the executor down, so no further polls are scheduled after the activity
        // is destroyed.
        stopTimer();
        messageListAdapter.getLogs();
        revisitService.clearNotice(1);
        super.onDestroy();
    }

    @Override
    public void onNetEvent(NetEvent event) {
        super.onNetEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the picker helper, which reports images back through this
        // activity's ImageResultListener methods.
        openAlbumManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to permissionHelper, which was given permissionCb in
        // initIntentData.
        permissionHelper.handleResult(requestCode, grantResults);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void openPatientInfoActivity() {
        patientModule.getPatientService().startPatientDetail(pid, false, false);
    }

    //轮询任务
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {

        }
    };

    /**
     * After a delay of option.index ms, it scrolls to the top when option.enabled is set and
     * otherwise to one past the last entry. With 10 entries, that target is position 11.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectionEnd(final ScrollListEvent option) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshLogEvent event) {
        int count = event.count;
        if (count == RefreshLogEvent.DEFAULT_TWO) {
            getNewLog();
        }
    }

    /**
     * Send event type 6, or a prescription made for a revisit (recipeType 6), reloads the whole chat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendMessageEvent(SendMessageEvent event) {
        int type = event.type;
        if (type == 6 || event.recipeType == 6) {
            getCurrentChat();
        }
    }

    /**
     * An image event with chat type 2 adds an image entry using its path, but only
     * while the chat status is 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendImageEvent(SendImageEvent labelHolder) {
        if (speedChat != null && speedChat.getStatus() == 1) {
            int id = labelHolder.chatType;
            if (id == 2) {
                addMessageToAdapter(LogBean.getImageLog(labelHolder.path, null));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUnread(UnreadChatsEvent pair) {
        // Only an event whose second value is true fetches newer entries.
        boolean isRead = pair.second;
        if (isRead) {
            getNewLog();
        }
    }

    private SpeedChat speedChat;

    /**
     * Tracks the goods button click as menu item 4; nothing else happens.
     */
    private void onGoodsClick(View v) {
        EventTracker.trackSpeedChatFloatPrescriptionMenu(speedChat, 4);
    }

    //查看详情
    private void toBizDetail(LogBean bean) {
        // For type 9, an Article in the entry's ext object opens the article preview with fromChat
        // set. For other types the content is used as the suggestion id, falling back to the
        // DocSuggest id when the content is empty.
        if (bean.getType() == 9) {
            Object objectExt = bean.getExtObject();
            if (objectExt instanceof Article) {
                Bundle bundle = new Bundle();
                bundle.putString("article_id", ((Article) objectExt).getArticleId());
                bundle.putBoolean("fromChat", true);
                articleService.toPageByPath("/article/view/preView", bundle);
            }
        } else {
            String adviceId = bean.getContent();
            if (TextUtils.isEmpty(adviceId)) {
                adviceId = bean.getDocSuggest().getSuggestId();
            }
            treatService.startSuggestDetail(adviceId, bean.getType(), visitId);
        }
    }

    /**
     * Keeps the list visible but hides every input panel and leaves voice mode without the
     * keyboard. It marks the adapter as ended and any held chat as status 3, then stops polling.
     * Reached from status 2 in checkStatus, a send status of 600, and a finished chat.
     */
    private void closeChatView() {
        llInputContainer.setVisibility(View.GONE);
        llSubView.setVisibility(View.GONE);
        ll_diagnose.setVisibility(View.GONE);
        if (speedChat != null) {
            speedChat.setStatus(3);
        }
        hideInputMethod();
        if (!isEditMode) {
            voiceMsgChange(false);
        }
        messageListAdapter.setEnd(true);
        bus.post(new ScrollListEvent());
        stopTimer();
    }

    private void getCurrentChat() {
        // Reloads the full chat. It runs at start, after a cancel request, after finishing and on
        // a matching SendMessageEvent.
        revisitService.getDetail(visitId, (err, result) -> onCurrentChatLoaded(err, result));
    }

    private void showChangeMobileDialog() {
        GlobalDialogUtils.createTwoBtnDialog(mActivity, "号码会隐藏保护", "你的真实手机号对方不可见", "取消", "拨打",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A click reported as BUTTON_NEGATIVE counts as confirmation and starts
                        // requestCall. Every click is tracked with the stored canCallPhone value
                        // cast to int.
                        boolean isConfirm = which == DialogInterface.BUTTON_NEGATIVE;
                        if (isConfirm) {
                            requestCall("");
                        }
                        long time = bizUpdateTimeService.findTimeById("canCallPhone");
                        EventTracker.trackSpeedChatCallDialogClick(speedChat, (int) time, isConfirm);
                    }
                });
    }

    private void setGoodsBtn() {
        // The button shows only when tipConfig has both a service URL and a title; its new
        // listener replaces the one set in initListener.
        if (tipConfig != null && !TextUtils.isEmpty(tipConfig.getServiceUrl()) &&
                !TextUtils.isEmpty(tipConfig.getTitle())) {
            tv_btn_goods.setVisibility(View.VISIBLE);
            tv_btn_goods.setText(tipConfig.getTitle());
            tv_btn_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTracker.trackSpeedChatFloatPrescriptionMenu(speedChat, 4);
                    AppUtils.openChat(mActivity, tipConfig.getServiceUrl(), false, 2);
                }
            });
        }
    }

    /**
     * Replaces all list data with the loaded log. pid, the title and the adapter's chat and icon
     * all come from the loaded chat.
     */
    private void setCurrentDate(SpeedChat speedChat) {
        setContentView(true);
        checkStatus(speedChat.getStatus());
        this.speedChat = speedChat;
        pid = speedChat.getPid();
        titleBar.setTitle(speedChat.getName());
        messageListAdapter.setSpeedChat(speedChat);
        messageListAdapter.setUserIcon(speedChat.getIcon());
        messageListAdapter.updateData(speedChat.getLog());
        // 发送更新通知
        bus.post(new ScrollListEvent());
    }

    private void onCurrentChatLoaded(Throwable error, SpeedChat speedChat) {
        // On success the loaded log sets lastMsgId and seeds msgIds, so later polls merge instead
        // of duplicating. On failure the title falls back and the right icon is removed. The
        // progress bar closes either way.
        if (error == null) {
            //更新UI
            EventTracker.trackSpeedChatPageView(speedChat);
            setCurrentDate(speedChat);
            setLastMsg(speedChat.getLog());
            pushToMap(speedChat.getLog());
        } else {
            titleBar.setTitle("复诊开药");
            titleBar.setRightContent(0, "");
        }
        this.closeProgressBar();
    }

    //加入
    private void pushToMap(List<LogBean> logBeans) {
        // A later entry with the same msgId overwrites an earlier one in the map.
        for (LogBean log : logBeans) {
            msgIds.put(log.getMsgId(), log);
        }
    }

    private void onNewLogLoaded(Throwable error, SpeedChat speedChat) {
        // An empty log keeps lastMsgId, so the next poll asks from the same point. The status is
        // rechecked on every successful response, which may close the chat or keep polling; a
        // failed fetch stops polling.
        if (error == null) {
            if (speedChat.getLog().size() > 0) {
                boolean updated = mergeLog(speedChat.getLog(), lastMsgId);
                if (updated) {
                    messageListAdapter.notifyDataSetChanged();
                    // 发送更新通知
                    bus.post(new ScrollListEvent());
                }
                setLastMsg(speedChat.getLog());
            }
            messageListAdapter.setSpeedChat(speedChat);
            checkStatus(speedChat.getStatus());
        } else {
            stopTimer();
        }
    }

    //结合
    private boolean mergeLog(List<LogBean> list, String lastMsgId) {
        // Every entry sets result, so any non-empty list returns true. An entry already in msgIds
        // only takes the new extParam. For example, with A already known and B new, B is appended,
        // A's extParam is refreshed, and the method returns true.
        boolean result = false;
        for (LogBean log : list) {
            if (!msgIds.containsKey(log.getMsgId())) {
                messageListAdapter.addEnd(log);
                msgIds.put(log.getMsgId(), log);
            } else {
                msgIds.get(log.getMsgId()).setExtParam(log.getExtParam());
            }
            result = true;
        }
        return result;
    }

    //设置ID
    private void setLastMsg(List<LogBean> list) {
        // A null or empty list leaves the previous cursor in place.
        if (list != null && list.size() > 0) {
            this.lastMsgId = list.get(list.size() - 1).getMsgId();
        }
    }

    //打开状态
    private void checkStatus(int status) {
        // Status 2 closes the chat without polling. Status 1 shows the handler fragment, and any
        // other status hides the panels. Every status except 2 then starts polling, or keeps the
        // existing schedule.
        if (status == 2) {
            closeChatView();
        } else {
            if (status == 1) {
                handlerStatus();
            } else {
                ll_diagnose.setVisibility(View.GONE);
                llSubView.setVisibility(View.GONE);
                llInputContainer.setVisibility(View.GONE);
            }
            // 开启轮询
            startTimer();
        }
    }

    //处理状态
    private void handlerStatus() {
        llSubView.setVisibility(View.VISIBLE);
        llInputContainer.setVisibility(View.GONE);
        // checkStatus calls this after every poll, so an existing ChatHandlerFragment is kept
        // rather than replaced. commitAllowingStateLoss lets a callback that arrives after the
        // state is saved still commit.
        if (getSupportFragmentManager().findFragmentById(R.id.ll_sub_view) instanceof ChatHandlerFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_sub_view, ChatHandlerFragment.getInstance(visitId));
        transaction.commitAllowingStateLoss();
    }

    /**
     * On success the number is read from the "mobile" field of the JSON and dialled. A
     * RefreshLogEvent DEFAULT_ONE is posted 1 s later. The progress bar closes whichever way the
     * call ends.
     */
    private void requestCall(String text) {
        startProgressBar();
        new CallUserSpeedCmd(mActivity, visitId, text).exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable err, String content) {
                closeProgressBar();
                if (err == null) {
                    String mobile = JsonParseUtils.getString(content, "mobile");
                    commonService.callPhone(mobile, mActivity);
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

    public void setContentView(boolean visible) {
        // true shows the content and the list. false hides the progress bar and the list but
        // leaves ll_content as it is.
        if (visible) {
            ll_content.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
            rv_msg.setVisibility(View.VISIBLE);
        } else {
            progress_bar.setVisibility(View.GONE);
            rv_msg.setVisibility(View.GONE);
        }
    }

    // 选择确定或取消时
    private void onEndInquiryConfirm(DialogInterface dialog, int which) {
        // The end-session dialog likewise treats BUTTON_NEGATIVE as the confirming choice; any
        // other choice does nothing.
        boolean confirm = which == DialogInterface.BUTTON_NEGATIVE;
        if (confirm) {
            modifyInquiryStatus();
        }
    }

    @Override
    public void switchInputMethod() {
        // The text field is focused and made focusable before the base class switches the input
        // method.
        msgEt.requestFocus();
        msgEt.setFocusable(true);
        super.switchInputMethod();
    }

    //检查实名认证状态
    private void handleCertificationStatus(Throwable error, CertificationStatus status) {
        // The progress bar started in toRecipe closes before branching. Errors and status values
        // other than 1 to 4 do nothing.
        closeProgressBar();
        if (error == null) {
            switch (status.getStatus()) {
                case 1://已认证
                    toOpenRecipe();
                    break;
                case 2://未认证
                    signatureService.startSignatureDialog(mActivity, status.getType());
                    break;
                case 3://认证中
                    toast("实名认证中，请稍后重试");
                    break;
                case 4://未通过
                    toast(String.format("实名认证失败，请咨询客服%s", ConfigDao.getServiceCall()));
                    break;
            }
        }
    }

    private void onCheckRecipeResult(Throwable err, Integer result) {
        // Only result 1 opens the prescription editor for this patient and visit, with type 6.
        if (result == 1) {
            recipeModule.getRecipeService().startEditRecipe(this.pid, visitId, 6);
        }
    }

    private void onPlanTimeLoaded(Throwable err, PlanTime result) {
        if (err == null) {
            // The plan service is looked up by path, and the loaded plan id and task time are
            // passed on. An error does nothing.
            PlanService service = (PlanService) RouterManager.getInstance().getByPath("/plan/service");
            service.toPlan(result.getPlanId(), result.getTaskTime(), pid);
        }
    }

    private void onFileUploaded(LogBean bean, Throwable error, FileInfo result) {
        // The saved name from the upload becomes the file id of the chat message.
        if (error == null) {
            sendChatMessage(bean, result.getSaveName());
        } else {
            bean.setStatus(4);
            messageListAdapter.notifyDataSetChanged();
        }
    }

    private void onFinishChatResult(Throwable error, String result) {
        // closeChatView runs before the reload, so the panels close even if the reload then fails.
        if (error == null) {
            ToastUtils.showToast("本次咨询已结束");
            speedChat.setStatus(3);
            closeChatView();
            getCurrentChat();
        }
        closeProgressBar();
    }

    /**
     * Shared by the recipe and diagnose buttons; both start the prescription flow in toRecipe.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toRecipe();
        }
    };
}
