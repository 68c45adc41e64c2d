/*
 * Runs the chat screen between the doctor and one patient. It loads the Chat from the local DAO or
 * the launching intent, shows its messages through ChatMsgAdapter, and sends text, image and voice
 * messages, uploading files first. Startup runs in this order: onCreate builds the views and
 * adapter, initContentData reads the chat on a background thread and then runs initData,
 * readChatDetail, getPlanTime and getAllImageMessage on the main thread, and finally the listeners
 * are attached. Every outgoing message goes addMessageToAdapter → sendChatMessageOne → upload →
 * sendMessageOne, and the server replies with a time and a new chat status. Status 3 means the
 * chat has ended, and closeChat then switches the bottom bar. EventBus subscribers, local
 * broadcasts and the message codes in mChatHandler keep the shared fields chat, chatId, chatType
 * and chatStatus current while the screen is open.
 */
package com.quavalix.anxindoctor.biz.consult;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.ChatMsgAdapter;
import com.quavalix.anxindoctor.album.ImagePickerHelper;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.biz.consult.cmd.CallUserCmd;
import com.quavalix.anxindoctor.biz.consult.fragment.FastReplyDialogFragment;
import com.quavalix.anxindoctor.biz.consult.service.SendMsg;
import com.quavalix.anxindoctor.biz.treat.adapter.MoreBizListAdapter;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.callback.StatusCallback;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.constant.BusConfig;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.db.entity.Draft;
import com.quavalix.anxindoctor.db.entity.Message;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.dialog.ShowImageDialog;
import com.quavalix.anxindoctor.dialog.VoiceDialogController;
import com.quavalix.anxindoctor.event.ChatListUpdatedEvent;
import com.quavalix.anxindoctor.event.CountHolder;
import com.quavalix.anxindoctor.event.SendImageEvent;
import com.quavalix.anxindoctor.event.UnreadChangedEvent;
import com.quavalix.anxindoctor.event.SendMessageEvent;
import com.quavalix.anxindoctor.event.PlanStatusChangedEvent;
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
import com.quavalix.anxindoctor.router.module.unread.service.UnreadModule;
import com.quavalix.anxindoctor.util.AppUtils;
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
import com.quavalix.anxindoctor.util.record.RecordManager;
import com.quavalix.anxindoctor.view.KeyboardLayout;
import com.quavalix.anxindoctor.vo.AccountConfig;
import com.quavalix.anxindoctor.vo.BizItem;
import com.quavalix.anxindoctor.vo.CertificationStatus;
import com.quavalix.anxindoctor.vo.FileInfo;
import com.quavalix.anxindoctor.vo.ImageInfo;
import com.quavalix.anxindoctor.vo.MedicalRecord;
import com.quavalix.anxindoctor.vo.PlanTime;
import com.quavalix.anxindoctor.vo.TipConfig;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.quavalix.anxindoctor.widgets.XListView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 对话
@Route(path = "/consult/view/chat")
public class ChatActivity extends BaseActivity implements TitleBar.TitleActionListener, XListView.XListViewListener, ImagePickerHelper.ImageResultListener {

    @Autowired(name = "/common/dao/bizTime")
    BizTimeDaoService bizUpdateTimeDaoHelper;
    @Autowired
    RecipeModule recipeModule;
    @Autowired
    UnreadModule unreadModule;
    @Autowired
    ConsultModule consultModule;
    @Autowired
    CommonCmdService commonCmdService;
    @Autowired
    CommonService commonService;

    @Autowired
    MeService meService;
    @Autowired
    PatientModule patientModule;
    @Autowired
    PlanService planService;
    @Autowired
    SignatureService signatureService;
    @BindView(R.id.btn_plan)
    Button btn_plan;
    /**
     * Built in initView. It shares player with this activity and sends its click actions back
     * through mChatHandler.
     */
    private ChatMsgAdapter mAdapter;
    /**
     * Also handed to the adapter for voice playback. stopPlayer halts it in onStop, and onDestroy
     * releases it and sets it to null.
     */
    private MediaPlayer player;
    /**
     * The conversation on screen. It is replaced by onReceiveMessageEvent (when a newer chat for
     * the same patient arrives) and by onFollowChatStarted. Most handlers check for null because
     * it is loaded asynchronously.
     */
    private Chat chat;
    /**
     * Cursor for loading older history. updateContentData sets it from chat.getMt(), and
     * onMoreMsgLoaded moves it to the mt of each older chat it inserts, so the next getMoreChat
     * call continues from the last batch.
     */
    private long lastMt;
    private String chatId; //房间id
    private String patientId; // 患者id
    /**
     * Copied from chat in updateContentData and from each successful send reply. The value 3 marks
     * an ended chat: the input bar is replaced (setBottomViewStatus) and editing setup is skipped.
     */
    private int chatStatus;
    /**
     * 1 or 2. endInquiry labels type 1 a consultation and type 2 a follow-up. Type 2 selects
     * template and certification type 8 instead of 4, and changes the input layout in
     * updateEditStatus.
     */
    private int chatType;



    @BindView(R.id.ll_diagnose)
    View ll_diagnose;
    @BindView(R.id.tv_btn_diagnose)
    View tv_btn_diagnose;


    /**
     * Chat Activity views
     */
    @BindView(R.id.ll_recipe)
    View ll_recipe;
    @BindView(R.id.tv_btn_recipe)
    TextView tv_btn_recipe;
    @BindView(R.id.tv_btn_goods)
    TextView tv_btn_goods;
    @BindView(R.id.tv_mark_recipe)
    TextView tv_mark_recipe;
    @BindView(R.id.tv_mark_goods)
    TextView tv_mark_goods;
    @BindView(R.id.ll_sub_view)
    View ll_sub_view;


    private KeyboardLayout activityRootView; // 全根布局
    private View inputContainer; // 输入框跟布局
    private View edit_ll;
    private XListView msgListView;
    private LinearLayout attachContainer; // 更多内容
    private ImageView voiceMsgImageView;//语音图标
    private ImageView plusSendImageView; //加号更多图标

    private TextView voiceMsgTv; //语音按钮
    @BindView(R.id.send_btn)
    View send;
    @BindView(R.id.rv_more)
    SuperRecyclerView rv_more;
    private EditText msgEt; // 输入框
    /**
     * Starts as true and follows the KeyboardLayout state. openMore reads it to decide whether the
     * attach panel must wait for the keyboard to close.
     */
    private boolean keyboardIsOpen = true; //键盘是否打开
    /**
     * true while the text box is shown, false while the hold-to-talk button is shown.
     * voiceMsgChange flips it.
     */
    private boolean isEditMode = true; //当前是否编辑模式
    /**
     * When false, readChatDetail leaves the stored chat row alone, and finish deletes a type 2
     * chat on the server. initChat and initData clear it for a chat with no log. mChatHandler code
     * 2 sets it back. The adapter also receives it with each new message.
     */
    private boolean isStartConsult = true;
    private String patientName; // 患者名
    /**
     * Set from the medical record's isNeedAdd flag and forwarded to the adapter.
     */
    private boolean isNeedAddIllness = false;
    /**
     * Handles album and camera picking. Its results arrive through getImageListSuccess and
     * getCameraImageSuccess.
     */
    private ImagePickerHelper openAlbumManager;
    private PermissionHelper permissionHelper;
    /**
     * Every image of this patient, used by openImage for paging. It may only be read while
     * imageIsReady is true, and successful image sends append to it.
     */
    private List<ImageInfo> images;

    /**
     * Set while the finger is dragged above the voice button. addVoiceFileToAdapter then drops the
     * recorded clip, and resets the flag afterwards.
     */
    private boolean isCancel;
    /**
     * Set when the finger lifts. If the record permission is granted only after that, recordAudio
     * sees the flag and shows a hint instead of starting a recording.
     */
    private boolean isHoldUp;
    /**
     * True between a successful startRecord call and stopRecord. It prevents a second stop, and
     * onStop uses it to end a recording left running.
     */
    private boolean isRecord;
    /**
     * Makes initViewData run once, even when initData runs again after onFollowChatStarted.
     */
    private boolean isInit = false;
    /**
     * Set by onRefresh and cleared in onMoreMsgLoaded, so only one history request is in flight at
     * a time.
     */
    private boolean isLoadMore = false;
    private boolean imageIsReady = false;
    /**
     * Loaded by getChatTip. settGoodsBtn shows the goods button only once this is non-null.
     */
    private TipConfig tipConfig = null;

