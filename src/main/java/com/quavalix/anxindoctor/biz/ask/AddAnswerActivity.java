/*
 * Lets a user answer the question named by the "questionId" intent extra, either as text or as a
 * voice clip of up to 60 seconds, and posts the answer to the question-answer API. The locally
 * stored draft is shown first. The server copy then refreshes the question and starts an answer
 * countdown, and onPause saves the draft back. Voice handling is a four-state machine driven by
 * the audio button, the reset control and the CircleProgressBar listener, whose onFinish settles
 * every recording and playback. Sending passes verify, verifyData and a confirm dialog, and voice
 * clips are uploaded before the request.
 */
package com.quavalix.anxindoctor.biz.ask;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.ask.view.PatientItem;
import com.quavalix.anxindoctor.db.entity.AskAnswer;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.util.AudioPlayer;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.FileUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.PermissionCallback;
import com.quavalix.anxindoctor.util.PermissionHelper;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.util.StorageUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.util.VoiceRecorder;
import com.quavalix.anxindoctor.util.record.RecordManager;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2.ResultHandler;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.ask.service.AskDaoService;
import com.quavalix.anxindoctor.router.module.ask.service.AskService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.view.CircleProgressBar;
import com.quavalix.anxindoctor.vo.FileInfo;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.io.File;

@Route(path = "/ask/view/create")
public class AddAnswerActivity extends BaseActivity implements TitleBar.TitleActionListener {

    // 没录音
    private static final int STATUS_NOT_RECORD = 1;
    // 录音中
    private static final int STATUS_RECORD_ING = 2;
    // 录音结束
    private static final int STATUS_RECORD_COMPLETE = 3;
    // 播放中
    private static final int STATUS_PLAY = 4;
    /**
     * Recording cap in milliseconds (60 000), passed to myProgress.setDuration. onProgress maps
     * the ring's 0–100 progress onto the same 60 seconds.
     */
    private static final int RECORD_TIME = 60 * 1000;
    /**
     * Minimum clip length in seconds, compared with recordTime in verifyData when send is pressed.
     */
    private static final int RECORD_MIN_TIME = 5;
    /**
     * Minimum trimmed text length checked by verifyData. verify enables the send button for any
     * non-blank text, so a 5-character answer enables the button but is then refused with a toast.
     */
    private static final int TEXT_MIN_LENGTH = 15;
    private static final int TEXT_MAX_LENGTH = 300;

    private ImageView select_image_iv;
    private View add_answer_edit_ll;

    /**
     * Voice state, assigned in onGranted, recordClick, listener.onFinish, resetRecord and
     * setAnswerData. setButtonStatus has to run after a change to update the icon, the hint and
     * the send button.
     */
    private int currentStatus = STATUS_NOT_RECORD;

    private View add_sound_edit_ll;
    private ImageView audio_button_iv;
    private CircleProgressBar myProgress;
    private ImageView circle_point_iv;
    private TextView sound_hint_tv;
    private TextView record_time_tv;
    private ScrollView scrollView;
    private EditText answer_content_et;
    @Autowired(name = "/ask/dao")
    AskDaoService<AskAnswer> askDaoHelper;
    @Autowired
    CommonCmdService commonCmdService;
    @Autowired
    AskService askService;
    private TextView ask_type_tv;
    private TextView ask_tv;
    /**
     * Clip length in whole seconds. It is set by onProgress while recording or from a restored
     * draft, and it is sent as voiceTimes with every answer, text or voice.
     */
    private int recordTime = 0; // 秒
    private TextView reset_tv;
    public static final int TYPE_TEXT = 1; //1文字2语音
    public static final int TYPE_RECORD = 2;
    private PatientItem patientItem;
    private PermissionHelper permissionHelper;
    /**
     * Bare file name of the clip, resolved against StorageUtils.getVoiceDir() for playback and
     * upload; empty until a recording is saved or a draft clip is restored.
     */
    private String voiceFileName = "";
    /**
     * Set when RecordManager refuses to start. listener.onFinish then treats the finished ring as
     * a reset instead of a completed clip.
     */
    private boolean isRecordAudioErr = false;
    /**
     * Pending reset from the reset control, applied when the running recording or playback
     * finishes; listener.onFinish reads and clears it.
     */
    private boolean isReset = false;
    private AskAnswer askAnswer;
    private String questionId = "";
    /**
     * True only after startRecord returned success; stopRecord looks for the recorded file only
     * when it is set.
     */
    private boolean isRecord = false;
    private String answerText = "";
    private int answerType = TYPE_TEXT;
    private int duration = 0;

