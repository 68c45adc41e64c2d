/*
 * Lets a doctor answer one question, identified by the "questionId" intent extra, with either
 * typed text or a recorded voice clip, and then submits that answer. Startup first restores a
 * locally saved draft through AskDaoHelper. It then fetches the question from the server and
 * starts a countdown of the remaining answer time. Recording and playback are driven by
 * recordState, the CircleProgressBar and its progressListener: starting the bar starts the
 * recorder, and the bar's completion moves the state on. onPause writes the current draft back to
 * the local store. Sending validates the answer and asks for confirmation; voice answers upload
 * the file first and then post the returned save name.
 */
package com.quavalix.anxindoctor.ask;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.common.DialogUtils;
import com.quavalix.anxindoctor.db.entity.AskAnswer;
import com.quavalix.anxindoctor.db.helper.AskDaoHelper;
import com.quavalix.anxindoctor.net.PicUploadRequest;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.net.request.AskAnswerRequest;
import com.quavalix.anxindoctor.net.request.PostRequest;
import com.quavalix.anxindoctor.util.AudioDurationUtils;
import com.quavalix.anxindoctor.util.AudioPlayer;
import com.quavalix.anxindoctor.util.DatabaseExporter;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.ExpandUtils;
import com.quavalix.anxindoctor.util.FileUtil;
import com.quavalix.anxindoctor.util.JsonUtils;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.util.PermissionCallback;
import com.quavalix.anxindoctor.util.PermissionHelper;
import com.quavalix.anxindoctor.util.StringUtil;
import com.quavalix.anxindoctor.util.ToastUtil;
import com.quavalix.anxindoctor.util.audio.VoiceRecorder;
import com.quavalix.anxindoctor.view.CircleProgressBar;
import com.quavalix.anxindoctor.vo.PicInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 补充回答
 */

public class AddAnswerActivity extends BaseActivity {
    private TextView answerHintText, askText, askTypeText;
    private View addSoundEditLayout, addAnswerEditLayout;
    private ImageView selectImageButton;
    private EditText answerEditText;
    private TextView answerLengthText;
    private ScrollView scrollView;
    /**
     * Counts down the remaining answer time; startCountDown replaces it and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    private Button sendButton;

    /**
     * Read from the intent in initData, sent with the answer and passed on to
     * AnsweredDetailActivity.
     */
    private String questionId = "";
    /**
     * Mirrors the edit box through the TextWatcher, including text restored by fillQuestionViews.
     */
    private String answerText = "";
    /**
     * Decides which validation, send-button rule and submit path apply.
     */
    private int answerType = TYPE_TEXT;

    public static final int TYPE_TEXT = 1, TYPE_VOICE = 2;
    /**
     * MAX_TEXT_LENGTH only drives the counter and its red colour; MIN_TEXT_LENGTH is enforced in
     * checkAnswerValid.
     */
    private static final int MAX_TEXT_LENGTH = 300, MIN_TEXT_LENGTH = 50;
    /**
     * IDLE moves to RECORDING on permission grant, then to RECORDED when the progress bar
     * completes, and toggles with PLAYING; resetRecordState returns it to IDLE.
     */
    private static final int STATE_IDLE = 1, STATE_RECORDING = 2, STATE_RECORDED = 3, STATE_PLAYING = 4;
    /**
     * The progress bar runs for MAX_RECORD_MILLIS, and onProgress maps 100% onto 60 seconds, so
     * both describe the same 60 s limit.
     */
    private static final int MAX_RECORD_MILLIS = 60000, MIN_VOICE_SECONDS = 5;

    private int recordState = STATE_IDLE;
    private ImageView audioButton, circlePoint;
    private AskDaoHelper askDaoHelper;
    /**
     * Starts as the local draft, if any, and is replaced by the server result; while it is null,
     * onPause saves nothing and fillQuestionViews returns early.
     */
    private AskAnswer askAnswer;
    private TextView recordTimeText, soundHintText, resetButton;