    private VoiceDialogController voiceDialogController;

    /**
     * False when the account's drug suggestion service value is 1. It selects the prescription or
     * drug suggestion wording, and the request type 1 or 2 sent in checkRecipe.
     */
    private boolean isRx = true;
    private String rxText = "";
    /**
     * Request code 3 comes from onVoiceTouch and starts recording. Codes 1 and 2 open the album
     * with a limit of 1, or take a photo. Other codes only log.
     */
    private PermissionCallback permissionCb = new PermissionCallback(this) {
        @Override
        public void onSuccess(int what) {
            switch (what) {
                case 1:
                    openAlbumManager.openAlbum(1);
                    break;
                case 2:
                    ImagePickerHelper.takePhoto(mActivity);
                    break;
                case 3:
                    recordAudio();
                    break;
            }
            Logger.warn(TAG, String.format("success: %d", what));
        }
    };

    /**
     * Registered for BusConfig.CHAT_FINISH in registerBroadCast. Any matching local broadcast
     * closes this screen.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };


    //检查实名认证状态后执行的处理
    private void onCertificationStatus(Throwable error, CertificationStatus certification) {
        // Result of checkSignature. Status 1 continues to checkRecipe, 2 opens the signature
        // dialog for the returned type, and 3 or 4 only show a toast. Errors and other statuses
        // just close the progress bar started in mOnClickListener.
        closeProgressBar();
        if (error == null) {
            switch (certification.getStatus()) {
                case 1:
                    checkRecipe();
                    break;
                case 2:
                    signatureService.startSignatureDialog(mActivity, certification.getType());
                    break;
                case 3:
                    toast("实名认证中，请稍后重试");
                    // 提示用户
                    break;
                case 4:
                    toast(String.format("实名认证失败，请咨询客服%s", ConfigDao.getServiceCall()));
                    // 提示用户
                    break;
            }
        }
    }


    /**
     * Shared by the recipe and diagnose buttons. When morePracticeStatus is 1, the certification
     * status is checked first (asynchronously, behind a progress bar). Otherwise checkRecipe runs
     * directly.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventTracker.trackChatOpenMoreBiz(chat, "1");
            if (meService.getAccountConfig().getMorePracticeStatus() == 1) {
                startProgressBar();
                checkSignature();
            } else {
                checkRecipe();
            }
        }
    };


    /**
     * onMaxDurationReached runs when the recorder reaches its length limit. isHoldUp is set and isCancel
     * cleared so the clip up to that point is kept and sent.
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
        public void onTimeLeft(long time) {
            // time is in milliseconds. The cast binds before the division, so the result is whole
            // seconds truncated: 9500 becomes 9. Only 1 to 10 seconds left is shown as a
            // countdown.
            int lostTime = (int) time / 1000;
            Logger.warn(TAG, "lostTime:" + lostTime);
            if (lostTime > 0 && lostTime < 11) {
                voiceDialogController.setLostTime(lostTime);
            }
        }
    };

    /**
     * A request to show the attach panel that is waiting for the keyboard to close.
     * onKeyboardStateChanged consumes it and resets it to false.
     */
    private boolean isOpenMore = false;