    /**
     * Bridges the CircleProgressBar to recording and playback: start begins the recorder,
     * onProgress updates the seconds label, and onFinish settles the state.
     */
    private CircleProgressBar.CircleProgressListener listener = new CircleProgressBar.CircleProgressListener() {
        @Override
        public void onFinish(float progress) {
            Logger.warn("complete", "progress:" + progress);
            myProgress.setProgress(0);
            // A recording ended. The recorder is stopped first, then the clip is either discarded
            // (reset request or failed start) or kept as STATUS_RECORD_COMPLETE.
            if (currentStatus == STATUS_RECORD_ING) {
                if (isRecordAudioErr) {
                    isReset = true;
                }
                stopRecord();
                if (isReset) {
                    isReset = false;
                    resetRecord();
                } else {
                    currentStatus = STATUS_RECORD_COMPLETE;
                }
            } else if (currentStatus == STATUS_PLAY) {
                if (isReset) {
                    isReset = false;
                    resetRecord();
                } else {
                    currentStatus = STATUS_RECORD_COMPLETE;
                    record_time_tv.setText(String.format("%1$d″", recordTime));
                }
                AudioPlayer.getInstance().setCompletionListener(null);
                AudioPlayer.getInstance().stop();
                audio_button_iv.setEnabled(true);
            }
            setButtonStatus();
        }

        @Override
        public void start() {
            recordAudio();
        }

        @Override
        public void onProgress(float progress) {
            // Progress is a percentage of 60 seconds, rounded up: progress 12.3 gives 7.38, so 8″.
            // While recording this becomes recordTime. While playing it counts down from
            // recordTime, so a 20-second clip at progress 25 (15 s) shows 5″, and any point at or
            // past the clip end shows 1″.
            float val = progress / 100f * 60;
            int time = 0;
            if (val > 0) {
                time = (int) Math.ceil(val);
            }
            if (currentStatus == STATUS_RECORD_ING) {
                if (time > 0) {
                    recordTime = time;
                }
            } else {
                time = recordTime - time;
                if (time < 1) { // 剩余一秒或少计时
                    time = 1;
                }
            }
            if (time > 0) {
                record_time_tv.setText(String.format("%1$d″", time));
            }
        }
    };
    /**
     * Countdown of the remaining answer time; replaced by each startTimer call and cancelled in
     * onDestroy.
     */
    private CountDownTimer askCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.add_answer_activity);
        // Views must exist before resetRecord, which writes to myProgress, circle_point_iv and
        // record_time_tv and attaches the progress listener. initData runs last because the draft
        // it restores overrides that reset state.
        initIntentData();
        initViews();
        resetRecord();
        initListener();
        initData();
    }

    /**
     * 录音播放结束监听
     */
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Playback finished by itself, so the button is disabled and the ring stopped, as in
            // the STATUS_PLAY case of recordClick. listener.onFinish is where the button is
            // enabled again.
            audio_button_iv.setEnabled(false);
            myProgress.stop();
        }
    };


    @Override
    protected void onDestroy() {
        // Cancelled here so onTick and onFinish cannot touch views or open a dialog after the
        // activity is destroyed.
        if (askCountDownTimer != null) {
            askCountDownTimer.cancel();
            askCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the draft through the DAO whenever a question was loaded. It stores the type, the
        // text if non-blank, and the clip name with its length if a clip exists, so blank values
        // leave stored fields as they were.
        if (askAnswer != null) {
            askAnswer.setAnswerType(answerType);
            if (!StringUtils.isBlankOrNullText(answerText)) {
                askAnswer.setAnswerDes(answerText);
            }
            if (!StringUtils.isBlankOrNullText(voiceFileName)) {
                askAnswer.setVoiceFileName(voiceFileName);
                askAnswer.setVoiceTimes(recordTime);
            }
            askDaoHelper.save(askAnswer);
            // A recording or playback still running is stopped with the button disabled, as in the
            // reset and tab-switch paths.
            if (currentStatus == STATUS_RECORD_ING || currentStatus == STATUS_PLAY) {
                myProgress.stop();
                audio_button_iv.setEnabled(false);
            }
        }
        // The player is stopped and detached on every pause, even when no question was loaded.
        AudioPlayer.getInstance().setCompletionListener(null);
        AudioPlayer.getInstance().stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the PermissionHelper built in initIntentData can dispatch the result to its
        // callback.
        permissionHelper.handleResult(requestCode, grantResults);
    }

    private void getAskAnswerDetail(String questionId) {
        // The reply arrives in onAskAnswerDetailLoaded with either an error or the server's
        // AskAnswer.
        askService.getAskAnswerDetail(questionId, (t, askAnswer) -> onAskAnswerDetailLoaded(t, askAnswer));
    }

    private void onAskAnswerDetailLoaded(Throwable t, AskAnswer arg) {
        // On success the server copy replaces the draft object and, with isNetwork true, starts
        // the countdown. On error only the loading indicator is closed and the draft view stays.
        if (t == null) {
            askAnswer = arg;
            setAnswerData(true);
            patientItem.setData(askAnswer);
        } else {
            closeProgressBar();
        }
    }

    private void initData() {
        // Draft first: the locally stored answer for this question is shown at once, restoring
        // text and clip, and then the server detail is requested.
        startProgressBar();
        questionId = getIntent().getStringExtra("questionId");
        if (!StringUtils.isBlankOrNullText(questionId)) {
            askAnswer = askDaoHelper.find(questionId);
            setAnswerData(false);
            getAskAnswerDetail(questionId);
        }
    }

    private void initIntentData() {
        // Recording starts only after permission is granted. The callback enables reset, enters
        // STATUS_RECORD_ING and starts the ring for 60 s; the ring's start callback,
        // listener.start, is what calls recordAudio.
        permissionHelper = new PermissionHelper(this, new PermissionCallback(this) {
            @Override
            public void onGranted(int requestCode) {
                reset_tv.setEnabled(true);
                currentStatus = STATUS_RECORD_ING;
                myProgress.setDuration(RECORD_TIME);
                myProgress.start(circle_point_iv);
                setButtonStatus();
            }
        });
        permissionHelper.setRequestCode(3);
    }

    private void initListener() {
        // Stops the parent from intercepting touches while the finger is on the text box, so the
        // box can scroll its own text inside the ScrollView. Returning false keeps normal EditText
        // handling.
        answer_content_et.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
        select_image_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the mode: from text it switches to voice, and from voice back to text.
                selectTab(answerType != TYPE_TEXT);
            }
        });
        answer_content_et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps answerText current, so verify, onPause and commitAnswer read the latest
                // text.
                answerText = s.toString();
                verify();
            }
        });
        AudioPlayer.getInstance().setCompletionListener(onCompletionListener);
        reset_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset_tv.setEnabled(false);
                if (currentStatus == STATUS_RECORD_COMPLETE) {
                    resetRecord();
                    setButtonStatus();
                } else {
                    isReset = true;
                    audio_button_iv.setEnabled(false);
                    myProgress.stop();
                }
            }
        });
        audio_button_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordClick();
            }
        });
    }

    private void initViews() {
        patientItem = new PatientItem(this);
        // The right title action is the send button. It starts disabled, and verify enables it.
        titleBar.setHeader("", getString(R.string.ask_answer_title), "发送", R.drawable.back_icon, 0, 0);
        titleBar.setTitleActionListener(this);
        add_sound_edit_ll = findViewById(R.id.add_sound_edit_ll);
        audio_button_iv = findViewById(R.id.audio_button_iv);
        myProgress = findViewById(R.id.myProgress);
        circle_point_iv = findViewById(R.id.circle_point_iv);
        reset_tv = findViewById(R.id.reset_tv);
        sound_hint_tv = findById(R.id.sond_hint_tv);
        record_time_tv = findById(R.id.record_time_tv);
        select_image_iv = findViewById(R.id.select_image_iv);
        add_answer_edit_ll = findViewById(R.id.add_answer_edit_ll);
        answer_content_et = findViewById(R.id.answer_content_et);
        scrollView = findById(R.id.scrollView);
        // The content stays hidden until setAnswerData has a question to show.
        scrollView.setVisibility(View.GONE);
        ask_tv = findViewById(R.id.ask_tv);
        ask_type_tv = findViewById(R.id.ask_type_tv);
        circle_point_iv.setVisibility(View.GONE);
        titleBar.getRightText().setEnabled(false);
    }

    /**
     * 发送回答
     */
    private void commitAnswer() {
        // Voice answers are uploaded first and then sent with the file's save name as answerDes;
        // text answers are sent directly.
        startProgressBarNotCancel();
        if (answerType == TYPE_TEXT) {
            sendAnswerInfo(answerText);
        } else {
            sendRecord();
        }
    }

    private void onVoiceUploaded(Throwable e, FileInfo fileInfo) {
        // On upload failure only the indicator is closed, and the answer is not sent.
        if (e == null) {
            sendAnswerInfo(fileInfo.getSaveName());
        } else {
            closeProgressBar();
        }
    }

    /**
     * 开始录音
     */
    private void recordAudio() {
        // Any RecordManager result other than 1000 counts as a failed start. The ring is stopped,
        // the error flag is set so onFinish resets, and a permission toast is shown.
        isRecordAudioErr = false;
        int code = RecordManager.getInstance().startRecord(recorderInfoListener);
        Logger.warn(TAG, "code:" + code);
        if (code != 1000) {
            isRecord = false;
            isRecordAudioErr = true;
            myProgress.stop();
            ToastUtils.showResourceToast(R.string.not_has_sec_permission);
        } else {
            isRecord = true;
        }
    }

    private void recordClick() {
        // The audio button's meaning follows currentStatus: request permission and record, stop
        // recording, play the clip, or stop playback.
        switch (currentStatus) {
            case STATUS_NOT_RECORD:// 没录音
                permissionHelper.requestCurrent();
                break;
            case STATUS_RECORD_ING:
                stopRecordOnButton();
                break;
            case STATUS_RECORD_COMPLETE:
                // Playback starts only if the clip still exists locally. If it is missing, the
                // state stays STATUS_RECORD_COMPLETE.
                if (FileUtils.hasLocalFile(voiceFileName)) {
                    currentStatus = STATUS_PLAY;
                    File voiceDir = new File(StorageUtils.getVoiceDir(), voiceFileName);
                    myProgress.setProgress(0);
                    circle_point_iv.setRotation(306);
                    myProgress.start(circle_point_iv);
                    AudioPlayer.getInstance().play(voiceDir.getAbsolutePath());
                    AudioPlayer.getInstance().setCompletionListener(onCompletionListener);
                } else {
                    showToast("录音文件不存在");
                }
                setButtonStatus();
                break;
            case STATUS_PLAY:
                // Playback is stopped through the ring; the player itself is stopped in
                // listener.onFinish.
                audio_button_iv.setEnabled(false);
                myProgress.stop();
                break;
        }
    }

    /**
     * Only the max-duration event acts: reaching the recorder's limit runs the same stopRecord
     * used when the ring finishes.
     */
    private RecordManager.RecordCallback recorderInfoListener = new RecordManager.RecordCallback() {

        @Override
        public void onTimeLeft(long tick) {
            Logger.warn(TAG, "progress:" + tick);
        }

        @Override
        public void onMaxDurationReached() {
            stopRecord();
        }

    };

    /**
     * 恢复录音
     */
    private void resetRecord() {
        // Back to STATUS_NOT_RECORD with ring, time and label cleared. voiceFileName is kept, but
        // recordTime 0 keeps verify from enabling send in voice mode.
        myProgress.setProgress(0);
        circle_point_iv.setRotation(306);
        myProgress.setListener(listener);
        recordTime = 0;
        duration = 0;
        currentStatus = STATUS_NOT_RECORD;
        record_time_tv.setText("");
    }

    private void selectTab(boolean isText) {
        answerType = isText ? TYPE_TEXT : TYPE_RECORD;
        select_image_iv.setImageResource(isText ? R.drawable.ask_record_icon : R.drawable.ask_write_icon);
        add_sound_edit_ll.setVisibility(isText ? View.GONE : View.VISIBLE);
        add_answer_edit_ll.setVisibility(isText ? View.VISIBLE : View.GONE);
        // Switching to voice hides the keyboard. Switching to text stops any running recording or
        // playback and disables the button until that stop completes.
        if (!isText) {
            hideInputMethod();
        } else {
            if (currentStatus == STATUS_RECORD_ING || currentStatus == STATUS_PLAY) {
                myProgress.stop();
                audio_button_iv.setEnabled(false);
            }
        }
        verify();
    }

    /**
     * 提交信息
     */
    private void sendAnswerInfo(String answerDes) {
        // Posts the questionId, the answer type, the text or uploaded file name, and recordTime;
        // voiceTimes is sent for text answers too.
        ApiRequest<String> request = new StringApiRequest(mActivity, ApiUrls.questionAnswer);
        request.put("questionId", questionId);
        request.put("answerType", answerType);
        request.put("answerDes", answerDes);
        request.put("voiceTimes", recordTime);
        request.exe(new ResultHandler<String>() {
            @Override
            public void showToast(boolean showSuccessToast) {
                // A 400 with a message opens a dialog that cannot be cancelled and whose button
                // closes this screen. A 400 without a message shows nothing, and other codes keep
                // the default toast handling.
                if (code == 400) {
                    String errMsg = JsonParseUtils.getMsg(response);
                    if (!StringUtils.isBlankOrNullText(errMsg)) {//接口返回状态为400时,发送失败原因需要强提醒
                        Activity activity = AddAnswerActivity.this.mActivity;
                        if (activity != null && !activity.isFinishing()) {
                            GlobalDialogUtils.createOneBtnDialog(AddAnswerActivity.this.mActivity, "提醒", errMsg,
                                    "知道了", null, (dialog, which) -> finishOnConfirm(dialog, which)).setIsCancelable(false);
                        }
                    }
                } else {
                    super.showToast(showSuccessToast);
                }
            }

            @Override
            public void onComplete(Throwable t, String data) {
                // Success opens the answer detail, reports RESULT_OK and closes the screen. The
                // indicator is closed in every case.
                if (t == null) {
                    toAskAnswerDetail();
                    setResult(RESULT_OK);
                    finish();
                    AddAnswerActivity.this.showToast("发送成功");
                }
                closeProgressBar();
            }
        });
    }

    /**
     * 发送语音文件
     */
    private void sendRecord() {
        // If the clip file is missing, sending stops with no message and only the indicator is
        // closed.
        File voiceDir = new File(StorageUtils.getVoiceDir(), voiceFileName);
        if (!voiceDir.exists()) {
            closeProgressBar();
            return;
        }
        String recordPath = voiceDir.getAbsolutePath();
        commonCmdService.upLoad(recordPath, 3, (t, fileInfo) -> onVoiceUploaded(t, fileInfo));
    }

    private void setAnswerData(boolean isNetwork) {
        // isNetwork picks the source. false is the local draft, which restores text and clip; true
        // is the server copy, which starts the countdown but leaves the typed answer alone.
        if (askAnswer != null) {
            if (!TextUtils.isEmpty(askAnswer.getQuestionDes())) {
                SpannableString string = StringUtils.colorSpan(getString(R.string.ask_format, askAnswer.getQuestionDes()), 0, 3, getResources().getColor(R.color.title_bg));
                ask_tv.setText(string);
            }
            // Question type 1 shows the ask time; any other type shows the remaining time.
            if (askAnswer.getQuestionType() == 1) {
                String time = DateUtils.formatTimestamp(askAnswer.getAskTime(), "yyyy/MM/dd  HH:mm");
                ask_type_tv.setText(getString(R.string.ask_time, time));
            } else {
                long mill = 0;
                // remainTimes is in seconds, multiplied by 1000 for the timer. Null or
                // non-positive leaves mill at 0, and a zero-length CountDownTimer finishes right
                // away and shows the time-out dialog.
                if (askAnswer.getRemainTimes() != null && askAnswer.getRemainTimes() > 0) {
                    mill = askAnswer.getRemainTimes();
                    String time = getString(R.string.remain_time, DateUtils.toMinutes(mill));
                    ask_type_tv.setText(time);
                }
                if (isNetwork) {
                    startTimer(mill * 1000);
                }
            }
            if (!isNetwork) {
                if (!StringUtils.isBlankOrNullText(askAnswer.getAnswerDes())) {
                    answer_content_et.setText(askAnswer.getAnswerDes());
                }
                if (!StringUtils.isBlankOrNullText(askAnswer.getVoiceFileName())) {
                    // A saved clip is restored only if its file is still present and its length is
                    // positive; otherwise the draft's voice fields are ignored.
                    boolean hasLocalFile = FileUtils.hasLocalFile(askAnswer.getVoiceFileName());
                    boolean isEffect = askAnswer.getVoiceTimes() != null && askAnswer.getVoiceTimes() > 0;
                    if (hasLocalFile & isEffect) {
                        voiceFileName = askAnswer.getVoiceFileName();
                        recordTime = askAnswer.getVoiceTimes();
                        currentStatus = STATUS_RECORD_COMPLETE;
                        reset_tv.setEnabled(true);
                        record_time_tv.setText(String.format("%1$d″", recordTime));
                    }
                }
            }
            if (!TextUtils.isEmpty(askAnswer.getEditHint())) {
                answer_content_et.setHint(askAnswer.getEditHint());
            }
            setButtonStatus();
            closeProgressBar();
            // Always opens on the text tab, which also runs verify again.
            selectTab(true);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the audio icon and hint for currentStatus and re-checks the send button, so it belongs
     * after every status change.
     */
    private void setButtonStatus() {
        String hint = "";
        switch (currentStatus) {
            case STATUS_NOT_RECORD:
                audio_button_iv.setImageResource(R.drawable.recorder_btn);
                hint = "点击录音，最长60″";
                break;
            case STATUS_RECORD_ING:
                audio_button_iv.setImageResource(R.drawable.end_sound_bt);
                hint = "点击停止录音";
                break;
            case STATUS_RECORD_COMPLETE:
                audio_button_iv.setImageResource(R.drawable.start_sound_bt);
                hint = "点击播放试听";
                break;
            case STATUS_PLAY:
                audio_button_iv.setImageResource(R.drawable.end_sound_bt);
                hint = "点击停止播放";
                break;
        }
        sound_hint_tv.setText(hint);
        verify();
    }

    /**
     * 开始问题的倒计时
     */
    private void startTimer(long mill) {
        // The previous timer is cancelled so only one countdown updates the label; a repeated
        // server load restarts it.
        if (askCountDownTimer != null) {
            askCountDownTimer.cancel();
        }
        askCountDownTimer = new CountDownTimer(mill, 1000) {

            @Override
            public void onFinish() {
                // Skipped while the activity is finishing, so no dialog opens on a closing window.
                if (isFinishing()) {
                    return;
                }
                String time = getString(R.string.remain_time, 0);
                ask_type_tv.setText(time);
                GlobalDialogUtils.createOneBtnDialog(mActivity, "提醒", "已超出规定时间，很遗憾您失去了该次回答机会",
                        "知道了", null, (dialog, which) -> finishOnConfirm(dialog, which)).setIsCancelable(false);
            }

            @Override
            public void onTick(long time) {
                // Ticks every 1000 ms. Remaining milliseconds become whole seconds before
                // formatting: 125 400 ms gives 125.
                long second = time / 1000;
                ask_type_tv.setText(getString(R.string.remain_time, DateUtils.toMinutes(second)));
                Logger.warn(TAG, "askCountDownTimer.onTick:" + second);
            }
        };
        askCountDownTimer.start();
    }

    /**
     * Disables the button and stops the ring one second later. The recorder itself is stopped in
     * stopRecord, which listener.onFinish calls in STATUS_RECORD_ING.
     */
    private void stopRecordOnButton() {
        audio_button_iv.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                myProgress.stop();
            }
        }, 1000);
    }

    /**
     * Stops the recorder, then takes the recorded file half a second later: its name becomes
     * voiceFileName, and it is copied into the voice directory if absent there. Nothing is read
     * when isRecord is false. A missing file resets the state with a permission toast, and the
     * button is re-enabled after the delay in every case.
     */
    public void stopRecord() {
        audio_button_iv.setEnabled(false);
        RecordManager.getInstance().stopRecording();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRecord) {
                    File recordFile = new File(RecordManager.getInstance().getRecordPath());
                    if (recordFile.exists()) {
                        voiceFileName = recordFile.getName();
                        FileUtils.copyFileIfAbsent(new File(StorageUtils.getVoiceDir(), voiceFileName), recordFile.getAbsolutePath());
                        verify();
                        duration = VoiceRecorder.getVoiceDuration(recordFile.getAbsolutePath());
                        Logger.debug(TAG, "stopRecord duration=" + duration + ", size=" + FileUtils.getFileLength(recordFile.getAbsolutePath()));
                    } else {
                        ToastUtils.showResourceToast(R.string.not_has_sec_permission);
                        resetRecord();
                        setButtonStatus();
                    }
                }
                audio_button_iv.setEnabled(true);
            }
        }, 500);
    }

    /**
     * Only toggles the send button. It enables it for non-blank text, or for a clip with positive
     * length and a file name; the length limits wait for verifyData.
     */
    private void verify() {
        titleBar.getRightText().setEnabled(false);
        if (answerType == TYPE_TEXT) {
            if (!StringUtils.isBlankOrNullText(answerText)) {
                titleBar.getRightText().setEnabled(true);
            }
        } else {
            if (recordTime > 0 && !StringUtils.isBlankOrNullText(voiceFileName)) {
                titleBar.getRightText().setEnabled(true);
            }
        }

    }

    /**
     * Runs when send is pressed, with text trimmed before counting. Fourteen characters padded
     * with spaces are refused, a 4-second clip is refused, and 5 seconds passes.
     */
    private boolean verifyData() {
        if (answerType == TYPE_TEXT) {
            if (answerText.trim().length() < TEXT_MIN_LENGTH) {
                showToast(String.format("请输入%d字以上", TEXT_MIN_LENGTH));
                return false;
            }
        } else {
            if (recordTime < RECORD_MIN_TIME) {
                showToast(String.format("录音不能少于%d秒，请多录一会", RECORD_MIN_TIME));
                return false;
            }
        }
        return true;
    }

    /**
     * Shared by the 400-error and time-out dialogs: closes the screen, then dismisses the dialog.
     */
    private void finishOnConfirm(DialogInterface dialog, int which) {
        AddAnswerActivity.this.finish();
        dialog.dismiss();
    }

    @Override
    public void doTitleAction(View view, TitleBar.TitleAction titleAction) {
        // Only the right (send) action is handled, and verifyData must pass before the confirm
        // dialog appears.
        if (titleAction == TitleBar.TitleAction.RIGHT) {
            if (verifyData()) {
                GlobalDialogUtils.createTwoBtnDialog(mActivity, getString(R.string.hint_str), "您的回答对用户很重要，请确认内容没有问题后再发送", getString(R.string.cancel), getString(R.string.enter)
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only BUTTON_NEGATIVE sends the answer. Any button closes the
                                // dialog.
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    commitAnswer();
                                }
                                dialog.dismiss();
                            }
                        }).setIsCancelable(false);
            }
        }
    }

    /**
     * Opens the answer detail for questionId through the service found at "/ask/service"; called
     * just before finish on a successful send.
     */
    public void toAskAnswerDetail() {
        AskService mAskService = (AskService) RouterManager.getInstance().getByPath("/ask/service");
        mAskService.startDetail(questionId);
    }
}