    /**
     * voiceSeconds comes from progress-bar ticks; recordDuration is measured from the file but
     * here it is only logged and reset.
     */
    private int voiceSeconds = 0, recordDuration = 0;
    /**
     * File name relative to FileUtil.getAudioDir(); resetRecordState does not clear it.
     */
    private String voiceFileName = "";
    private CircleProgressBar progressBar;
    /**
     * recordStarted is true only after the recorder returned success; stopAfterRecord makes the
     * next onComplete discard the take instead of keeping it; recordFailed forces that discard.
     */
    private boolean recordStarted = false, stopAfterRecord = false, recordFailed = false;
    private PermissionHelper recordPermissionHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.add_answer_activity, R.color.search_bg);
        initRecordHelper();
        initViews();
        // Runs after initViews because it touches progressBar, circlePoint and recordTimeText,
        // which must already be found.
        resetRecordState();
        // Listeners are bound before initData so that text restored into answerEditText fires the
        // TextWatcher and fills answerText.
        bindListeners();
        initData();
    }

    private void initRecordHelper() {
        // Recording does not start here: starting the progress bar fires progressListener.onStart,
        // which calls startRecording, so the recorder only runs after permission is granted.
        recordPermissionHelper = new PermissionHelper(this, new PermissionCallback(this) {
            @Override
            public void onGranted(int requestCode) {
                resetButton.setEnabled(true);
                recordState = STATE_RECORDING;
                progressBar.setDuration(MAX_RECORD_MILLIS);
                progressBar.start(circlePoint);
                updateRecordUi();
            }
        });
        recordPermissionHelper.setType(3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the helper can decide whether to call onGranted.
        recordPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * Fetches the question from the server; on success it replaces askAnswer and refills with
     * fillTimer true, which starts the countdown and leaves the editor untouched. On error it only
     * hides the loading, keeping the draft view.
     */
    private void showLoadingDialog(String questionId) {
        AskAnswerRequest askAnswerRequest = new AskAnswerRequest(selfRef, questionId);
        askAnswerRequest.execute(new ApiRequest.ResultCallback<AskAnswer>() {
            @Override
            public void onResult(Throwable error, AskAnswer askAnswer) {
                if (error == null) {
                    AddAnswerActivity.this.askAnswer = askAnswer;
                    fillQuestionViews(true);
                } else {
                    dismissLoading();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Draft text and voice are saved only when non-empty, so an empty field does not overwrite
        // values already stored in askAnswer.
        if (askAnswer != null) {
            askAnswer.setAnswerType(answerType);
            if (!StringUtil.isEmpty(answerText)) {
                askAnswer.setAnswerDes(answerText);
            }
            if (!StringUtil.isEmpty(voiceFileName)) {
                askAnswer.setVoiceFileName(voiceFileName);
                askAnswer.setVoiceTimes(voiceSeconds);
            }
            askDaoHelper.save(askAnswer);
            // Stopping the bar lets progressListener.onComplete settle the state; the button stays
            // disabled until onComplete or initConfigDao's delayed runnable enables it again.
            if (recordState == STATE_RECORDING || recordState == STATE_PLAYING) {
                progressBar.stop();
                audioButton.setEnabled(false);
            }
        }
        // The completion listener is cleared before stopping so the stop does not run
        // playCompletionListener on a paused screen.
        AudioPlayer.getInstance().setOnCompletionListener((MediaPlayer.OnCompletionListener) null);
        AudioPlayer.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        // Cancelling prevents onTick and onFinish from updating views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * fillTimer false is the local-draft pass: it restores text and voice and starts no timer.
     * fillTimer true is the server pass: it starts the countdown and does not overwrite the
     * editor.
     */
    private void fillQuestionViews(boolean fillTimer) {
        if (askAnswer == null) {
            return;
        }
        if (!TextUtils.isEmpty(askAnswer.getQuestionDes())) {
            String s = getString(R.string.ask_format, askAnswer.getQuestionDes());
            // Colours characters 0 to 3 of the formatted question text with the title colour.
            SpannableString spanText = ExpandUtils.getColorSpan(s, 0, 3, getResources().getColor(R.color.title_bg));
            askText.setText(spanText);
        }
        long timeMillis = 0;
        // Question type 1 shows the ask time; every other type shows and counts down the remaining
        // time.
        if (askAnswer.getQuestionType() == 1) {
            String timeText = DateUtils.format(askAnswer.getAskTime(), "yyyy.MM.dd  HH:mm");
            askTypeText.setText(getString(R.string.ask_time, timeText));
        } else {
            // remainTimes is in seconds: it is multiplied by 1000 for the timer, and onTick
            // divides by 1000 before formatting, so 3600 becomes a 3,600,000 ms countdown.
            if (askAnswer.getRemainTimes() != null && askAnswer.getRemainTimes() > 0) {
                timeMillis = askAnswer.getRemainTimes();
                String leftTime = getString(R.string.remain_time, DateUtils.remainTime(timeMillis));
                askTypeText.setText(leftTime);
            }

            // With a null or non-positive remainTimes the timer starts at 0 ms, so onFinish fires
            // right away and shows the expiry dialog.
            if (fillTimer) {
                startCountDown(timeMillis * 1000);
            }
        }
        if (!fillTimer) {
            if (!StringUtil.isEmpty(askAnswer.getAnswerDes())) {
                answerEditText.setText(askAnswer.getAnswerDes());
            }
            // A saved clip is restored only if its file still exists and its length is positive;
            // otherwise the voice side stays IDLE.
            if (!StringUtil.isEmpty(askAnswer.getVoiceFileName()) && DatabaseExporter.fileExists(askAnswer.getVoiceFileName()) &&
                    askAnswer.getVoiceTimes() != null && askAnswer.getVoiceTimes() > 0) {
                voiceFileName = askAnswer.getVoiceFileName();
                voiceSeconds = askAnswer.getVoiceTimes();
                recordState = STATE_RECORDED;
                resetButton.setEnabled(true);
                // Shows whole seconds with a double-prime mark, for example 12 becomes "12″".
                recordTimeText.setText(String.format("%1$d″", voiceSeconds));
            }
        }
        if (!TextUtils.isEmpty(askAnswer.getEditHint())) {
            answerEditText.setHint(askAnswer.getEditHint());
        }

        // Recomputes icon, hint and send button from the state that may have just been restored.
        updateRecordUi();
        dismissLoading();
        // Always shows text mode after a fill, whatever answerType was saved in the draft.
        switchAnswerMode(true);
        // The scroll view stays hidden from initViews until the first successful fill.
        scrollView.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // The loading indicator is hidden by fillQuestionViews or by the request's error path; if
        // the draft lookup returns null, it stays until the server answers.
        showDefaultLoading();
        askDaoHelper = new AskDaoHelper();
        questionId = getIntent().getStringExtra("questionId");
        if (!StringUtil.isEmpty(questionId)) {
            askAnswer = askDaoHelper.find(questionId);
            fillQuestionViews(false);
            showLoadingDialog(questionId);
        }
    }

    /**
     * Maps recordState to the hint and the button icon, then refreshes the send button, whose
     * voice rule depends on fields the state changes set.
     */
    private void updateRecordUi() {
        String hintText = "";
        switch (recordState) {
            case STATE_IDLE:
                hintText = "点击录音，最长60″";
                audioButton.setImageResource(R.drawable.recorder_btn);
                break;
            case STATE_RECORDING:
                hintText = "点击停止录音";
                audioButton.setImageResource(R.drawable.end_sound_bt);
                break;
            case STATE_RECORDED:
                hintText = "点击播放试听";
                audioButton.setImageResource(R.drawable.start_sound_bt);
                break;
            case STATE_PLAYING:
                hintText = "点击停止播放";
                audioButton.setImageResource(R.drawable.end_sound_bt);
                break;
        }
        soundHintText.setText(hintText);

        refreshSendButton();
    }

    /**
     * 倒计时
     */
    private void startCountDown(long timeMillis) {
        // Only one timer ticks at a time; the old one is cancelled before the new one is built.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(timeMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Converts to whole seconds before formatting, for example 90,500 ms becomes 90.
                String timeText = getString(R.string.remain_time, DateUtils.remainTime(millisUntilFinished / 1000));
                askTypeText.setText(timeText);

                LogUtils.e(simpleName, "askCountDownTimer.onTick:" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // Skips the dialog while the activity is finishing; the dialog's button closes the
                // activity.
                if (!isFinishing()) {
                    String timeText = getString(R.string.remain_time, 0);
                    askTypeText.setText(timeText);

                    DialogUtils.showDialog(selfRef, "提醒", "已超出规定时间，很遗憾您失去了该次回答机会", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, "知道了");
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * IDLE requests permission and recording follows through onGranted; RECORDING stops after a
     * delay; RECORDED starts playback; PLAYING stops the bar, whose onComplete then stops the
     * player.
     */
    private void onAudioButtonClick() {
        switch (recordState) {
            case STATE_IDLE:
                recordPermissionHelper.request();
                break;
            case STATE_RECORDING:
                delayStopRecord();
                break;
            case STATE_RECORDED:
                // The state stays RECORDED when the file is missing; only the toast is shown
                // in that case.
                if (DatabaseExporter.fileExists(voiceFileName)) {
                    recordState = STATE_PLAYING;
                    File folder = new File(FileUtil.getAudioDir(), voiceFileName);
                    progressBar.setProgress(0);
                    // Resets the indicator to the same starting rotation that resetRecordState
                    // uses before the bar restarts.
                    circlePoint.setRotation(306);
                    // During playback the bar's ticks drive a countdown of the remaining seconds
                    // in onProgress.
                    progressBar.start(circlePoint);
                    AudioPlayer.getInstance().play(folder.getAbsolutePath());
                    // Set again on every playback because onPause and onComplete clear the shared
                    // player's listener.
                    AudioPlayer.getInstance().setOnCompletionListener(playCompletionListener);
                } else {
                    showToast3("录音文件不存在");
                }
                updateRecordUi();
                break;
            case STATE_PLAYING:
                // Re-enabled by the PLAYING branch of progressListener.onComplete.
                audioButton.setEnabled(false);
                progressBar.stop();
                break;
        }
    }

    /**
     * Waits one second before stopping the bar; the button is disabled meanwhile so further taps
     * cannot re-enter the RECORDING case.
     */
    private void delayStopRecord() {
        audioButton.setEnabled(false);
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                progressBar.stop();
            }
        }, 1000);
    }

    private void bindListeners() {
        selectImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Toggles the mode: from text it switches to voice, from voice back to text.
                switchAnswerMode(answerType != TYPE_TEXT);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Length minimums are checked here, because refreshSendButton only checks that
                // something is present.
                if (!checkAnswerValid()) {
                    return;
                }
                String message = "您的回答对用户很重要，请确认内容没有问题后再发送";
                DialogUtils.showDialog((Activity) selfRef, getString(R.string.hint_str), (java.lang.CharSequence) message, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        submitAnswer();
                    }
                }, getString(R.string.enter), getString(R.string.cancel));
            }
        });
        answerEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // answerText is updated on every change, so onPause and submit always see the
                // current text.
                AddAnswerActivity.this.answerText = s.toString();
                // 刷新已输入内容
                if (MAX_TEXT_LENGTH - answerText.length() == 0) {
                    answerLengthText.setTextColor(getResources().getColor(R.color.red_text));
                } else {
                    answerLengthText.setTextColor(getResources().getColor(R.color.black_light_piu));
                }
                answerLengthText.setText(String.format("%1$d/%2$d", answerText.length(), MAX_TEXT_LENGTH));
                refreshSendButton();
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // AudioPlayer is a shared instance, so this listener is also cleared in onPause and
        // onComplete and set again when playback starts.
        AudioPlayer.getInstance().setOnCompletionListener(playCompletionListener);
        resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // In RECORDED the take is dropped at once; voiceSeconds becomes 0, so the send
                // button disables even though voiceFileName stays set. In other states
                // stopAfterRecord makes the next onComplete discard the take.
                resetButton.setEnabled(false);
                if (recordState == STATE_RECORDED) {
                    resetRecordState();
                    updateRecordUi();
                } else {
                    stopAfterRecord = true;
                    audioButton.setEnabled(false);
                    progressBar.stop();
                }
            }
        });

        audioButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onAudioButtonClick();
            }
        });
    }

    /**
     * 检查回答是否符合要求
     */
    private boolean checkAnswerValid() {
        // For example, a 4-second clip or a 49-character text is rejected with a toast, while 5
        // seconds or 50 characters pass.
        if (answerType == TYPE_VOICE) {
            if (voiceSeconds < MIN_VOICE_SECONDS) {
                showToast3(String.format("录音不能少于%d秒，请多录一会", MIN_VOICE_SECONDS));
                return false;
            }
        } else {
            if (answerText.length() < MIN_TEXT_LENGTH) {
                showToast3(String.format("请输入不少于%d个字", MIN_TEXT_LENGTH));
                return false;
            }
        }
        return true;
    }


    private void switchAnswerMode(boolean isText) {
        answerType = isText ? TYPE_TEXT : TYPE_VOICE;
        selectImageButton.setImageResource(isText ? R.drawable.ask_record_icon :
                R.drawable.ask_write_icon);
        addSoundEditLayout.setVisibility(isText ? View.GONE : View.VISIBLE);
        addAnswerEditLayout.setVisibility(isText ? View.VISIBLE : View.GONE);
        answerHintText.setText(isText ? "优质的回答将持续吸引更多患者查看付费" : "采用文字回答，会有更多患者查看和付费");
        if (!isText) {
            initConfigDao2();
        } else {
            // 切换到文字回答时停止正在进行的录音或播放
            if (recordState == STATE_RECORDING || recordState == STATE_PLAYING) {
                // Stopping the bar lets onComplete finish the current recording or playback, as in
                // onPause.
                progressBar.stop();
                audioButton.setEnabled(false);
            }
        }
        refreshSendButton();
    }


    private void initViews() {
        titleBar.setup("", getString(R.string.ask_answer_title), "", R.drawable.back_icon, 0, 0);

        // 录音设置
        addSoundEditLayout = findViewById(R.id.add_sound_edit_ll);
        audioButton = (ImageView) findViewById(R.id.audio_button_iv);
        progressBar = (CircleProgressBar) findViewById(R.id.myProgress);
        circlePoint = (ImageView) findViewById(R.id.circle_point_iv);
        resetButton = (TextView) findViewById(R.id.reset_tv);
        soundHintText = (TextView) findView(R.id.sond_hint_tv);
        recordTimeText = (TextView) findView(R.id.record_time_tv);
        selectImageButton = (ImageView) findViewById(R.id.select_image_iv);

        // 编辑内容
        addAnswerEditLayout = findViewById(R.id.add_answer_edit_ll);
        answerEditText = (EditText) findViewById(R.id.anser_content_et);
        answerLengthText = (TextView) findViewById(R.id.answer_edit_hint_tv);
        scrollView = (ScrollView) findView(R.id.scrollView);
        // Stays hidden until fillQuestionViews has data to show.
        scrollView.setVisibility(View.GONE);

        askText = (TextView) findViewById(R.id.ask_tv);
        askTypeText = (TextView) findViewById(R.id.ask_type_tv);
        answerHintText = (TextView) findViewById(R.id.answer_hint_tv);
        sendButton = (Button) findViewById(R.id.send_btn);
        circlePoint.setVisibility(View.GONE);
        // Stays disabled until refreshSendButton finds a usable answer.
        sendButton.setEnabled(false);
    }

    /**
     * Starts disabled and enables only when the current mode has content: positive seconds plus a
     * file name for voice, any non-empty text for text.
     */
    private void refreshSendButton() {
        sendButton.setEnabled(false);
        if (answerType == TYPE_VOICE) {
            // 音频文本存在，即可
            if (voiceSeconds > 0 && !StringUtil.isEmpty(voiceFileName)) {
                sendButton.setEnabled(true);
            }
        } else {
            if (!StringUtil.isEmpty(answerText)) {
                sendButton.setEnabled(true);
            }
        }
    }

    /**
     * Called from the progress bar's onStart, so it runs each time the bar starts in RECORDING.
     */
    private void startRecording() {
        recordFailed = false;
        Date date = new Date();
        // The name is a 14-digit timestamp with second precision, followed by
        // VoiceRecorder.FILE_SUFFIX.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
        voiceFileName = timeStamp + VoiceRecorder.FILE_SUFFIX;
        int code = VoiceRecorder.getInstance().start(voiceFileName, recordCallback);
        LogUtils.e(simpleName, "code:" + code);
        // Only code 1000 counts as started; any other code marks failure and stops the bar, so
        // onComplete sees recordFailed and discards the take.
        if (code != 1000) {
            recordStarted = false;
            recordFailed = true;
            progressBar.stop();
            ToastUtil.show(R.string.not_has_sec_permission);
        } else {
            recordStarted = true;
        }
    }

    /**
     * 停止录音
     */
    public void initConfigDao() {
        audioButton.setEnabled(false);
        VoiceRecorder.getInstance().stop();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (recordStarted) {
                    File folder = new File(FileUtil.getAudioDir(), voiceFileName);
                    // 获取到录音时长
                    if (folder.exists()) {
                        recordDuration = AudioDurationUtils.getDuration(folder.getAbsolutePath());
                        LogUtils.info(simpleName, "stopRecord duration=" + recordDuration + ", size=" + DatabaseExporter.getFileSize(folder.getAbsolutePath()));
                    } else {
                        ToastUtil.show(R.string.not_has_sec_permission);
                        resetRecordState();
                        updateRecordUi();
                    }
                }
                // Re-enables the audio button that delayStopRecord or this method disabled, after
                // the file check has run.
                audioButton.setEnabled(true);
            }
        }, 500);
    }

    /**
     * Loading is shown before either path; the upload or post callbacks hide it.
     */
    private void submitAnswer() {
        showLoading();
        if (answerType == TYPE_TEXT) {
            postAnswer(answerText);
        } else {
            uploadVoiceAnswer();
        }
    }

    private void uploadVoiceAnswer() {
        File folder = new File(FileUtil.getAudioDir(), voiceFileName);
        // For voice, the file is uploaded first, and the server's save name is posted as answerDes
        // in place of the text.
        if (folder.exists()) {
            String path = folder.getAbsolutePath();
            PicUploadRequest uploadBodyRequest = new PicUploadRequest(selfRef, path, 3);
            uploadBodyRequest.execute(new ApiRequest.ResultCallback<PicInfo>() {
                @Override
                public void onResult(Throwable error, PicInfo picInfo) {
                    if (error == null) {
                        String upLoadPath = picInfo.getSaveName();
                        postAnswer(upLoadPath);
                    } else {
                        // On upload failure only the loading is hidden, and the draft stays in
                        // place for a retry.
                        dismissLoading();
                    }
                }
            });
        } else {
            dismissLoading();
            showToast3("录音文件不存在");
        }
    }

    private void postAnswer(String text) {
        // answerDes carries either the typed text or the uploaded save name; voiceTimes is sent
        // with whatever voiceSeconds holds, even for text.
        PostRequest postRequest = new PostRequest(selfRef, "https://api.example/home/question/answer");
        postRequest.addParam("questionId", questionId);
        postRequest.addParam("answerType", answerType);
        postRequest.addParam("answerDes", text);
        postRequest.addParam("voiceTimes", voiceSeconds);
        postRequest.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void handleError(boolean isLogin) {
                // A 400 response with a message shows it in a dialog that closes the activity;
                // other errors go to the default handling.
                if (statusCode == 400) {
                    String s = JsonUtils.getMessage(responseBody);
                    if (!StringUtil.isEmpty(s)) {
                        if (selfRef != null && !selfRef.isFinishing()) {
                            DialogUtils.showDialog(selfRef, "提醒", s, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }, "知道了");
                        }
                    }
                } else {
                    super.handleError(isLogin);
                }
            }

            @Override
            public void onResult(Throwable error, String s) {
                // On success it opens the detail screen, returns RESULT_OK and finishes; the
                // loading is hidden on both outcomes.
                if (error == null) {
                    isNotHomePage();
                    setResult(Activity.RESULT_OK);
                    finish();
                    showToast3("发送成功");
                }
                dismissLoading();
            }

        });
    }

    /**
     * Opens AnsweredDetailActivity for the same question.
     */
    public void isNotHomePage() {
        Intent intent = new Intent(this, AnsweredDetailActivity.class);
        intent.putExtra("questionId", questionId);
        startActivityWithAnim(intent);
    }


    /**
     * 播放完重新设置UI
     */
    private MediaPlayer.OnCompletionListener playCompletionListener = new MediaPlayer.OnCompletionListener() {
        // Does not change state itself: stopping the bar makes onComplete's PLAYING branch restore
        // RECORDED and re-enable the button.
        public void onCompletion(MediaPlayer mp) {
            audioButton.setEnabled(false);
            progressBar.stop();
        }
    };

    /**
     * 重置录音
     */
    private void resetRecordState() {
        // Also registers progressListener each time; voiceFileName is kept, so send stays disabled
        // only because voiceSeconds is 0.
        progressBar.setProgress(0);
        circlePoint.setRotation(306);
        progressBar.setListener(progressListener);
        voiceSeconds = 0;
        recordDuration = 0;
        recordState = STATE_IDLE;
        recordTimeText.setText("");
    }

    /**
     * Drives the recording state machine from the progress bar's start, ticks and completion.
     */
    private CircleProgressBar.ProgressListener progressListener = new CircleProgressBar.ProgressListener() {

        @Override
        public void onComplete(float progress) {
            LogUtils.e("complete", "progress:" + progress);
            progressBar.setProgress(0);
            if (recordState == STATE_RECORDING) {
                if (recordFailed) {
                    stopAfterRecord = true;
                }
                // Runs before the state change; its delayed file check may still reset a RECORDED
                // state to IDLE 500 ms later.
                initConfigDao();
                if (stopAfterRecord) {
                    stopAfterRecord = false;
                    resetRecordState();
                } else {
                    recordState = STATE_RECORDED;
                }
            } else if (recordState == STATE_PLAYING) {
                if (stopAfterRecord) {
                    stopAfterRecord = false;
                    resetRecordState();
                } else {
                    recordState = STATE_RECORDED;
                    int second = voiceSeconds;
                    recordTimeText.setText(String.format("%1$d″", second));
                }
                AudioPlayer.getInstance().setOnCompletionListener((MediaPlayer.OnCompletionListener) null);
                AudioPlayer.getInstance().stop();
                audioButton.setEnabled(true);
            }
            updateRecordUi();
        }

        @Override
        public void onProgress(float progress) {
            // Progress 0–100 maps onto 60 s and is rounded up, for example 10.5 becomes 6.3 s and
            // then 7.
            float seconds = progress / 100 * 60;
            int second = seconds > 0 ? (int) Math.ceil(seconds) : 0;
            if (recordState == STATE_RECORDING) {
                if (second > 0) {
                    voiceSeconds = second;
                }
            } else {
                // Playback shows the time left, never below 1: with a 12 s clip, 6 s elapsed shows
                // 6, and 18 s elapsed shows 1.
                second = voiceSeconds - second;
                if (second < 1) {
                    second = 1;
                }
            }
            if (second > 0) {
                recordTimeText.setText(String.format("%1$d″", second));
            }
        }

        @Override
        public void onStart() {
            // The recorder starts together with the bar, so recording time and bar progress stay
            // aligned.
            startRecording();
        }
    };

    private VoiceRecorder.RecordCallback recordCallback = new VoiceRecorder.RecordCallback() {
        @Override
        public void onFinish() {
            // When the recorder itself reports finishing, the same stop-and-check routine runs as
            // from the progress bar.
            initConfigDao();
        }

        @Override
        public void onProgress(long progress) {
            LogUtils.e(simpleName, "progress:" + progress);
        }
    };
}
