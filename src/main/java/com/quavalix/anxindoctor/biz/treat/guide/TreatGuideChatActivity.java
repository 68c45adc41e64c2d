/*
 * Runs a scripted guide chat in which the doctor practises an online consultation against a stored
 * guide record. showLogFromDb loads the record and its logs off the main thread, then fills the
 * list. Every new message goes through addMessageToAdapter, which saves it, refreshes the list and
 * posts ScrollListEvent. Messages handed to mChatHandler with what 1 go through compress and send
 * steps that, after short delays, append a scripted patient reply. A type 5 log ends the guide
 * through updateToFinish and onTreatFinished. A scheduled executor posts IdleHintCheckEvent, and
 * checkAddHint handles it on the main thread to add one reminder after 30 idle minutes. onCreate
 * must call initIntentData before initView, because the adapter and the injected services are
 * created there.
 */
package com.quavalix.anxindoctor.biz.treat.guide;

import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.Button;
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
import com.quavalix.anxindoctor.biz.banner.BannerEntryManage;
import com.quavalix.anxindoctor.biz.consult.fragment.FastReplyDialogFragment;
import com.quavalix.anxindoctor.biz.treat.adapter.MoreBizListAdapter;
import com.quavalix.anxindoctor.biz.treat.guide.adapter.TreatGuideLogAdapter;
import com.quavalix.anxindoctor.constant.GuideConstants;
import com.quavalix.anxindoctor.event.IdleHintCheckEvent;
import com.quavalix.anxindoctor.event.FinishTreatGuideEvent;
import com.quavalix.anxindoctor.event.ScrollListEvent;
import com.quavalix.anxindoctor.event.SendMessageEvent;
import com.quavalix.anxindoctor.event.PlanStatusChangedEvent;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.db.entity.TreatChat;
import com.quavalix.anxindoctor.db.entity.TreatLog;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.dialog.ListDialog;
import com.quavalix.anxindoctor.dialog.VoiceDialogController;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.KeyboardUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.PermissionCallback;
import com.quavalix.anxindoctor.util.PermissionHelper;
import com.quavalix.anxindoctor.util.ResultCallback;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.util.VoiceRecorder;
import com.quavalix.anxindoctor.util.record.RecordManager;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatCmdService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatLogDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatUnreadDaoService;
import com.quavalix.anxindoctor.view.KeyboardLayout;
import com.quavalix.anxindoctor.vo.BizItem;
import com.quavalix.anxindoctor.vo.ChatConfig;
import com.quavalix.anxindoctor.vo.ImageBean;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/treat/view/guideChat")
public class TreatGuideChatActivity extends BaseActivity implements ImagePickerHelper.ImageResultListener, TitleBar.TitleActionListener {
    @BindView(R.id.attach_Container_ll)
    View attachContainer;
    @BindView(R.id.btn_plan)
    Button btn_plan;
    @BindView(R.id.chat_et_line)
    View chat_et_line;
    @BindView(R.id.edit_ll)
    View edit_ll;
    @BindView(R.id.ll_diagnose)
    View ll_diagnose;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_sub_view)
    LinearLayout llSubView;
    @BindView(R.id.iv_plus_other)
    ImageView openMoreView;
    @BindView(R.id.recycleView)
    SuperRecyclerView rv_msg;
    @BindView(R.id.rv_more)
    SuperRecyclerView rv_more;
    @BindView(R.id.voice_msg_change_iv)
    ImageView voiceMsgChange;
    @BindView(R.id.voice_msg_tv)
    TextView voiceMsgTv;
    @BindView(R.id.msg_make_ll)
    LinearLayout msgMakeLl;
    @BindView(R.id.ll_input_container)
    RelativeLayout llInputContainer;
    @BindView(R.id.activityRoot)
    KeyboardLayout activityRoot;
    @BindView(R.id.msg_et)
    EditText msgEt;
    @BindView(R.id.send_btn)
    Button sendBtn;
    /**
     * Delay in milliseconds that each send AsyncTask sleeps before continuing; a file message
     * passes through two of them, so its reply comes after about 400 ms.
     */
    private static long SLEEP_TIME = 200;
    /**
     * Fixed delay between idle checks, 5,000 ms, counted from the end of one run to the start of
     * the next.
     */
    private static long LOOP_TIME = 5000;
    /**
     * Idle limit before the reminder is added: 30 × 60 × 1000 = 1,800,000 ms, i.e. 30 minutes.
     */
    private static long INTERVAL_TIME = 30 * 60 * 1000;
    @Autowired(name = "/treat/dao/treatChat")
    TreatChatDaoService treatChatDaoService;
    @Autowired(name = "/treat/dao/treatLog")
    TreatLogDaoService treatLogDaoService;
    @Autowired(name = "/treat/dao/treatUnread")
    TreatUnreadDaoService treatUnreadDaoService;
    @Autowired(name = "/common/dao/bizTime")
    BizTimeDaoService<BizUpdateTime> bizUpdateTimeService;
    @Autowired
    TreatService treatService;
    @Autowired
    MeModule meModule;
    @Autowired
    TreatCmdService treatCmdService;
    /**
     * Fixed at construction. Every saved log is stamped with it, and it is the only entry of
     * treatIds used for the DB query.
     */
    private String treatId = GuideConstants.getGuideTreatId();
    private String pid;
    private ImagePickerHelper openAlbumManager;
    private TreatChat treat;
    /**
     * Set when the attach panel was requested while the keyboard was up; the keyboard-hide
     * listener then opens the panel and clears the flag.
     */
    private boolean isOpenMore;
    /**
     * Creation time of the latest counted "user" message. While it is 0, now − 0 already exceeds
     * INTERVAL_TIME, so the first idle check, 3 s after load, can add the reminder.
     */
    private long lastUserMsgCt;
    /**
     * true shows the text box and false shows the hold-to-talk button; only voiceMsgChange flips
     * it.
     */
    private boolean isEditMode = true;
    /**
     * Updated only by the KeyboardLayout state listener; openMore reads it to defer the panel
     * until the keyboard is gone.
     */
    private boolean isOpenKeyboard;
    // 取消录音
    private boolean isCancel;
    // 快点录音屏蔽
    private boolean isHoldUp;
    private List<String> treatIds = new ArrayList<>();
    private TreatGuideLogAdapter messageListAdapter;
    private MoreBizListAdapter moreBizListAdapter;
    /**
     * Once shut down, by closeChatView, checkAddHint or onDestroy, it cannot schedule again, which
     * is why showLogFromDb checks isShutdown first.
     */
    private ScheduledExecutorService scheduleExec = Executors.newScheduledThreadPool(2);
    private PermissionHelper permissionHelper;
    private VoiceDialogController voiceDialogController;
    private BannerEntryManage bannerManage;
    /**
     * Built on the main thread as part of the activity, so handleMessage and every postDelayed
     * runnable here may touch views. The adapter is given this handler in initIntentData.
     */
    private Handler mChatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // arg1 carries the list index and obj the TreatLog. Type 2 is routed to
                // compression first, but it ends in sendFileMessage just like type 3.
                int index = msg.arg1;
                TreatLog log = (TreatLog) msg.obj;
                if (log.getType() == 2) {
                    compressImage(log, index);
                } else if (log.getType() == 3) {
                    sendFileMessage(log, index);
                } else {
                    sendChatMessage(log, log.getContent(), index);
                }
            }
        }
    };
    private ChatConfig chatConfig;
    /**
     * Flag 3 is requested by the voice button's ACTION_DOWN and starts recording. Flags 1 and 2
     * open the album for one image or the camera. Any other flag is only logged.
     */
    private PermissionCallback permissionCb = new PermissionCallback(this) {
        @Override
        public void onGranted(int permissionFlag) {
            switch (permissionFlag) {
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
            Logger.warn(TAG, "success: " + permissionFlag);
        }
    };
    /**
     * Runs on a pool thread and touches no views. The adapter work happens in checkAddHint, which
     * subscribes to IdleHintCheckEvent on the main thread.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            bus.post(new IdleHintCheckEvent());
        }
    };
    /**
     * Receives the chosen fast-reply text. It puts the text in the box and, if the voice button is
     * showing, switches back to text input so the text is visible.
     */
    private ResultCallback callBack = new ResultCallback() {
        @Override
        public void onResult(Object data) {
            setEditText(data.toString());
            if (!isEditMode) {
                voiceMsgChange(false);
            }
        }
    };


    private RecordManager.RecordCallback recorderInfoListener = new RecordManager.RecordCallback() {
        @Override
        public void onTimeLeft(long time) {
            // The cast applies before the division, so 9,500 ms becomes 9 s. Only values 1–10
            // update the dialog countdown.
            int lostTime = (int) time / 1000;
            Logger.warn(TAG, "lostTime:" + lostTime);
            if (lostTime > 0 && lostTime < 11) {
                voiceDialogController.setLostTime(lostTime);
            }
        }

        @Override
        public void onMaxDurationReached() {
            ToastUtils.showToast(getString(R.string.error_voice_long));
            // Setting isHoldUp makes a later recordAudio call show the hold-to-record toast
            // instead of starting. isCancel is cleared only after stopRecord, so a recording in
            // the cancel zone is still discarded.
            isHoldUp = true;
            stopRecord();
            isCancel = false;
        }
    };

    /**
     * Single path for adding any message: stamp with treatId, append, persist, refresh, then
     * scroll through the bus.
     */
    private void addMessageToAdapter(TreatLog log) {
        log.setTreatId(treatId);
        messageListAdapter.addEnd(log);
        treatLogDaoService.save(log);
        messageListAdapter.notifyDataSetChanged();
        bus.post(new ScrollListEvent());
        // 患者消息（开通提示除外）记录时间并更新引导进度
        if (TextUtils.equals("user", log.getFrom()) && !TextUtils.equals("太赞了！恭喜您的在线看病业务已经开通，赶快发通知告诉您的患者吧，粉丝们都已经等着急了呢~", log.getContent())) {
            lastUserMsgCt = log.getCt();
            updateGuideProgress(3);
        }
        // 已接待未回复 已回复
        if (treat.getStatus() != 3 && TextUtils.equals("doc", log.getFrom())) {
            treat.setStatus(2);
            this.treatChatDaoService.save(treat);
        }
    }

    /**
     * 刷新语音消息列表
     */
    private void addVoiceFileToAdapter() {
        // isCancel stays true on this early return; the next ACTION_DOWN resets it.
        if (isCancel) {
            return;
        }
        File file = new File(RecordManager.getInstance().getRecordPath());
        if (file.exists()) {
            int duration = VoiceRecorder.getVoiceDuration(file.getAbsolutePath());
            // Recordings shorter than 2 units of the duration helper are rejected with a toast and
            // not added.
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
     * Called on every text change and when returning to text mode. An empty box shows the plus
     * button; any text shows an enabled send button instead.
     */
    private void changeSendViewStatus() {
        if (TextUtils.isEmpty(msgEt.getText().toString())) {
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
     * Final state of the chat: input and diagnose views hidden, record saved with status 3,
     * adapter marked ended, idle executor stopped. It is reached from setCurrentDate for an
     * already closed record and from the success callbacks. The null guard covers a record that
     * never loaded.
     */
    private void closeChatView() {
        llInputContainer.setVisibility(View.GONE);
        llSubView.setVisibility(View.GONE);
        ll_diagnose.setVisibility(View.GONE);
        if (treat != null) {
            treat.setStatus(3);
            treatChatDaoService.save(treat);
        }
        hideInputMethod();
        if (!isEditMode) {
            voiceMsgChange(false);
        }
        messageListAdapter.setEnd(true);
        scheduleExec.shutdown();
        bus.post(new ScrollListEvent());
    }

    private void compressImage(TreatLog log, int index) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String path = log.getPath();
                File file = new File(path);
                if (file.exists()) {
                    Logger.warn(TAG, "file:" + file.length());
                    // 7m
                    if (file.length() / 1024 > 7 * 1000) {
                        path = ImageUtils.compressImageFile(mActivity, log.getPath());
                    }
                }
                return path;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                log.setPath(s);
                sendFileMessage(log, index);

            }
        }.execute();
    }

    /**
     * Only the first path is used, so callers must pass at least one. Decoding and recompression
     * run on the background thread and the message is added on the main thread.
     */
    private void handlerImage(final List<String> paths) {
        new AsyncTask<Void, Void, ImageBean>() {
            @Override
            protected ImageBean doInBackground(Void... voids) {
                String path = paths.get(0);
                ImageBean bean = new ImageBean();
                bean.setPath(path);
                bean.setBitmap(ImageUtils.recompressBitmap(ImageUtils.decodeScaled(mActivity, path), 40));
                return bean;
            }

            @Override
            protected void onPostExecute(ImageBean bean) {
                super.onPostExecute(bean);
                TreatLog log = TreatLog.getImageLog(bean.getPath(), bean.getBitmap());
                addMessageToAdapter(log);

            }
        }.execute();


    }

    /**
     * Its negation goes into the ScrollListEvent after loading, which decides whether the list
     * scrolls to the top or to the end.
     */
    private boolean hasDoctorMessage() {
        for (TreatLog log : messageListAdapter.getLogs()) {
            if (TextUtils.equals(log.getFrom(), "doc")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Eight entries shown in a 4-column grid, two rows. The third argument is the func code
     * matched in the item-click switch in initListener.
     */
    private void initMoreData() {
        List<BizItem> list = new ArrayList<>();
        list.add(new BizItem(getString(R.string.album), R.drawable.album_pic, "album"));
        list.add(new BizItem(getString(R.string.take_picture), R.drawable.camera_pic, "cam"));
        list.add(new BizItem(getString(R.string.fast_replay), R.drawable.quick_reply, "repay"));
        list.add(new BizItem(getString(R.string.end_inquiry), R.drawable.over, "over"));
        list.add(new BizItem(getString(R.string.illness), R.drawable.add_illness, "illness"));
        list.add(new BizItem(getString(R.string.health), R.drawable.more_icon_health, "health"));
        list.add(new BizItem(getString(R.string.follow_plan), R.drawable.add_plan, "plan"));
        list.add(new BizItem(getString(R.string.prescription), R.drawable.recipe_add, "rp"));
        moreBizListAdapter.updateData(list);
    }

    private void initMoreView() {
        moreBizListAdapter = new MoreBizListAdapter(this);
        rv_more.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rv_more.setRefreshEnabled(false);
        rv_more.setLoadMoreEnabled(false);
        rv_more.setAdapter(moreBizListAdapter);
        initMoreData();
    }

    /**
     * Matches the exact reminder text from checkAddHint. Once it is present, no second reminder is
     * added and the timer is not started on load.
     */
    private boolean isAddHint() {
        for (TreatLog log : messageListAdapter.getLogs()) {
            if (TextUtils.equals(log.getContent(), "您还未完成任务哦，简单的操作就可以开通业务，为您的患者在线看病啦，加油~")) {
                return true;
            }
        }
        return false;
    }

    private void onInquiryEnded(Throwable throwable, String message) {
        // Only success closes the chat, but the progress bar opened by modifyInquiryStatus is
        // closed in both cases.
        if (throwable == null) {
            ToastUtils.showToast("本次看病已结束");
            treat.setStatus(3);
            closeChatView();
        }
        closeProgressBar();
    }

    /**
     * 选择结束
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectionEnd(final ScrollListEvent holder) {
        Logger.warn(TAG, "selectionEnd:" + messageListAdapter.getDataCount());
        // Runs both from the bus and from direct calls. The event's index field is used as the
        // delay in milliseconds, so the list has laid out any new item before scrolling.
        mChatHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollListByEvent(holder);
            }
        }, holder.index);
    }

    private void scrollListByEvent(ScrollListEvent holder) {
        // enabled scrolls to the top; otherwise the target is getDataCount() + 1, one past the
        // last data item, to reach the end.
        if (holder.enabled) {
            rv_msg.smoothScrollToPosition(0);
        } else {
            rv_msg.smoothScrollToPosition(messageListAdapter.getDataCount() + 1);
        }
    }

    /**
     * 定时检测是否需要提醒
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkAddHint(IdleHintCheckEvent holder) {
        // Runs on the main thread for each timer tick and only while the chat is open. Example: if
        // now − lastUserMsgCt = 1,860,000 > 1,800,000 and no reminder exists, it adds one and
        // stops the executor.
        if (treat.getStatus() != 3) {
            // 长时间未操作 推送
            if (!isAddHint() && System.currentTimeMillis() - lastUserMsgCt > INTERVAL_TIME) {
                TreatLog log = TreatLog.getTextLog("您还未完成任务哦，简单的操作就可以开通业务，为您的患者在线看病啦，加油~");
                // Marked as "user", so addMessageToAdapter also treats the reminder as a patient
                // message: it resets lastUserMsgCt and reports step 3.
                log.setFrom("user");
                addMessageToAdapter(log);
                scheduleExec.shutdown();
            }
        }
        Logger.error(TAG, "TimerTask run");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlanStatusChangeEvent(PlanStatusChangedEvent holder) {


    }

    private void modifyInquiryStatus() {
        // The progress bar stays up until onInquiryEnded runs from the service callback.
        startProgressBar(getString(R.string.wait_time));
        treatCmdService.modifyTreatStatus(treatId, (throwable, message) -> onInquiryEnded(throwable, message));
    }

    private void onTreatFinished(Throwable throwable, String message) {
        // On success it closes the chat, advances the stored guide step to FOURTH, saves the
        // doctor with net status 1, deletes the guide chat data and notifies listeners with
        // FinishTreatGuideEvent. On failure nothing changes.
        if (throwable == null) {
            closeChatView();
            GuideConstants.setGuideTreatStep(GuideConstants.GuideStep.FOURTH);
            Doctor myDoctor = meModule.getMeDaoService().findDoctor();
            myDoctor.setNetDoctorStatus(1);
            meModule.getMeDaoService().save(myDoctor);
            treatChatDaoService.deleteData(treatId);
            bus.post(new FinishTreatGuideEvent());
        }
    }

    private void openMore(boolean isShowBoard) {
        if (!isEditMode) {
            voiceMsgChange(false);
        }
        // Toggles the attach panel. When the panel closes, edit-box focus is restored and, if
        // asked, the keyboard is shown 50 ms later.
        if (attachContainer.getVisibility() == View.VISIBLE) {
            attachContainer.setVisibility(View.GONE);
            openMoreView.setImageResource(R.drawable.add_pic);
            msgEt.setFocusable(true);
            msgEt.setFocusableInTouchMode(true);
            if (isShowBoard) {
                mChatHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchInputMethod();
                    }
                }, 50);
            }
        } else {
            // Focus moves to the separator view so the edit box lets go of the keyboard before the
            // panel appears.
            chat_et_line.setFocusable(true);
            chat_et_line.setFocusableInTouchMode(true);
            chat_et_line.requestFocus();
            chat_et_line.requestFocusFromTouch();
            hideInputMethod();
            // 键盘收起后再展开更多
            if (isOpenKeyboard) {
                isOpenMore = true;
                return;
            }
            attachContainer.setVisibility(View.VISIBLE);
            openMoreView.setImageResource(R.drawable.add_pic_open);
            bus.post(new ScrollListEvent());
        }
    }

    private void onLeaveDialogClick(DialogInterface dialog, int which) {
        // The negative button opens the diagnosis choice. Any other button calls super.finish
        // directly, skipping the check in the overridden finish.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            showDiagnoseDialog();
        } else {
            super.finish();
        }
    }

    private void recordAudio() {
        // The permission grant can arrive after the finger is lifted; ACTION_UP has then set
        // isHoldUp, so the flag is cleared and a toast is shown instead of recording.
        if (isHoldUp) {
            isHoldUp = false;
            ToastUtils.showResourceToast(R.string.hold_to_record);
        } else {
            messageListAdapter.stopPlay();
            long startTime = System.currentTimeMillis();
            int res = RecordManager.getInstance().startRecord(recorderInfoListener);
            Logger.warn(TAG, "code:" + res);
            long time = (System.currentTimeMillis() - startTime);
            Logger.warn(TAG, "startTime:" + time);
            // The dialog is shown only if startRecord returned 1000 and took at most 500 ms; any
            // other outcome goes straight to stopRecord.
            if (res == 1000 && time <= 500) {
                voiceDialogController.show();
            } else {
                stopRecord();
            }
        }
    }

    private void sendChatMessage(final TreatLog log, String msg, final int index) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Thread.sleep(SLEEP_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs after the SLEEP_TIME pause and marks the doctor's log with status 3. A type
                // 5 log finishes the guide and gets the congratulation reply; any other type gets
                // the scripted request to write a prescription.
                log.setStatus(3);
                if (log.getType() != 5) {
                    TreatLog statusLog = TreatLog.getTextLog("请根据图片中的操作指引为我开一个处方");
                    statusLog.setFrom("user");
                    addMessageToAdapter(statusLog);
                } else {
                    updateToFinish();
                    TreatLog statusLog = TreatLog.getTextLog("太赞了！恭喜您的在线看病业务已经开通，赶快发通知告诉您的患者吧，粉丝们都已经等着急了呢~");
                    statusLog.setFrom("user");
                    addMessageToAdapter(statusLog);
                    messageListAdapter.notifyDataSetChanged();
                }
                // Called directly rather than through the bus because onPostExecute already runs
                // on the main thread.
                selectionEnd(new ScrollListEvent());
            }
        }.execute();

    }

    private void sendFileMessage(final TreatLog log, final int index) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Thread.sleep(SLEEP_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Passes an empty text, so every file or image ends in sendChatMessage after a
                // second SLEEP_TIME pause.
                sendChatMessage(log, "", index);
            }
        }.execute();

    }

    private void setCurrentDate() {
        // Does nothing until the record has loaded. A closed record (3) gets the closed layout;
        // otherwise the input area hidden by initView is shown.
        if (treat != null) {
            if (treat.getStatus() == 3) {
                closeChatView();
            } else {
                llInputContainer.setVisibility(View.VISIBLE);
            }
            // Replaces the pid taken from the intent with the record's, so the health and
            // prescription screens use the record's patient.
            pid = treat.getPid();
            titleBar.setTitle(treat.getName());
            messageListAdapter.setUserIcon(treat.getIcon());
            int allUnread = treatUnreadDaoService.getAllUnread();
            Logger.warn(TAG, "allUnread:" + allUnread);
            String des = AppUtils.formatCountInParens(allUnread);
            titleBar.setLeftContent(R.drawable.back_icon, des);
            setLastTime();
        }
    }

    private void setEditText(String str) {
        if (!TextUtils.isEmpty(str)) {
            msgEt.setText(str);
            // Selecting the inserted text lets the next keystroke replace it.
            msgEt.selectAll();
        }
    }

    private void setLastTime() {
        List<TreatLog> logs = messageListAdapter.getLogs();
        if (logs.size() > 0) {
            // Walks back from the newest log and stops at the first "user" one. The loop condition
            // i > 1 means indices 0 and 1 are never examined.
            for (int i = logs.size() - 1; i > 1; i--) {
                TreatLog log = logs.get(i);
                if (TextUtils.equals("user", log.getFrom())) {
                    lastUserMsgCt = log.getCt();
                    break;
                }
            }
        }
    }

    private void showDiagnoseDialog() {
        ListDialog dialog = new ListDialog(this);
        dialog.addItem(new ListDialog.Item("1", "开处方"))
                .addItem(new ListDialog.Item("2", "非处方医嘱"))
                .addItem(new ListDialog.Item("3", "建议转诊"))
                .setOnItemClick(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The clicked position selects the item and its id drives the switch, so
                        // "1", "2" and "3" map to prescription, non-prescription and referral.
                        ListDialog.Item bean = dialog.getItems().get(position);
                        String mode = bean.id;
                        switch (mode) {
                            case "1":
                                toPrescriptionAct();
                                break;
                            case "2":
                                toNonPrescriptionAct();
                                break;
                            case "3":
                                toAddReferralSuggestAct();
                                break;
                        }
                    }
                }).show();
    }

    private void showFastReplyDialog() {
        final FastReplyDialogFragment fastReplyDialog = FastReplyDialogFragment.getInstance();
        // The chosen reply comes back through callBack rather than a return value.
        fastReplyDialog.setCallBack(callBack);
        fastReplyDialog.show(getSupportFragmentManager(), FastReplyDialogFragment.TAG);
    }

    /**
     * Loads the guide chat record and its logs off the main thread, then fills the list; treat is
     * null until this finishes. The idle timer starts only if the hint is not already in the list
     * and the chat was not closed while loading.
     */
    private void showLogFromDb(final boolean isFirstLoad) {
        new AsyncTask<Void, Void, List<TreatLog>>() {
            @Override
            protected List<TreatLog> doInBackground(Void... voids) {
                // Assigned on the worker thread; the main thread reads treat only from
                // onPostExecute onward.
                treat = treatChatDaoService.initGuideData(treatId);
                List<TreatLog> logList = treatLogDaoService.getByTreatIds(treatIds);
                return logList;
            }

            @Override
            protected void onPostExecute(List<TreatLog> logList) {
                super.onPostExecute(logList);
                messageListAdapter.updateData(logList);
                setCurrentDate();
                if (isFirstLoad) {
                    // Hides the progress bar that initView showed through setContentView(false).
                    setContentView(true);
                }
                // 启动检测推送定时器
                if (!isAddHint() && !scheduleExec.isShutdown()) {
                    scheduleExec.scheduleWithFixedDelay(task, 3000, LOOP_TIME, TimeUnit.MILLISECONDS);
                }
                selectionEnd(new ScrollListEvent(!hasDoctorMessage()));
                Logger.warn(TAG, "showLogFromDb done");
            }
        }.execute();


    }

    private void toHealth() {
        PatientModule module = (PatientModule) RouterManager.getInstance().getByPath("/patient/module");
        // pid comes from the intent or, once loaded, from the record.
        module.getPatientService().startHealthRecord(pid);
    }

    private void toNonPrescriptionAct() {
    }

    /**
     * 转诊
     */
    private void toAddReferralSuggestAct() {


    }

    private void toPrescriptionAct() {
        // Reached from the "rp" grid item and from item "1" of the diagnose dialog, with the
        // record's patient and the guide treatId.
        RecipeModule recipeModule = (RecipeModule) RouterManager.getInstance().getByPath("/recipe/module");
        recipeModule.getRecipeService().startEditRecipe(pid, treatId);
    }

    private void updateGuideProgress(int step) {
        // The result is ignored; the call is made once for each counted patient message.
        treatCmdService.updateTreatProgress(step, (throwable, message) -> {
        });
    }

    private void updateToFinish() {
        // Step 4 marks the guide as complete; only a successful callback runs the finish steps.
        treatCmdService.updateTreatProgress(4, (throwable, message) -> onTreatFinished(throwable, message));
    }

    private void updateVoiceBtToEndRecord() {
        voiceDialogController.dismiss();
        voiceMsgTv.setText(R.string.press_on_talk);
    }

    private void updateVoiceBtToStartRecord() {
        voiceMsgTv.setText(R.string.press_off_send);
    }

    @Override
    public void doTitleAction(View view, TitleBar.TitleAction action) {
        switch (action) {
            case RIGHT:
                break;
        }
    }

    @Override
    public void finish() {
        // A stored CLOSE_TREAT_CHAT time other than 0 means the leave dialog was already shown
        // once, so later exits close at once.
        long d = bizUpdateTimeService.findTimeById("CLOSE_TREAT_CHAT");
        if (d == 0) {
            if (treat != null && treat.getStatus() != 3) {
                // The dialog only asks the question; the activity closes later through
                // onLeaveDialogClick. The current time is saved right away so this dialog never
                // appears again.
                if (chatConfig.getIsNeedDiagnose() == 1) {
                    String title = "确定离开？";
                    String left = "暂时离开";
                    String right = "诊断/建议";
                    String content = "看病结束前需要为患者提供诊断/建议，以免订单结束后本次在线看病不计入收入。";
                    GlobalDialogUtils.createTwoBtnDialog(this, title, content, left, right, (dialogInterface, which) -> onLeaveDialogClick(dialogInterface, which))
                            .getBtn_right().setTextColor(getResources().getColor(R.color.orange_level_two));
                    bizUpdateTimeService.save(new BizUpdateTime("CLOSE_TREAT_CHAT", System.currentTimeMillis()));
                } else {
                    super.finish();
                }
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    @Override
    public void getCameraImageSuccess(Uri uri) {
        Logger.warn(TAG, "mPhotoUri:" + uri);
        List<String> list = new ArrayList<>();
        // Only the URI's path is kept, wrapped as a one-item list for handlerImage.
        list.add(uri.getPath());
        handlerImage(list);
    }

    @Override
    public void getImageListSuccess(List<String> list) {
        Logger.warn(TAG, "mDataList:" + list.toString());
        handlerImage(list);
    }

    public void initContentData() {
        showLogFromDb(true);
    }

    public void initIntentData() {
        // Must come first: it injects the services, sets the guide step to THIRD and creates the
        // adapter that initView attaches to the list.
        RouterManager.getInstance().inject(this);
        GuideConstants.setGuideTreatStep(GuideConstants.GuideStep.THIRD);
        chatConfig = new ChatConfig();
        pid = getIntent().getStringExtra("pid");
        openAlbumManager = new ImagePickerHelper(this);
        permissionHelper = openAlbumManager.getPickerMenu();
        permissionHelper.setCallback(permissionCb);
        openAlbumManager.setListener(this);
        messageListAdapter = new TreatGuideLogAdapter(this);
        // Links the adapter to mChatHandler, whose what-1 messages start the send flow.
        messageListAdapter.setmHandler(mChatHandler);
        voiceDialogController = new VoiceDialogController(this);
        // Makes the one-element ID list used by the log query in showLogFromDb.
        treatIds.add(treatId);
    }

    public void initListener() {
        messageListAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener<TreatLog>() {
            @Override
            public void onItemClick(View v, TreatLog vo, int pos) {
                vo.getType();
            }
        });
        btn_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        voiceMsgTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press: reset flags and ask for permission 3, and recording starts in recordAudio
                // once granted. Move above the button (y < 0): cancel state. Release: mark
                // released and stop.
                switch (event.getAction()) {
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
                // Returning true keeps this listener receiving MOVE and UP for the whole gesture.
                return true;
            }
        });
        moreBizListAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener<BizItem>() {
            @Override
            public void onItemClick(View view, BizItem item, int pos) {
                Logger.warn(TAG, "item:" + item.getFuncCode());
                String funcCode = item.getFuncCode();
                // "over", "illness", "health" and "plan" only show a toast. After any item,
                // openMore(false) closes the panel, since it is open while an item can be tapped.
                switch (funcCode) {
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
                    case "illness":
                    case "health":
                    case "plan":
                        toast("虚拟订单不提供此操作");
                        break;
                    case "rp":
                        toPrescriptionAct();
                        break;
                    default:
                        break;
                }
                openMore(false);
            }
        });
        openMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMore(false);
            }
        });
        voiceMsgChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceMsgChange(true);
            }
        });
        ll_diagnose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDiagnoseDialog();
            }
        });
        msgEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the box while the panel is open closes the panel and brings up the
                // keyboard. Returning false still lets the EditText handle the touch.
                if (attachContainer.getVisibility() == View.VISIBLE) {
                    openMore(true);
                }
                return false;
            }
        });


        activityRoot.setOnkbdStateListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onStateChanged(int state) {
                Logger.warn(TAG, "state:" + state);
                if (state == KeyboardLayout.KEYBOARD_STATE_SHOW) {
                    // 键盘弹起
                    isOpenKeyboard = true;
                    bus.post(new ScrollListEvent());
                } else if (state == KeyboardLayout.KEYBOARD_STATE_HIDE) {
                    isOpenKeyboard = false;
                    // 收回
                    mChatHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isOpenMore) {
                                attachContainer.setVisibility(View.VISIBLE);
                                openMoreView.setImageResource(R.drawable.add_pic_open);
                                isOpenMore = false;
                                // 打开更多选项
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
                // Touching the message list dismisses the keyboard and the panel. Returning false
                // keeps scrolling working.
                hideInputMethod();
                if (attachContainer.getVisibility() == View.VISIBLE) {
                    openMore(false);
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
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = msgEt.getText().toString();
                // Blank text is ignored. Clearing the box afterwards fires the text watcher, which
                // swaps the send button back for the plus button.
                if (!TextUtils.isEmpty(msg)) {
                    TreatLog log = TreatLog.getTextLog(msg);
                    addMessageToAdapter(log);
                    msgEt.setText("");
                }
            }
        });

    }

    public void initView() {
        View root = findById(R.id.ll_biz_banner);
        bannerManage = new BannerEntryManage(root, 2);
        ll_diagnose.setVisibility(View.VISIBLE);
        llSubView.setVisibility(View.GONE);
        attachContainer.setVisibility(View.GONE);
        // The input area stays hidden until setCurrentDate decides whether the loaded chat is
        // open.
        llInputContainer.setVisibility(View.GONE);
        titleBar.setRightContent(R.drawable.patient_info_icon, "");
        AppUtils.setupRecyclerView(rv_msg, false, false);
        rv_msg.setAdapter(messageListAdapter);
        sendBtn.setEnabled(false);
        // Shows the progress bar until the first load completes.
        setContentView(false);
        titleBar.setTitleActionListener(this);
        rv_msg.setNestedScrollingEnabled(false);
        initMoreView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards picker and camera results to the helper registered as this activity's listener.
        openAlbumManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_treat_chat);
        initIntentData();
        initView();
        initListener();
        initContentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also covers an executor already stopped by closeChatView or checkAddHint; calling
        // shutdown again has no effect.
        if (scheduleExec != null) {
            scheduleExec.shutdown();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes the grant result to permissionHelper, which calls permissionCb.onGranted with the
        // matching flag.
        permissionHelper.handleResult(requestCode, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendMessageEvent(SendMessageEvent event) {
        // Only type 2 events are handled: they become business logs with their path and note.
        if (event.type == 2) {
            TreatLog orderLog = TreatLog.getBizLog(event.content, event.getExtra());
            orderLog.setPath(event.path);
            orderLog.setNote(event.note);
            addMessageToAdapter(orderLog);
        }
    }

    public void setContentView(boolean isFirstLoad) {
        // true means loading has finished and hides the progress bar; false shows it.
        if (isFirstLoad) {
            progress_bar.setVisibility(View.GONE);
        } else {
            progress_bar.setVisibility(View.VISIBLE);
        }
    }

    public void stopRecord() {
        // The button label and dialog are always reset, but the file is only added if a recording
        // was actually running.
        updateVoiceBtToEndRecord();
        if (RecordManager.getInstance().isRecording()) {
            RecordManager.getInstance().stopRecording();
            addVoiceFileToAdapter();
        }
    }

    @Override
    public void switchInputMethod() {
        // The edit box takes focus before the base class toggles the keyboard, so the keyboard
        // opens for it.
        msgEt.requestFocus();
        msgEt.setFocusable(true);
        super.switchInputMethod();
    }

    public void voiceMsgChange(boolean isShowBoard) {
        // Toggles between voice and text input. Both directions close the attach panel, and
        // isShowBoard only matters when returning to text mode.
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
            if (isShowBoard) {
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

}
