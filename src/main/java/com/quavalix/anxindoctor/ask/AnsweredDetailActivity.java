/*
 * Shows one answered question with its answer, plays a voice answer, and forwards the question to
 * chosen targets. onCreate builds the views, then loadData fills them from the locally stored
 * AskAnswer while the page stays hidden, and fetches the server copy, whose arrival reveals the
 * page and the relay area. Voice answers move through playState: the first tap downloads the file
 * into the voice directory under a hashed name, and later taps toggle the shared AudioPlayer
 * together with a CountDownTimer that drives the circle bar and the seconds hint. Forwarding opens
 * SelectPatientActivity, and its result leads to a relay POST.
 */
package com.quavalix.anxindoctor.ask;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.AskAnswerRequest;
import com.quavalix.anxindoctor.api.request.BizUpdateTimeRequest;
import com.quavalix.anxindoctor.api.request.PostRequest;
import com.quavalix.anxindoctor.api.FileDownloadRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.activity.me.SelectPatientActivity;
import com.quavalix.anxindoctor.dialog.DialogUtil;
import com.quavalix.anxindoctor.db.entity.AskAnswer;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.db.helper.AskDaoHelper;
import com.quavalix.anxindoctor.db.helper.BizUpdateTimeDaoHelper;
import com.quavalix.anxindoctor.util.ExpandUtils;
import com.quavalix.anxindoctor.util.StringUtil;
import com.quavalix.anxindoctor.util.FileUtil;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.DatabaseExporter;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.util.HashUtil;
import com.quavalix.anxindoctor.util.AudioPlayer;
import com.quavalix.anxindoctor.view.CircleBar;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

/**
 * @desc 已回答
 */
public class AnsweredDetailActivity extends BaseActivity implements TitleBar.TitleBarListener {