    private void checkRecipe() {
        // Asks the server whether this chat may issue a prescription (type 1) or a drug suggestion
        // (type 2). checkRecipe is reached from mOnClickListener or after certification status 1.
        ApiRequest<String> request = new StringApiRequest(mActivity, ApiUrls.chatIsChatAllowPres); //
        request.put("chatId", chatId);
        request.put("type", isRx ? 1 : 2);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                closeProgressBar();
                if (error == null) {
                    int isHosTreat = JsonParseUtils.getInt(result, "prescriptionAbility");
                    int addedIllnessDes = JsonParseUtils.getInt(result, "addedIllnessDes");
                    // The editor opens only when the doctor can prescribe and the patient has
                    // added the illness details. Template 8 is used for chat type 2 and template 4
                    // for any other type.
                    if (isHosTreat == 1 && addedIllnessDes == 1) {
                        int templateType = chatType == 2 ? 8 : 4;
                        recipeModule.getRecipeService().startEditRecipe(patientId, chatId, templateType);
                    } else if (isHosTreat != 1) {
                        if (isRx) {
                            String tip = String.format("完成多点执业备案（申请开通在线执医），即可开通电子处方功能。如需申请备案，请联系您的客户经理，或致电客服%s咨询，或在“我的->联系客服”中进行反馈。", ConfigDao.getServiceCall());
                            // 弹出框提示用户
                            GlobalDialogUtils.createOneBtnDialog(mActivity, "提示", tip, "知道了");
                        } else {
                            toast("暂不能使用用药建议");
                        }
                    } else {
                        // The doctor can prescribe, but the patient's details are missing, so the
                        // doctor is asked whether to remind the patient.
                        GlobalDialogUtils.createTwoBtnDialog(mActivity, "提示", String.format("该患者尚未完善过敏史、当前用药等信息，为开具%s提醒患者完善信息", rxText), "取消", "提醒", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // As in endInquiry and showChangeMobileDialog, the action runs on
                                // BUTTON_NEGATIVE. Which on-screen button reports that is decided
                                // inside GlobalDialogUtils.
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    ApiRequest<String> request = new StringApiRequest(mActivity, ApiUrls.chatSetNeedPatientIllInfo);
                                    request.put("chatId", chatId);
                                    request.exe(new Request2.ResultHandler<String>() {
                                        @Override
                                        public void onComplete(Throwable error, String result) {
                                            if (error == null) {
                                                // After the server records the request, a type 1
                                                // text reminder is added to the list and sent like a
                                                // typed message.
                                                addMessageToAdapter(1, "请尽快完善病情信息，以便医生给您开处方或用药建议", 0);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }
        });
    }


    private void closeChat() {
        // Returns the input to text mode without opening the keyboard, so the input bar is in a
        // known state before it is hidden.
        hideInputMethod();
        if (!isEditMode) {
            voiceMsgChange(false);
        }
        // inquiry_end_msg is used by default and replaced by suifang_end_msg for chat type 2. Both
        // are filled with the patient name.
        String endMsg = String.format(getString(R.string.inquiry_end_msg), patientName);
        if (chatType == 2) {
            endMsg = String.format(getString(R.string.suifang_end_msg), patientName);
        }
        mAdapter.setEnd(true);
        ToastUtils.showToastInContext(mActivity, endMsg);
        // chatStatus must be 3 before setBottomViewStatus so the ended view is chosen. Copying it
        // into chat makes later event handlers that test chat.getStatus() == 3 ignore new sends.
        chatStatus = 3;
        // 结束相关数据处理
        setBottomViewStatus();
        chat.setStatus(chatStatus);
        selectionEnd();
    }

    private void confirmOrder() {
        // Only for a type 1 chat that is not ended and not yet confirmed. The request is sent
        // without a result handler.
        if (chat != null && chat.getType() == 1 && chat.getStatus() != 3 && chat.getIsConfirmOrder() == 0) {
            ApiRequest<String> request = new StringApiRequest(this, ApiUrls.chatConfirmChat);
            request.put("chatId", chat.getChatId());
            request.exe();
        }
    }

    private void getAllImageMessage() {
        // imageIsReady stays false until the query finishes, so openImage meanwhile shows a single
        // image without paging. The DAO query runs off the main thread.
        imageIsReady = false;
        new AsyncTask<Void, Void, List<ImageInfo>>() {
            @Override
            protected List<ImageInfo> doInBackground(Void... params) {
                List<ImageInfo> imagePathList = consultModule.getConsultDaoService().findAllImagesByPatientId(patientId);
                return imagePathList;
            }

            @Override
            protected void onPostExecute(List<ImageInfo> imageInfos) {
                super.onPostExecute(imageInfos);
                imageIsReady = true;
                images = imageInfos;
            }
        }.execute();

    }
    private boolean getCallPhoneStatus() {
        // The stored value is a long read as an int. 1 allows calls only in type 1 chats, 2 only
        // in type 2 chats, 3 in both, and any other value in neither. For example, value 2 in a
        // type 1 chat returns false.
        int callStatus = (int) bizUpdateTimeDaoHelper.findTimeById("canCallPhone");
        if (callStatus == 1) {
            return chatType == 1;
        } else if (callStatus == 2) {
            return chatType == 2;
        } else if (callStatus == 3) {
            return true;
        }
        return false;
    }

    private void getChatTip() {
        // On success the adapter gets the goods title format and the goods button is refreshed.
        // Errors leave tipConfig null.
        consultModule.getConsultCmdService().getChatTipConfig(new ErrorCallback<TipConfig>() {
            @Override
            public void onError(Throwable error, TipConfig result) {
                if (error == null) {
                    tipConfig = result;
                    mAdapter.setGoodsTitleFormat(tipConfig.getGoodsTitleFormat());
                    settGoodsBtn();
                }
            }
        });
    }

    private void getMedicalRecord(final boolean isReadMore) {
        // With isReadMore true, a record that still needs illness details also opens the illness
        // case screen.
        consultModule.getConsultCmdService().getMedicalRecord(chatId, (error, result) -> onMedicalRecordLoaded(isReadMore, error, result));

    }

    private void getPatientInfo(String patientId) {
        patientModule.getPatientService().getPatientDetail(patientId, new Request2.ResultHandler<Patient>() {
            @Override
            public void onComplete(Throwable error, Patient patient) {
                if (error == null) {
                    setPatientInfo(patient);
                }
            }
        });
    }

    private void getPlanTime(boolean toPlan) {
        // With toPlan true the plan screen opens once the plan time arrives. Either way the plan
        // button label is updated.
        patientModule.getPatientCmdService().getPlanTime(patientId, (error, result) -> onPlanTimeLoaded(toPlan, error, result));
    }

    private void onGiftSent(Throwable error, String json) {
        if (error == null) {
            toast("赠送成功");
            // remainLimitCount from the reply is used when it is positive. Otherwise 5 is stored,
            // the amount that addReplyCount requests.
            int remainCount = JsonParseUtils.getInt(json, "remainLimitCount");
            if (remainCount > 0) {
                chat.setRemainLimitCount(remainCount);
            } else {
                chat.setRemainLimitCount(5);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initChat(Bundle savedInstanceState) {
        // Runs inside doInBackground of initContentData.
        voiceDialogController = new VoiceDialogController(this);
        Bundle bundle = null;
        // The ids come from the saved state after a restart, otherwise from the launch extras. A
        // missing bundle would make the getString calls throw.
        if (savedInstanceState == null) {//通过启动intent来恢复
            bundle = getIntent().getExtras();
        } else {
            bundle = savedInstanceState;//通过onSaveInstanceState方法来恢复
        }
        chatId = bundle.getString("chatId");
        patientId = bundle.getString("patientId");
        Logger.info(TAG, "onCreate chatId=" + chatId);
        // The local DAO is tried first. The Parcelable "chat" extra is the fallback, and it is
        // still read from the intent during a restore.
        chat = consultModule.getConsultDaoService().find(chatId);
        if (chat == null) {
            chat = getIntent().getParcelableExtra("chat");

            // A chat handed in through the intent with an empty log has not started yet, which
            // affects readChatDetail and finish.
            if (chat != null && chat.getLog().size() == 0)
                isStartConsult = false;
        }
    }

    private void initContentData(final Bundle savedInstanceState) {
        // Views stay hidden (initView set the root to GONE) until onPostExecute has filled them.
        imageIsReady = false;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Chat lookup and receiver registration run off the main thread. Everything that
                // touches views waits for onPostExecute.
                initChat(savedInstanceState);
                registerBroadCast();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                initData();
                readChatDetail();
                getPlanTime(false);
                getAllImageMessage();
                activityRootView.setVisibility(View.VISIBLE);
            }
        }.execute();

    }

    private void initData() {
        // Nothing is shown if no chat was found. The root view is still made visible afterwards.
        if (chat != null) {
            updateContentData();
            boolean callPhoneStatus = getCallPhoneStatus();
            moreBizListAdapter.updateCallPhone(callPhoneStatus);
            mAdapter.setHasCallPhone(callPhoneStatus);
            // Posts a zero unread event, then asks the unread service to subtract this chat's
            // count. The total it returns is shown beside the back arrow.
            bus.post(new UnreadChangedEvent(0));
            // 进入chat，读取未读数，更新标题栏
            int unreadNums = unreadModule.getUnreadService().updateChatUnread(chat.getUnreadNum());
            titleBarLeftText(unreadNums);
            initViewData();
            // An ended chat keeps the default input layout, since its input bar is hidden anyway.
            if (chatStatus != 3)
                updateEditStatus();
            //chat 处理中状态，并且消息条数为0时
            if (chatType == 2 && chatStatus != 3 && chat.getLog().size() == 0) {
                isStartConsult = false;
                if (!TextUtils.isEmpty(chat.getQuickReply())) {
                    setEditText(chat.getQuickReply());
                    // After 500 ms the input box is scrolled back to its first line, once the
                    // selected text has been laid out.
                    mChatHandler.postDelayed(this::scrollInputToTop, 500);
                }
                if (mAdapter.getCount() == 0) {
                    onRefresh();
                }
            }
        }
    }

    private void initListener() {
        tv_btn_recipe.setOnClickListener(mOnClickListener);
        tv_btn_diagnose.setOnClickListener(mOnClickListener);
        openAlbumManager.setListener(this);
        activityRootView.setOnkbdStateListener(this::onKeyboardStateChanged);
        // Touching the list closes the attach panel and keyboard. Returning false lets the list
        // still scroll.
        msgListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                closeMoreView();

                return false;
            }
        });

        msgEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                changeSendViewStatus();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Drafts are kept per patient id. Blank text deletes the draft, and other text is
                // saved only once the chat has at least one logged message.
                if (StringUtils.isBlankOrNullText(s)) {
                    consultModule.getDraftDaoService().delByBizId(patientId);
                } else {
                    if (chat != null && chat.getLog() != null && chat.getLog().size() > 0) {
                        Draft draft = new Draft();
                        draft.setBizId(patientId);
                        draft.setText(s.toString());
                        consultModule.getDraftDaoService().save(draft);
                    }
                }
            }
        });
        msgEt.setOnFocusChangeListener((v, hasFocus) -> onInputFocusChanged(v, hasFocus));
        msgEt.setOnTouchListener((v, event) -> onInputTouched(v, event));
        ChatActionClickListener clickListener = new ChatActionClickListener();
        voiceMsgImageView.setOnClickListener(clickListener);
        plusSendImageView.setOnClickListener(clickListener);
        send.setOnClickListener(clickListener);
        voiceMsgTv.setOnTouchListener((v, event) -> onVoiceTouch(v, event));
    }

    private void initMark() {
        // Both rate labels start hidden and appear only when the account config has a non-empty
        // rate text.
        tv_mark_goods.setVisibility(View.GONE);
        tv_mark_recipe.setVisibility(View.GONE);
        AccountConfig accountConfig = meService.getAccountConfig();
        if (!TextUtils.isEmpty(accountConfig.getGoodsRate())) {
            tv_mark_goods.setVisibility(View.VISIBLE);
            tv_mark_goods.setText(accountConfig.getGoodsRate());
        }
        if (!TextUtils.isEmpty(accountConfig.getChatPreRate())) {
            tv_mark_recipe.setVisibility(View.VISIBLE);
            tv_mark_recipe.setText(accountConfig.getChatPreRate());
        }
    }

    private void initMoreData() {
        // Each item carries a function code, and the click switch below dispatches on that code.
        // closeMoreView runs after every item.
        List<BizItem> items = new ArrayList<>();
        items.add(new BizItem(getString(R.string.album), R.drawable.album_pic, "album"));
        items.add(new BizItem(getString(R.string.take_picture), R.drawable.camera_pic, "cam"));
        items.add(new BizItem(getString(R.string.fast_replay), R.drawable.quick_reply, "repay"));
        items.add(new BizItem(getString(R.string.end_inquiry), R.drawable.over, "over"));
        items.add(new BizItem(getString(R.string.health), R.drawable.more_icon_health, "health"));
        items.add(new BizItem(getString(R.string.follow_plan), R.drawable.add_plan, "plan"));
        items.add(new BizItem(getString(R.string.article), R.drawable.biz_icon_article, "article"));
        moreBizListAdapter.updateData(items);
        moreBizListAdapter.setOnItemClickListener(new com.superrecycleview.superlibrary.adapter.SuperBaseAdapter.OnItemClickListener<BizItem>() {
            @Override
            public void onItemClick(View view, BizItem data, int position) {
                Logger.warn(TAG, "item:" + data.getFuncCode());
                EventTracker.trackChatOpenMoreBiz(chat, data.getFuncCode());
                switch (data.getFuncCode()) {
                    case "cam":
                        openAlbumManager.showCameraMenu();
                        break;
                    case "album":
                        openAlbumManager.showPickMenu();
                        break;
                    case "call":
                        // Besides opening the call dialog, the red dot is cleared and
                        // CALL_GUIDE_RED is saved as done, so the dot stays off.
                        showChangeMobileDialog();
                        data.setShowRed(false);
                        bizUpdateTimeDaoHelper.saveBizIsDone("CALL_GUIDE_RED");
                        moreBizListAdapter.notifyDataSetChanged();
                        break;
                    case "repay":
                        showFastReplyDialog();
                        break;
                    case "over":
                        endInquiry();
                        break;
                    case "health":
                        toHealth();
                        break;
                    case "plan":
                        onClickPlan();
                        break;
                    case "article":
                        ((ArticleService) RouterManager.getInstance().getByPath("/article/service")).startArticle(true);
                        break;
                }
                closeMoreView();
            }
        });
    }

    private void initMoreView() {
        moreBizListAdapter = new MoreBizListAdapter(this);
        // A 4-column grid with pull-to-refresh and load-more both turned off.
        rv_more.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rv_more.setRefreshEnabled(false);
        rv_more.setLoadMoreEnabled(false);
        rv_more.setAdapter(moreBizListAdapter);
        initMoreData();
    }

    private void initView() {
        // A value of 1 switches the screen to drug suggestion mode. For example, 1 gives isRx
        // false, so the button reads "用药建议".
        int type = meService.getAccountConfig().getDrugSuggestServiceEnable();
        isRx = type == 1 ? false : true;
        rxText = isRx ? "处方" : "用药建议";
        tv_btn_recipe.setText(isRx ? "开处方" : "用药建议");

        // All business bars start hidden. setBottomViewStatus and settGoodsBtn show them once the
        // chat status and tip config are known.
        tv_btn_goods.setVisibility(View.GONE);
        ll_diagnose.setVisibility(View.GONE);
        ll_sub_view.setVisibility(View.GONE);
        ll_recipe.setVisibility(View.GONE);
        findById(R.id.ll_biz_banner).setVisibility(View.GONE);
        openAlbumManager = new ImagePickerHelper(this);
        // The permission helper comes from the picker, so album and camera grants and the record
        // grant (code 3) all reach permissionCb.
        permissionHelper = openAlbumManager.getPickerMenu();
        permissionHelper.setCallback(permissionCb);
        edit_ll = findById(R.id.edit_ll);
        titleBar.setTitleActionListener(this);

        msgListView = (XListView) findViewById(R.id.chatListView);
        msgListView.setPullLoadEnable(false);
        msgListView.setXListViewListener(this);
        attachContainer = (LinearLayout) findViewById(R.id.attach_Container_ll);
        attachContainer.setVisibility(View.GONE);
        voiceMsgImageView = (ImageView) findViewById(R.id.voice_msg_change_iv);
        plusSendImageView = (ImageView) findViewById(R.id.iv_plus_other);
        send = findViewById(R.id.send_btn);
        msgEt = (EditText) findViewById(R.id.msg_et);
        voiceMsgTv = (TextView) findViewById(R.id.voice_msg_tv);
        inputContainer = findViewById(R.id.chatInputContainer);
        activityRootView = (KeyboardLayout) findViewById(R.id.activityRoot);

        player = new MediaPlayer();
        // The adapter's resend action goes to sendChatMessage with the row's progress bar and
        // resend icon. New messages use sendChatMessageOne instead.
        mAdapter = new ChatMsgAdapter(defaultCallback, player, new SendMsg() {
            @Override
            public void sendMessage(ProgressBar progressBar, ImageView resendImageView, Message msg, int type) {
                sendChatMessage(progressBar, resendImageView, msg);
            }
        }, mChatHandler);
        msgListView.setAdapter(mAdapter);
        activityRootView.setVisibility(View.GONE);
        initMoreView();
    }

    private void initViewData() {
        // Runs only on the first initData, so a later chat swap does not reload the draft or add
        // text twice.
        if (isInit) {
            return;
        }
        patientName = chat.getName();
        patientId = chat.getPid();
        mAdapter.setPatientIconUrl(chat.getIcon());
        // A saved draft is restored with the cursor at its end.
        Draft draft = consultModule.getDraftDaoService().findByBizId(patientId);
        if (draft != null && !TextUtils.isEmpty(draft.getText())) {
            msgEt.setText(draft.getText());
            msgEt.setSelection(draft.getText().length());
        }
        // The cached patient is shown at once, and getPatientInfo then refreshes it from the
        // network.
        Patient patient = patientModule.getPatientDaoService().find(patientId);
        if (patient != null) {
            setPatientInfo(patient);
        }
        titleBar.setBackTitle(patientName);
        titleBar.setRightContent(R.drawable.patient_info_icon, "");
        getPatientInfo(patientId);
        confirmOrder();
        getMedicalRecord(false);
        getChatTip();
        initMark();
        isInit = true;
    }

    private void onEndInquiryConfirmed(DialogInterface dlg, int which) {
        // Any button other than BUTTON_NEGATIVE cancels.
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            return;
        }
        // Only consultation chats reload the medical record before the status change.
        if (chatType == 1) {
            getMedicalRecord(false);
        }
        modifyInquiryStatus();
        EventTracker.trackChatEndClick(chat);
    }

    private void modifyInquiryStatus() {
        // Asks the server to set the chat to "over". The progress bar stays until
        // onInquiryModified runs.
        startProgressBar(getString(R.string.wait_time));
        consultModule.getConsultCmdService().modifyInquiryStatus(chatId, "over", (error, result) -> onInquiryModified(error, result));
    }

    private void onInquiryModified(Throwable error, String result) {
        // Local closing happens only after the server agrees. The progress bar closes on both
        // outcomes.
        if (error == null) {
            closeChat();
            readChatDetail();
            getMedicalRecord(false);
            attachContainer.setVisibility(View.GONE);
            plusSendImageView.setImageResource(R.drawable.add_pic);
        }
        closeProgressBar();
    }

    /**
     * 对于指定的图片消息，打开图片查看器，如果该患者的所有图片已经加载，那么允许对图片进行前后翻页
     * @param mMsg 指定的图片消息
     */
    private void openImage(Message mMsg) {
        // Built with the same four fields sendMessage uses when adding to images, so findIndex can
        // match the message in the list.
        ImageInfo imageInfo = new ImageInfo(mMsg.getBodys(), mMsg.getBody(), mMsg.getPath(), "");
        if (imageIsReady) {
            int index = ShowImageDialog.findIndex(imageInfo, images);
            // Paging is possible only when the loaded list contains this image; otherwise the
            // single image is shown. "Add to sick" is allowed only in type 1 chats.
            if (index != -1) {
                ShowImageDialog showImageDialog = new ShowImageDialog(this, images);
                showImageDialog.setAllowAddToSick(chatType == 1 ? true : false);
                showImageDialog.setSelectIndex(index);
                showImageDialog.show();
            } else {
                ShowImageDialog showImageDialog = new ShowImageDialog(this, imageInfo);
                showImageDialog.setAllowAddToSick(chatType == 1 ? true : false);
                showImageDialog.show();
            }

        } else {
            new ShowImageDialog(this, imageInfo).show();
        }
    }

    private void onFastReplySelected(Object obj) {
        // The chosen reply is put in the box fully selected. In voice mode the screen switches to
        // text mode and toggles the keyboard.
        setEditText(obj.toString());
        if (!isEditMode) {
            voiceMsgChange();
        }
    }

    private void onFileUploadedForSend(Message msg, ProgressBar sendProgress, ImageView resendImageView, Throwable error, FileInfo fileInfo) {
        // Resend path. The body sent is the upload save name. Voice messages send the clip length,
        // and image messages store the uploaded URLs.
        if (error == null) {
            int voiceLength = 0;
            if (msg.getType() == 3) {
                voiceLength = VoiceRecorder.getVoiceDuration(msg.getPath());
            } else if (msg.getType() == 2) {
                msg.setBody(fileInfo.getUrlOrigin());
                msg.setBodys(fileInfo.getUrl());
            }
            sendMessage(sendProgress, resendImageView, fileInfo.getSaveName(), msg, voiceLength);
        } else {
            // Upload failure: the spinner is hidden, the resend icon shown and the message marked
            // failed (status 3).
            sendProgress.setVisibility(View.GONE);
            resendImageView.setVisibility(View.VISIBLE);
            msg.setSendStatus(3);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void onFileUploadedOne(Message mMsg, Throwable error, FileInfo fileInfo) {
        // First-send path. The save name is kept in the note, which sendMessageOne sends for image
        // and voice messages.
        if (error == null) {
            if (mMsg.getType() == 2) {
                mMsg.setBody(fileInfo.getUrlOrigin());
                mMsg.setBodys(fileInfo.getUrl());
            }
            mMsg.setNote(fileInfo.getSaveName());
            sendMessageOne(mMsg);
        } else {
            mMsg.setSendStatus(3);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void onFollowChatStarted(Throwable error, Chat chat) {
        if (error == null) {
            // The new follow-up chat replaces the current one and initData runs again.
            // initViewData is skipped because isInit is already set.
            this.chat = chat;
            chat.setName(patientName);
            initData();
        }
    }

    /**
     * Any state other than KEYBOARD_STATE_SHOW is treated as keyboard closed.
     */
    private void onKeyboardStateChanged(int state) {
        Logger.warn(TAG, "STATE:" + state);
        // On the first show after being closed, the list scrolls to the bottom. Showing the
        // keyboard in voice mode switches back to text mode.
        if (state == KeyboardLayout.KEYBOARD_STATE_SHOW) {
            //键盘打开
            if (!keyboardIsOpen) {
                keyboardIsOpen = true;
                selectionEnd();
            }
            if (!isEditMode) {
                voiceMsgChange();
            }
            updateEditStatus();
        } else {
            keyboardIsOpen = false;
            updateEditStatus();
            // After 50 ms, which gives the layout time to shrink back, the attach panel is shown
            // if openMore asked for it while the keyboard was up.
            mChatHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isOpenMore) {// 延迟打开更多内容
                        attachContainer.setVisibility(View.VISIBLE);
                        plusSendImageView.setImageResource(R.drawable.add_pic_open);
                        isOpenMore = false;
                        selectionEnd();
                    }
                }
            }, 50);
        }
    }

    private void onMedicalRecordLoaded(boolean isReadMore, Throwable error, MedicalRecord medicalRecord) {
        if (error == null) {
            Logger.warn(TAG, medicalRecord.toString());
            // isNeedAdd 1 sets the flag; any other value clears it.
            if (medicalRecord.getIsNeedAdd() == 1) {
                isNeedAddIllness = true;
            } else {
                isNeedAddIllness = false;
            }
            mAdapter.setIsNeedAddIllness(isNeedAddIllness);
            if (isNeedAddIllness && isReadMore) {
                consultModule.getConsultService().startIllnessCase(chatId);
            }
        }
    }

    private void onMoreMsgLoaded(Throwable error, List<Chat> result) {
        // The refresh spinner stops and isLoadMore resets whether or not the request failed.
        msgListView.stopRefresh();
        if (error == null) {
            int addSize = 0;
            // Older chats are inserted at the top, and lastMt moves to each one. addSize counts
            // the inserted messages so the selection stays on the message that was at the top
            // before. For example, chats of 3 and 4 messages give setSelection(7).
            for (Chat data : result) {
                if (data != null && data.getLog() != null && data.getLog().size() > 0) {
                    lastMt = data.getMt();
                    mAdapter.addMsgInHeader(data);
                    addSize += data.getLog().size();
                }
            }
            msgListView.setSelection(addSize);
            // The image list is reloaded so that viewer paging includes the older images.
            getAllImageMessage();
        }
        isLoadMore = false;
    }

    private void onPlanTimeLoaded(boolean toPlan, Throwable error, PlanTime planTime) {
        if (error == null) {
            if (toPlan) {
                planService.toPlan(planTime.getPlanId(), planTime.getTaskTime(), patientId);
            }
            // A plan exists when taskTime is positive and planId is non-empty. This switches the
            // label between viewing and creating a plan.
            if (planTime.getTaskTime() > 0 && !TextUtils.isEmpty(planTime.getPlanId())) {
                btn_plan.setText("查看随访计划");
            } else {
                btn_plan.setText("制定随访计划");
            }
        }
    }

    private boolean onVoiceTouch(View v, MotionEvent event) {
        Logger.warnDefault("motionEvent.getAction()：" + event.getAction());
        // Every event is consumed (returns true) so the button keeps receiving the whole gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                updateVoiceBtToStartRecord();
                isHoldUp = false;
                isCancel = false;
                // Recording does not start here. It starts in permissionCb code 3 once the
                // permission is granted.
                permissionHelper.requestPermission(3);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isHoldUp = true;
                updateVoiceBtToEndRecord();
                stopRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                // A negative y means the finger moved above the button's top edge, which arms
                // cancelling. Moving back down clears it.
                if (event.getY() < 0) {
                    // 取消录音
                    isCancel = true;
                    voiceDialogController.switchToReleaseState();
                } else {
                    isCancel = false;
                    voiceDialogController.switchToRecordState();
                }
                break;
        }
        return true;
    }

    private void onVoiceRecordStopped() {
        addVoiceFileToAdapter();
    }

    private Message addMessageToAdapter(int type, String content, int len) {
        Message msg = new Message(chatId, chatType);
        msg.setLen(len);
        // Types 2 and 3 (image and voice) carry a local file path to upload. Any other type
        // carries the text as the body.
        if (type == 2 || type == 3) {
            msg.setPath(content);
        } else {
            msg.setBody(content);
        }
        msg.setType(type);
        return addMessageToAdapter(msg);
    }

    private void addReplyCount() {
        // Asks the server to add 5 replies to this chat. onGiftSent then updates the remaining
        // count.
        consultModule.getConsultCmdService().addReplyCount(chatId, 5, (error, data) -> onGiftSent(error, data));
    }

    private void addVoiceFileToAdapter() {
        // A cancelled clip is dropped. Clips with a duration below 2 are rejected with a toast. A
        // missing file is reported as a missing permission.
        if (!isCancel) {
            File file = new File(RecordManager.getInstance().getRecordPath());
            if (file.exists()) {
                int length = VoiceRecorder.getVoiceDuration(file.getAbsolutePath());
                if (length < 2) {
                    toast(R.string.error_voice_short);
                } else {
                    addMessageToAdapter(3, file.getAbsolutePath(), length);
                }
            } else {
                // 通知用户没有权限
                ToastUtils.showResourceToast(R.string.not_has_sec_permission);
            }
        }
        isCancel = false;
    }

    /**
     * 方法说明: 改变发送按钮显示范围
     */
    private void changeSendViewStatus() {
        // The plus button and the send button replace each other, depending on whether the text is
        // empty by StringUtils.isBlankOrNullText.
        if (StringUtils.isBlankOrNullText(msgEt.getText().toString())) {
            plusSendImageView.setVisibility(View.VISIBLE);
            send.setVisibility(View.GONE);
        } else {
            plusSendImageView.setVisibility(View.GONE);
            send.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 方法说明: 关闭更多内容栏
     */
    public void closeMoreView() {
        // Hides both the keyboard and the panel, and makes the input focusable again after voice
        // mode turned focus off.
        hideInputMethod();
        plusSendImageView.setImageResource(R.drawable.add_pic);
        msgEt.setFocusable(true);
        msgEt.setFocusableInTouchMode(true);
        attachContainer.setVisibility(View.GONE);
    }

    private void checkSignature() {
        // The same type mapping as checkRecipe's template: 8 for chat type 2, 4 otherwise.
        int type = chatType == 2 ? 8 : 4;
        signatureService.getCertificationStatus(type, (error, result) -> onCertificationStatus(error, result));
    }

    @Override
    public void doTitleAction(View v, TitleBar.TitleAction titleAction) {
        switch (titleAction) {
            case LEFT:
                onBackPressed();
                break;
            case RIGHT:
                openPatientInfoActivity();
                break;
        }
    }

    public void endInquiry() {
        // The end dialog names the chat kind from chatType. The confirmation continues in
        // onEndInquiryConfirmed.
        String typeName = chatType == 1 ? "咨询" : "随访";
        String message = getString(R.string.end_inquiry_msg, typeName);
        GlobalDialogUtils.createTwoBtnDialog(mActivity, getString(R.string.end_inquiry), message, "取消", "确认",
                (dialog, which) -> onEndInquiryConfirmed(dialog, which));
    }

    /**
     * 当结束当前窗口时
     */
    @Override
    public void finish() {
        hideInputMethod();
        // A follow-up chat that was never started is deleted on the server before the screen
        // closes.
        if (chat != null && chat.getType() == 2 && !isStartConsult) {
            consultModule.getConsultCmdService().deleteInvalidFlup(chatId);
        }
        super.finish();
    }

    @Override
    public void getCameraImageSuccess(final Uri uri) {
        sendImageFromUri(uri);
        Logger.warn(TAG, "images:" + uri);
    }

    @Override
    public void getImageListSuccess(List<String> list) {
        Logger.warn(TAG, "images:" + list);
        // Only the first picked path is sent.
        if (list.size() > 0) {
            String imagePath = list.get(0);
            sendImageFromUri(Uri.fromFile(new File(imagePath)));
        }
    }

    public void loadMoreMsg() {
        // 加载当前会话更多消息内容
        consultModule.getConsultCmdService().getMoreChat(lastMt, patientId, (error, result) -> onMoreMsgLoaded(error, result));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        openAlbumManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open attach panel, and only a second back leaves the screen.
        if (attachContainer.getVisibility() == View.VISIBLE) {
            attachContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.btn_plan)
    void onClickPlan() {
        // 跳转到随访计划
        getPlanTime(true);

    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // initView must come first: initContentData's onPostExecute and initListener both use the
        // views and adapter it creates.
        customSetContentView(R.layout.chat_activity, R.color.chat_bg_color);
        initView();
        initContentData(arg0);
        initListener();
    }

    @Override
    protected void onDestroy() {
        /* 注销广播 */
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        if (illnessReceive != null) {
            lbm.unregisterReceiver(illnessReceive);
            illnessReceive = null;
        }
        if (finishReceiver != null) {
            lbm.unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }
        stopPlayer();
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The screen is kept on only while resumed (onResume adds the flag).
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideInputMethod();
        Logger.warn(TAG, "onPause");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlanStatusChangeEvent(PlanStatusChangedEvent selection) {
        getPlanTime(false);
    }

    /**
     * Only a chat for the same patient with a larger mt replaces the current one, and the first
     * match wins. Anything else, including an event that arrives before chat is loaded, just
     * refreshes the unread count in the title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessageEvent(ChatListUpdatedEvent holder) {
        // 接收最新的消息
        List<Chat> chatList = holder.getChats();
        if (chatList == null || chatList.size() <= 0) {
            return;
        }
        Chat tmpChat = null;
        for (Chat chatTmp : chatList) {
            if (this.chat != null && chatTmp.getPid().equals(this.chat.getPid()) && chatTmp.getMt() > this.chat.getMt()) {
                tmpChat = chatTmp;
                break;
            }
        }
        if (tmpChat != null) {
            this.chat = tmpChat;
            updateContentData();
            readChatDetail();
            getAllImageMessage();
        } else {
            // When nothing newer exists for this patient, only the unread total in the title is
            // refreshed.
            int unreadNums = unreadModule.getUnreadService().getChatUnread();
            titleBarLeftText(unreadNums);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh loads older history. A request already in flight makes this a no-op.
        if (isLoadMore) {
            return;
        }
        isLoadMore = true;
        loadMoreMsg();
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * 权限授权的结果
     *
     * @param requestCode 请求码
     * @param permissions 请求权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.handleResult(requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Both overloads save the two ids that initChat reads back from savedInstanceState.
        outState.putString("chatId", chatId);
        outState.putString("patientId", patientId);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("chatId", chatId);
        outState.putString("patientId", patientId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Only chat type 1 paths are sent, and the path is taken as a local image path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendImageEvent(SendImageEvent holder) {
        // Nothing is added when no chat is loaded or it has ended.
        if (chat == null || chat.getStatus() == 3) {
            return;
        }
        if (holder.chatType == 1) {
            addMessageToAdapter(2, holder.path, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMessageEvent(SendMessageEvent messageEvent) {
        if (chat == null || chat.getStatus() == 3) {
            return;
        }
        // Codes 4 and 8 with extra set only refresh the chat list. Without extra, the body becomes
        // a new message with the title as note, and type 6 also stores the body as suggestId.
        if (messageEvent.code == 4 || messageEvent.code == 8) {
            if (messageEvent.extra != null) {
                consultModule.getConsultCmdService().updateChatList(null);
            } else {
                Message msg = addMessageToAdapter(messageEvent.getType(), messageEvent.body, 0);
                if (msg.getType() == 6){
                    msg.setExtParam("suggestId",messageEvent.body);
                }
                msg.setNote(messageEvent.title);
            }
        } else if (messageEvent.getType() == 9) {
            Message msg = addMessageToAdapter(messageEvent.getType(), messageEvent.body, 0);
            msg.setExtParam("articleId", messageEvent.body);
            msg.setExtParam("articleTitle", messageEvent.title);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPlayer();
        // A recording still running when the screen stops is ended as if the finger lifted, so the
        // clip is kept unless it was cancelled.
        if (isRecord) {
            isHoldUp = true;
            updateVoiceBtToEndRecord();
            stopRecord();
        }
        Logger.warn(TAG, "onStop");
    }

    public void sendFileMessage(final ProgressBar sendProgress, final ImageView resendImageView, final Message msg) {
        // Resend path: the file is uploaded, then onFileUploadedForSend sends the message or marks
        // it failed.
        commonCmdService.upLoad(msg.getPath(), msg.getUploadType(), (error, result) -> onFileUploadedForSend(msg, sendProgress, resendImageView, error, result));
    }

    public void sendFileMessageOne(final Message mMsg) {
        commonCmdService.upLoad(mMsg.getPath(), mMsg.getUploadType(), (error, result) -> onFileUploadedOne(mMsg, error, result));
    }

    @OnClick(R.id.btn_follow)
    void startFollow() {
        // 发起随访
        consultModule.getConsultService().startFollow(patientId, this, (error, result) -> onFollowChatStarted(error, result));
    }

    public void stopRecord() {
        updateVoiceBtToEndRecord();
        // The isRecord check keeps a second call from stopping the recorder twice. The file is
        // read 500 ms after stopping, in onVoiceRecordStopped.
        if (isRecord) {
            isRecord = false;
            RecordManager.getInstance().stopRecording();
            mChatHandler.postDelayed(this::onVoiceRecordStopped, 500);
        }
    }

    public void titleBarLeftText(int unreadNums) {
        // The unread count is formatted in parentheses beside the back arrow.
        String strUnreadNums = AppUtils.formatCountInParens(unreadNums);
        titleBar.setLeftContent(R.drawable.back_icon, strUnreadNums);
    }

    void toHealth() {
        patientModule.getPatientService().startHealthRecord(patientId);
    }

    public void voiceMsgChange() {
        voiceMsgChange(true);
    }

    private void registerBroadCast() {
        // Called from the background thread in initContentData. onDestroy unregisters the same two
        // receivers.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        lbm.registerReceiver(illnessReceive, new IntentFilter(BusConfig.ILLNESS_UPDATE));
        lbm.registerReceiver(finishReceiver, new IntentFilter(BusConfig.CHAT_FINISH));
    }

    private void requestCall(String phone) {
        startProgressBar();
        // Called with an empty phone from the call dialog. The number to dial comes back in
        // "mobile", and a CountHolder event is posted 1 s after dialling starts.
        new CallUserCmd(mActivity, chatId, phone).exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                closeProgressBar();
                if (error == null) {
                    String call = JsonParseUtils.getString(result, "mobile");
                    commonService.callPhone(call, mActivity);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bus.post(new CountHolder());
                        }
                    }, 1000);
                }
            }
        });
    }

    private void selectionEnd(int delay) {
        Logger.warn(TAG, "selectionEnd:" + delay);
        // Posted to the list view so it runs after pending layout. Selecting getCount() scrolls
        // past the last row.
        msgListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 更新之后，需要定位到底部
                msgListView.setSelection(mAdapter.getCount());
            }
        }, delay);
    }

    private void selectionEnd() {
        selectionEnd(0);
    }

    private void sendChatMessage(final ProgressBar sendProgress, final ImageView resendImageView, final Message msg) {
        // Resend from the adapter: images and voice are uploaded first, and text goes straight to
        // sendMessage.
        if (msg.getType() == 3 || msg.getType() == 2) { // 发送的是图片类型或者语言类型
            sendFileMessage(sendProgress, resendImageView, msg);
        } else {
            sendMessage(sendProgress, resendImageView, msg.getBody(), msg, 0);
        }
    }

    private void sendChatMessageOne(final Message mMsg) {
        if (mMsg.getType() == 3 || mMsg.getType() == 2) { // 发送的是图片类型或者语言类型
            sendFileMessageOne(mMsg);
        } else {
            sendMessageOne(mMsg);
        }
    }

    private void sendImageFromUri(Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            // The image is prepared with the size argument 1080 before sending. Any exception is
            // printed and nothing is sent.
            Uri compressedImage = ImageUtils.prepareUploadImage(mActivity, uri, 1080);
            if (compressedImage != null) {
                String path = ImageUtils.getRealFilePath(mActivity, compressedImage);
                addMessageToAdapter(2, path, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendMessage(final ProgressBar sendProgress, final ImageView resendImageView, String chatBody, final Message msg, final int len) {
        // onStatus is the failure path: the message is marked failed and the resend icon shown.
        // Status 400 means the chat had already ended on the server.
        consultModule.getConsultCmdService().sendMsg(chatId, chatBody, msg.getType(), len, new StatusCallback<List<Long>>() {
            @Override
            public void onStatus(int status, String error) {
                msg.setSendStatus(3);
                resendImageView.setVisibility(View.VISIBLE);
                if (status == 400) {
                    // 该对话状态已经为完成状态，需要进行处理
                    closeChat();
                }
            }

            @Override
            public void onError(Throwable error, List<Long> result) {
                sendProgress.setVisibility(View.GONE);
                if (error == null) {
                    // result[0] is the message creation time and result[1] the new chat status.
                    // Status 3 closes the chat; any other status re-reads the chat detail.
                    long millis = result.get(0);
                    chatStatus = result.get(1).intValue();
                    chat.setStatus(chatStatus);
                    msg.setSendStatus(2);
                    msg.setCt(millis);
                    // The voice length is set again here because this resend path takes it from
                    // the uploaded file.
                    msg.setLen(len); // 设置语音留言的长度
                    chat.addMessage(msg); // 消息添加到最后一个
                    if (msg.getType() == 2) {
                        images.add(new ImageInfo(msg.getBodys(), msg.getBody(), msg.getPath(), ""));
                    }
                    if (chatStatus == 3) {
                        closeChat();
                    } else {
                        readChatDetail();
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void sendMessageOne(final Message msg) {
        String content = msg.getBody();
        // For image and voice messages the note (the upload save name) is sent instead of the
        // local path in the body.
        if (msg.getType() == 3 || msg.getType() == 2) {
            content = msg.getNote();
        }
        consultModule.getConsultCmdService().sendMsg(chatId, content, msg.getType(), msg.getLen(), new StatusCallback<List<Long>>() {
            @Override
            public void onStatus(int status, String error) {
                if (status == 400) {
                    // 该对话状态已经为完成状态，需要进行处理
                    closeChat();
                }
            }

            @Override
            public void onError(Throwable error, List<Long> result) {
                if (error == null) {
                    long millis = result.get(0);
                    chatStatus = result.get(1).intValue();
                    chat.setStatus(chatStatus);
                    msg.setSendStatus(2);
                    msg.setCt(millis);
                    chat.addMessage(msg); // 消息添加到最后一个
                    if (msg.getType() == 2) {
                        images.add(new ImageInfo(msg.getBodys(), msg.getBody(), msg.getPath(), ""));
                    }
                    if (chatStatus == 3) {
                        closeChat();
                    } else {
                        readChatDetail();
                    }
                    // Posts a CountHolder event after each successful first send. A failure marks
                    // the message 3, and the adapter redraws either way.
                    bus.post(new CountHolder());
                } else {
                    msg.setSendStatus(3);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setBottomViewStatus() {
        // An ended chat shows the sub view in place of the input and business bars. An open chat
        // shows the input, recipe and diagnose bars and re-checks the goods button.
        if (chatStatus == 3) {
            ll_sub_view.setVisibility(View.VISIBLE);
            inputContainer.setVisibility(View.GONE);
            ll_diagnose.setVisibility(View.GONE);
        } else {
            ll_recipe.setVisibility(View.VISIBLE);
            settGoodsBtn();
            ll_diagnose.setVisibility(View.VISIBLE);
            ll_sub_view.setVisibility(View.GONE);
            inputContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setEditText(String text) {
        // Empty text leaves the box unchanged. Selecting all makes the first keystroke replace the
        // filled-in text.
        if (!TextUtils.isEmpty(text)) {
            msgEt.setText(text);
            msgEt.selectAll();
        }
    }

    private void setPatientInfo(Patient patient) {
        // A blank name keeps the current name. The icon and pay user type are applied in every
        // case.
        if (!TextUtils.isEmpty(patient.getName())) {
            patientName = patient.getName();
            titleBar.setTitle(patient.getName());
            chat.setName(patient.getName());
        }
        mAdapter.setPatientIconUrl(patient.getIcon());
        mAdapter.setPayUserType(patient.getPayUserType());
    }

    private void settGoodsBtn() {
        // Shown only when the tip config has both a service URL and a title.
        if (tipConfig != null && !TextUtils.isEmpty(tipConfig.getServiceUrl()) && !TextUtils.isEmpty(tipConfig.getTitle())) {
            tv_btn_goods.setVisibility(View.VISIBLE);
            tv_btn_goods.setText(tipConfig.getTitle());
            tv_btn_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.trackChatOpenMoreBiz(chat, "4");
                    // The service chat opens in online mode only while this chat has not ended.
                    boolean isOnLine = chatStatus != 3;
                    AppUtils.openChat(mActivity, tipConfig.getServiceUrl(), isOnLine, 1);
                }
            });
        }
    }

    /**
     * 电话的触发按钮
     */
    private void showChangeMobileDialog() {
        GlobalDialogUtils.createTwoBtnDialog(mActivity, "号码会隐藏保护", "你的真实手机号对方不可见", "取消", "拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The call is requested only on BUTTON_NEGATIVE, but the tracking below records
                // the choice for either button together with the stored call status.
                boolean isOpen = which == DialogInterface.BUTTON_NEGATIVE;
                if (isOpen) {
                    requestCall("");
                }
                long callStatus = bizUpdateTimeDaoHelper.findTimeById("canCallPhone");
                EventTracker.trackChatCallDialogClick(chat, (int) callStatus, isOpen);
            }
        });
    }

    private void showFastReplyDialog() {
        FastReplyDialogFragment fastReplyDialogFragment = FastReplyDialogFragment.getInstance();
        fastReplyDialogFragment.setCallBack(callBack);
        fastReplyDialogFragment.show(getSupportFragmentManager(), FastReplyDialogFragment.TAG);
    }

    private void stopPlayer() {
        // Stopped and reset only while playing, so a prepared but idle player is left alone.
        if (player != null && player.isPlaying()) {
            player.stop();
            player.reset();
        }
    }

    private void updateContentData() {
        // Copies status, id, cursor and type from chat, reloads the list, and scrolls to the
        // bottom after 300 ms. The bottom bar is updated even when chat is null.
        if (chat != null) {
            chatStatus = chat.getStatus();
            chatId = chat.getChatId();
            lastMt = chat.getMt();
            chatType = chat.getType();
            mAdapter.changeItems(chat);
            selectionEnd(300);
        }
        setBottomViewStatus();
    }

    private void updateEditStatus() {
        // Type 1 with the keyboard open grows the box to five lines. Closed, it becomes one line.
        // Other chat types keep up to three lines.
        if (chatType == 1) {
            if (keyboardIsOpen) {
                msgEt.setSingleLine(false);
                msgEt.setGravity(Gravity.TOP | Gravity.LEFT);
                msgEt.setHint(R.string.consult_edit_hint_1);
                msgEt.setLines(5);
                msgEt.setMaxLines(5);
                msgEt.setSelection(msgEt.getText().length());
            } else {
                msgEt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                msgEt.setSingleLine(true);
                msgEt.setHint(R.string.consult_edit_hint_2);
            }
        } else {
            msgEt.setMaxLines(3);
            msgEt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            msgEt.setHint(R.string.consult_edit_hint_3);
            msgEt.setSingleLine(false);
        }
    }

    private void updateVoiceBtToEndRecord() {
        voiceDialogController.dismiss();
        voiceMsgTv.setText(R.string.press_on_talk);
    }

    private void updateVoiceBtToStartRecord() {
        voiceMsgTv.setText(R.string.press_off_send);
    }

    private void onInputFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            attachContainer.setVisibility(View.GONE);
            plusSendImageView.setImageResource(R.drawable.add_pic);
        }
    }

    private boolean onInputTouched(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            toReplyConsult();
        }
        return false;
    }

    private void openMore() {
        // Focus moves to the edit container so the text box gives it up before the panel toggles.
        edit_ll.setFocusable(true);
        edit_ll.setFocusableInTouchMode(true);
        edit_ll.requestFocus();
        edit_ll.requestFocusFromTouch();
        // This local shadows the field and records whether the panel was open before the click.
        // That value is what gets tracked.
        boolean isOpenMore = attachContainer.getVisibility() == View.VISIBLE;
        if (isOpenMore) {// 关闭更多内容
            closeMoreView();
        } else {
            hideInputMethod();
            // With the keyboard up the panel must wait, so the field marks it for
            // onKeyboardStateChanged to open after the keyboard hides.
            if (keyboardIsOpen) {
                this.isOpenMore = true;
            } else {
                attachContainer.setVisibility(View.VISIBLE);
                plusSendImageView.setImageResource(R.drawable.add_pic_open);
                selectionEnd();
            }
        }
        EventTracker.trackChatOpenMore(chat, isOpenMore);
    }

    private void openPatientInfoActivity() {
        patientModule.getPatientService().startPatientDetail(patientId, true, false);
    }

    private void scrollInputToTop() {
        msgEt.scrollTo(0, 0);
    }

    /**
     * 功能说明:当前窗口打开的情况下，读取当前会话
     * <ul>
     * 设置当前会话的rt 以及未读数
     * </ul>
     */
    private void readChatDetail() {
        if (chat == null) {
            return;
        }
        // Only a started chat replaces the patient's stored chat row, with the unread count
        // cleared.
        if (isStartConsult) {
            consultModule.getConsultDaoService().deleteChatByPatientId(chat.getChatId(), chat.getPid());
            // 更新chat状态
            chat.setUnreadNum(0);
            chat.setIsUnread(false);
            consultModule.getConsultDaoService().save(chat);
        }
        ApiRequest<String> request = new StringApiRequest(this, ApiUrls.chatCheck);
        request.put("pid", chat.getPid());
        request.put("docid", ConfigDao.getDoctorId());
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                if (error == null) {
                    // A reply rt of 0 is ignored. A non-zero value is stored on chat, in the chat
                    // DAO, and as this patient's read marker with the code "1001".
                    long rt = JsonParseUtils.getLong(result, "rt");
                    Logger.warn(TAG, "rt:" + rt);
                    if (rt != 0) {
                        chat.setRt(rt);
                        consultModule.getConsultDaoService().updateRt(chat.getChatId(), rt);
                        unreadModule.getBizUnreadDaoService().saveRead(patientId, rt, "1001");
                    }
                }
            }
        });
    }

    private void recordAudio() {
        // The finger already lifted before permission was granted, so only a hint is shown and the
        // flag is reset for the next press.
        if (isHoldUp) {
            isHoldUp = false;
            ToastUtils.showResourceToast(R.string.hold_to_record);
        } else {
            mAdapter.stopPlayer();
            long start = System.currentTimeMillis();
            int code = RecordManager.getInstance().startRecord(recorderInfoListener);
            isRecord = true;
            Logger.warn(TAG, "code:" + code);
            long startTime = System.currentTimeMillis() - start;
            Logger.warn(TAG, "startTime:" + startTime);
            // The recording dialog is shown only when startRecord returns 1000 within 500 ms. For
            // example, a start taking 600 ms stops the recording again at once.
            if (code == 1000 && startTime <= 500) {
                voiceDialogController.show();
            } else {
                stopRecord();
            }
        }
    }

    private BroadcastReceiver illnessReceive = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the medical record only when the broadcast's chatId equals the open chat. A
            // missing id falls back to the empty string.
            if (intent != null && intent.getExtras() != null) {
                String newChatId = intent.getExtras().getString("chatId", "");
                Logger.warn(TAG, "BroadcastReceiver: " + newChatId);
                if (newChatId.equals(chatId)) {
                    getMedicalRecord(false);
                }
            }
        }

    };

    private MoreBizListAdapter moreBizListAdapter;
    private ResultCallback callBack = o -> onFastReplySelected(o);

    private Handler mChatHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The message codes: 0 scrolls to the bottom, 1 opens patient info, 5 opens the
            // illness case, 6 opens an image, 7 adds replies, 8 starts the call dialog, 9 opens a
            // suggestion, 10 retries a message, and 11 and 12 track the prescription float, with
            // 12 also opening the recipe.
            switch (msg.what) {
                case 0:
                    selectionEnd();
                    break;
                case 1:
                    openPatientInfoActivity();
                    break;
                case 2:
                    isStartConsult = true;
                    break;
                case 3:
                    int progress = msg.arg1;
                    break;
                case 5:
                    consultModule.getConsultService().startIllnessCase(chatId);
                    break;

                case 6:
                    Message mMsg = (Message) msg.obj;
                    openImage(mMsg);
                    break;
                case 7:
                    addReplyCount();
                    break;
                case 8:
                    EventTracker.trackChatMessageCall(chat);
                    showChangeMobileDialog();
                    break;
                case 9:
                    String suggestId = ((Message) msg.obj).getExtParamFromStr().getSuggestId();
                    consultModule.getConsultService().startSuggestDetail(chatId, suggestId);
                    break;
                case 10:
                    Message mMsgOne = (Message) msg.obj;
                    sendChatMessageOne(mMsgOne);
                    break;
                case 11:
                    EventTracker.trackChatFloatPrescriptionClick(chatId, patientId);
                    break;
                case 12:
                    EventTracker.trackChatFloatPrescriptionClick(chatId, patientId);
                    recipeModule.getRecipeService().startRecipeDetail(msg.obj.toString(), msg.arg1);
                    break;
            }
        }

    };

    private class ChatActionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.voice_msg_change_iv:
                    voiceMsgChange();
                    break;
                case R.id.iv_plus_other:
                    openMore();
                    break;
                case R.id.send_btn:
                    // Empty text is ignored. Otherwise the text is sent as a type 1 message and
                    // the box is cleared, which also deletes the draft.
                    if (TextUtils.isEmpty(msgEt.getText().toString())) {
                        return;
                    }
                    addMessageToAdapter(1, msgEt.getText().toString(), 0);
                    msgEt.setText("");
                    break;
                case R.id.load_more_tv:
                    startProgressBar(getString(R.string.load_now));
                    loadMoreMsg();
                    break;
            }
        }
    }


    public void voiceMsgChange(boolean keyboard) {
        // Switching to voice hides the keyboard and makes the text box unfocusable. Switching back
        // restores focus and toggles the keyboard only when keyboard is true. Both directions
        // close the attach panel.
        if (isEditMode) {// 当前处于编辑状态
            isEditMode = false;
            voiceMsgImageView.setImageResource(R.drawable.keyboard_pic);
            voiceMsgTv.setVisibility(View.VISIBLE);
            edit_ll.setVisibility(View.GONE);
            hideInputMethod();
            plusSendImageView.setVisibility(View.VISIBLE);
            send.setVisibility(View.GONE);
            msgEt.setFocusable(false);
            msgEt.setFocusableInTouchMode(false);
        } else {// 处于语音状态
            isEditMode = true;
            voiceMsgImageView.setImageResource(R.drawable.voice_pic);
            voiceMsgTv.setVisibility(View.GONE);
            edit_ll.setVisibility(View.VISIBLE);
            if (keyboard) {
                KeyboardUtils.toggleSoftInput(mActivity);
            }
            msgEt.setFocusable(true);
            msgEt.setFocusableInTouchMode(true);
            msgEt.requestFocus();
            changeSendViewStatus();
        }
        plusSendImageView.setImageResource(R.drawable.add_pic);
        attachContainer.setVisibility(View.GONE);
    }

    private Message addMessageToAdapter(Message msg) {
        // Send status 1 marks a message as sending. The send callbacks set 2 on success and 3 on
        // failure.
        msg.setSendStatus(1);
        // The message is shown at the end at once and sent right away, and the list scrolls to the
        // bottom after 50 ms. The returned message lets callers add extra params.
        mAdapter.addMsgInEnd(msg, isStartConsult);
        sendChatMessageOne(msg);
        EventTracker.trackSendMsg(chat, msg.getType());
        selectionEnd(50);
        return msg;
    }

    private void toReplyConsult() {
    }

}