    /**
     * Request code for SelectPatientActivity; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int REQUEST_SELECT_PATIENT = 80;
    private View timeContentLayout;    //提问信息一级布局
    private TextView askTextView;    //问题
    private TextView askTimeTextView;    //提问时间
    private TextView askTypeTextView;    //提问类型
    private TextView answerContentTextView;    //回复字符信息
    private LinearLayout answerSoundLayout;   //回复语音信息
    private ImageView playImageView;   //播放按钮布局
    private CircleBar circleBar;   //播放圆角边
    private CountDownTimer countDownTimer;
    private TextView readTextView;   //阅读数
    private TextView praiseTextView;    //赞扬数
    private TextView answerTimeTextView;   //回复时间
    private Button relayButton;  // 转发按钮
    private ScrollView scrollView;
    private AskDaoHelper askDaoHelper;
    private AskAnswer askAnswer;
    private View buttonLayout;
    private String questionId;
    private View hintLayout;
    /**
     * Voice states: NONE means the file must still be downloaded, DOWNLOADING drops taps until the
     * download ends, and READY lets taps toggle playback.
     */
    private static final int STATE_NONE = -1;  //默认
    private static final int STATE_DOWNLOADING = 0;   //下载
    private static final int STATE_READY = 1;
    private int playState = STATE_NONE;
    private int voiceTimes = 0;
    private boolean isPlaying = false;
    private TextView answerRecordTimeTextView;
    private String playFileName;
    /**
     * Relay target type from SelectPatientActivity, where -1 means none chosen. Type 1 is sent
     * without ids, 2 sends checkIds as groups and 3 sends them as users. Both values go back to
     * the picker, so it reopens with the last choice.
     */
    private int sendType = -1;
    private String checkIds;
    private BizUpdateTimeDaoHelper bizUpdateTimeDaoHelper = new BizUpdateTimeDaoHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.answer_detail_activity, R.color.search_bg);
        initViews();
        initListeners();
        loadData();
        loadBizUpdateTime();
    }

    private void loadBizUpdateTime() {
        BizUpdateTimeRequest request = new BizUpdateTimeRequest(this);
        request.execute(new ApiRequest.ResultCallback<BizUpdateTime>() {
            @Override
            public void onResult(Throwable error, BizUpdateTime data) {

            }
        });
    }

    private void initListeners() {
        titleBar.setListener(this);
        relayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 转发
                BizUpdateTime bizUpdateTime = (BizUpdateTime) bizUpdateTimeDaoHelper.find("questionId");
                // When a stored BizUpdateTime has updateTime 1, its note is shown in a confirm
                // dialog first and the picker opens only from that dialog; otherwise the picker
                // opens at once.
                if (bizUpdateTime != null && bizUpdateTime.getUpdateTime() == 1) {
                    showLoadingDialog(bizUpdateTime.getNote());
                } else {
                    jumpToSelectPatient();
                }
            }
        });
        answerSoundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap during a download matches neither branch and is dropped, so this handler
                // never starts a second download while one runs.
                if (playState == STATE_NONE) {
                    setPlayHint("正在下载", voiceTimes);
                    playState = STATE_DOWNLOADING;
                    // For voice answers, answerDes holds the URL of the file to download.
                    downloadAndPlay(askAnswer.getAnswerDes());
                } else if (playState == STATE_READY) {
                    togglePlay();
                }
            }
        });
        // AudioPlayer is shared through getInstance, so this listener resets the button, timer and
        // hint when playback ends; onDestroy removes it again.
        AudioPlayer.getInstance().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopPlay();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_PATIENT && resultCode == RESULT_OK) {
            sendType = data.getIntExtra("type", -1);
            checkIds = data.getStringExtra("checkIds");
            LogUtils.e(simpleName, "sendType:" + sendType);
            LogUtils.e(simpleName, "ids:" + checkIds);
            // Relays only a real choice: a positive type and, for any type other than 1, a
            // non-empty id list. For example, type 3 with empty checkIds sends nothing.
            if (sendType > 0 && (sendType == 1 || !TextUtils.isEmpty(checkIds))) {
                relayQuestion();
            }
        }
    }

    private void jumpToSelectPatient() {
        Intent intent = new Intent();
        intent.putExtra("type", sendType);
        intent.putExtra("checkIds", checkIds);
        intent.putExtra("title_bar", "选择发送目标");
        intent.setClass(this, SelectPatientActivity.class);
        startActivityForResultWithAnim(intent, REQUEST_SELECT_PATIENT);
    }

    private void relayQuestion() {
        showDefaultLoading();
        PostRequest request = new PostRequest(this, "https://mobile.clinic.example/home/question/relay");
        request.addParam("relayType", sendType);
        request.addParam("questionId", questionId);
        // relayType alone is enough for type 1; types 2 and 3 attach checkIds under groups or
        // users, and any other type adds no list.
        if (sendType == 2) {
            request.addParam("groups", checkIds);
        } else if (sendType == 3) {
            request.addParam("users", checkIds);
        }
        request.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String data) {
                dismissLoading();
                if (error == null) {  // 成功
                    // After a successful relay the stored updateTime is set to 0, so the relay
                    // button skips the confirm dialog next time.
                    BizUpdateTime bizUpdateTime = (BizUpdateTime) bizUpdateTimeDaoHelper.find("questionId");
                    if (bizUpdateTime != null) { // 保存转发不在提示
                        bizUpdateTime.setUpdateTime(Long.valueOf(0));
                        bizUpdateTimeDaoHelper.save(bizUpdateTime);
                    }
                    // Clears the choice so the picker opens empty next time and a later result
                    // starts fresh.
                    sendType = -1;
                    checkIds = "";
                    showToast3("转发成功");
                }
            }
        });
    }

    private void showLoadingDialog(String title) {
        DialogUtil.createDialog(this, "提示", title, "取消", "确定", dialogClickListener).show();
    }

    private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the negative button goes on to the patient picker; other buttons do nothing
            // here.
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                jumpToSelectPatient();
            }
        }
    };

    /**
     * Counts down the clip length in 50 ms ticks, with voiceTimes seconds as the bar maximum. Any
     * previous timer is cancelled first so two timers never update the bar together.
     */
    private void startPlayTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        circleBar.setProgress(0.0F);
        circleBar.setMaxProgress(voiceTimes);
        countDownTimer = new CountDownTimer((voiceTimes) * 1000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed seconds on the bar, e.g. voiceTimes 12 with 4500 ms left gives 12 - 4.5
                // = 7.5.
                float progress = voiceTimes - millisUntilFinished / 1000f;
                circleBar.setProgress(progress);
                // Whole seconds left, rounded down and then plus one, so 4500 ms shows 5 and the
                // final partial second still shows 1.
                int m = ((int) millisUntilFinished) / 1000;
                setPlayHint("点击停止播放", m + 1);
            }

            @Override
            public void onFinish() {
                circleBar.setProgress(0.0F);
                playImageView.setImageResource(R.drawable.ask_play);
                setPlayHint("听一下回答", voiceTimes);
            }
        };
        countDownTimer.start();
    }

    /**
     * Prefixes the hint with the seconds and a double-prime sign, padding values below 10 with a
     * zero, so 7 with 听一下回答 gives 07″，听一下回答.
     */
    private void setPlayHint(String hint, int second) {
        String format = "%1$d″，" + hint;
        if (second < 10) {
            format = "0" + format;
        }
        answerRecordTimeTextView.setText(String.format(format, second));
    }

    private void togglePlay() {
        if (!isPlaying) {
            // Playback needs the file name set by showAnswer or by the download; without it, or
            // when the file is not in the voice directory, the tap changes nothing.
            if (TextUtils.isEmpty(playFileName)) {
                LogUtils.e(simpleName, "playFileName IS NULL");
            } else {
                File saveFile = new File(FileUtil.getVoiceDir(), playFileName);
                if (saveFile.exists()) {
                    isPlaying = true;
                    AudioPlayer.getInstance().play(saveFile.getAbsolutePath());
                    startPlayTimer();
                    playImageView.setImageResource(R.drawable.ask_stop);
                }
            }
        } else {
            stopPlay();
        }
    }

    /**
     * Resets every play indicator to idle and stops the shared player. It runs on completion, on a
     * second tap and from onPause, including when nothing is playing.
     */
    private void stopPlay() {
        isPlaying = false;
        playImageView.setImageResource(R.drawable.ask_play);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        circleBar.setProgress(0.0F);
        setPlayHint("听一下回答", voiceTimes);
        AudioPlayer.getInstance().stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the audio and the timer so neither keeps running in the
        // background.
        stopPlay();
    }

    @Override
    protected void onDestroy() {
        // Removes this activity's completion listener from the shared player, which would
        // otherwise keep calling stopPlay on the views of a destroyed screen.
        AudioPlayer.getInstance().setOnCompletionListener((MediaPlayer.OnCompletionListener) null);
        super.onDestroy();
    }

    private void downloadAndPlay(String fileUrl) {
        // The file may already sit in the voice directory, for example from an earlier visit; then
        // playback starts without a download.
        File saveFile = new File(FileUtil.getVoiceDir(), playFileName);
        if (saveFile.exists()) {
            playState = STATE_READY;
            togglePlay();
        } else {
            LogUtils.log(simpleName, "exe fileUrl: " + fileUrl);
            FileDownloadRequest request = new FileDownloadRequest(this, fileUrl, -1);
            request.download(new FileCallBack(FileUtil.getVoiceDir(), playFileName) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Going back to NONE lets the next tap retry the download.
                    playState = STATE_NONE;
                    circleBar.setProgress(0.0F);
                    setPlayHint("下载失败", voiceTimes);
                }

                @Override
                public void onResponse(File file, int id) {
                    handleFile(file, id);
                }

                @Override
                public void onBefore(Request request, int id) {
                    // Download progress reuses the circle bar on a 0-100 scale; startPlayTimer
                    // later resets the maximum to the clip length.
                    circleBar.setMaxProgress(100);
                    circleBar.setProgress(0.0F);
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    LogUtils.e(simpleName, "progress:" + progress);
                    // progress is a fraction, so 0.42 becomes 42 of 100.
                    circleBar.setProgress((int) (100 * progress));
                }

                public void handleFile(File f, int id) {
                    playState = STATE_READY;
                    setPlayHint("听一下回答", voiceTimes);
                    // Takes the name the file was actually saved under, which togglePlay then
                    // looks up in the voice directory.
                    playFileName = f.getName();
                    togglePlay();
                }
            });
        }
    }

    private void initViews() {
        titleBar.setup("", getString(R.string.ask_answer_title), "", R.drawable.back_icon, 0, R.drawable.ask_histary_icon);
        timeContentLayout = findViewById(R.id.time_content_ll);
        askTextView = (TextView) findViewById(R.id.ask_tv);
        askTimeTextView = (TextView) findViewById(R.id.ask_time_tv);
        askTypeTextView = (TextView) findViewById(R.id.ask_type_tv);
        answerContentTextView = (TextView) findViewById(R.id.answer_content_tv);
        answerSoundLayout = (LinearLayout) findViewById(R.id.answer_sound_ll);
        readTextView = (TextView) findViewById(R.id.read_tv);
        praiseTextView = (TextView) findViewById(R.id.praise_tv);
        answerTimeTextView = (TextView) findViewById(R.id.answer_time_tv);
        scrollView = (ScrollView) findView(R.id.scrollView);
        circleBar = (CircleBar) findView(R.id.circleBar);
        playImageView = (ImageView) findView(R.id.play_iv);
        answerRecordTimeTextView = (TextView) findView(R.id.answer_record_time_tv);
        relayButton = (Button) findView(R.id.relay_btn);
        buttonLayout = findViewById(R.id.btn_ll);
        circleBar.setProgress(0.0F);
        hintLayout = findView(R.id.hint_ll);
        // The hint and the content stay hidden until showAnswer runs with server data.
        hintLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
    }

    private void loadData() {
        askDaoHelper = new AskDaoHelper();
        questionId = getIntent().getStringExtra("questionId");
        if (!StringUtil.isEmpty(questionId)) {
            askAnswer = askDaoHelper.find(questionId);
            // The cached answer fills the views first, but isLoaded false keeps the page hidden
            // until loadAnswer replaces it. With an empty questionId nothing loads and the page
            // stays hidden.
            showAnswer(false);
            showLoading("");
            loadAnswer(questionId);
        }
    }

    private void loadAnswer(String questionId) {
        AskAnswerRequest request = new AskAnswerRequest(identity, questionId);
        request.execute(new ApiRequest.ResultCallback<AskAnswer>() {
            @Override
            public void onResult(Throwable error, AskAnswer data) {
                // On error the cached copy stays and the page remains hidden; the loading
                // indicator is dismissed in both cases.
                if (error == null) {
                    askAnswer = data;
                    showAnswer(true);
                }
                dismissLoading();
            }
        });
    }

    /**
     * Fills every field from askAnswer and does nothing when it is null. Only isLoaded true,
     * meaning server data, reveals the scroll view and chooses between the relay buttons and the
     * hint.
     */
    private void showAnswer(boolean isLoaded) {
        if (askAnswer != null) {
            if (!TextUtils.isEmpty(askAnswer.getQuestionDes())) {
                String tvContent = getString(R.string.ask_format, askAnswer.getQuestionDes());
                // Colours the first three characters of the formatted question.
                SpannableString spannableString = ExpandUtils.highlight(tvContent, 0, 3, getResources().getColor(R.color.title_bg));
                askTextView.setText(spannableString);
            }
            String answerDes = askAnswer.getAnswerDes();
            if (!StringUtil.isEmpty(answerDes)) {
                // answerType 1 is plain text; any other type is treated as voice, with a clip
                // length and a downloadable file.
                if (askAnswer.getAnswerType() == 1) {
                    answerSoundLayout.setVisibility(View.GONE);
                    answerContentTextView.setText(answerDes);
                } else {
                    answerSoundLayout.setVisibility(View.VISIBLE);
                    voiceTimes = askAnswer.getVoiceTimes();
                    // The file name is the hash of the answer URL, so the same answer maps to the
                    // same local file on every visit.
                    playFileName = HashUtil.hash(answerDes);
                    if (DatabaseExporter.fileExists(playFileName)) {
                        playState = STATE_READY;
                    } else {
                        playState = STATE_NONE;
                    }
                    setPlayHint("听一下回答", voiceTimes);
                }
            }
            if (askAnswer.getQuestionType() == 1) {
                askTypeTextView.setVisibility(View.VISIBLE);
            } else {
                askTypeTextView.setVisibility(View.GONE);
            }
            String answerTime = DateUtils.format(askAnswer.getAnswerTime(), "yyyy.MM.dd  HH:mm");
            String askTime = DateUtils.format(askAnswer.getAskTime(), "yyyy.MM.dd  HH:mm");
            askTimeTextView.setText(getString(R.string.ask_time, askTime));
            answerTimeTextView.setText(getString(R.string.answer_time, answerTime));
            readTextView.setText(getString(R.string.ask_read_count, askAnswer.getViewCount()));
            praiseTextView.setText(getString(R.string.ask_admire_count, askAnswer.getPraiseCount()));
            if (isLoaded) {
                // isRelay 1 offers the relay buttons; any other value shows the hint instead.
                if (askAnswer.getIsRelay() == 1) {
                    buttonLayout.setVisibility(View.VISIBLE);
                    hintLayout.setVisibility(View.GONE);
                } else {
                    buttonLayout.setVisibility(View.GONE);
                    hintLayout.setVisibility(View.VISIBLE);
                }
                scrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onTitleBarClick(View view, TitleBar.TitleBarAction titleBarAction) {
        switch (titleBarAction) {
            case RIGHT:  // 查看转发记录
                Intent intent = new Intent(this, ForwardRecordActivity.class);
                intent.putExtra("questionId", questionId);
                startActivityWithAnim(intent);
                break;
        }
    }
}
