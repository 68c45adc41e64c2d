/*
 * Shows one answered question. The locally cached AskAnswer from the DAO is drawn first, and the
 * server copy then replaces it and reveals the page. A voice answer goes through a
 * download-then-play cycle tracked by currentStatus, and a CountDownTimer drives the CircleBar and
 * the countdown text while AudioPlayer plays the file. The relay button leads to patient
 * selection, sometimes through a hint dialog first; the chosen target comes back in
 * onActivityResult and is posted to the relay endpoint. onCreate must call initView before
 * initListener and initData, because both use the views it binds.
 */
package com.quavalix.anxindoctor.biz.ask;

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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.ask.view.PatientItem;
import com.quavalix.anxindoctor.biz.banner.BannerEntryManage;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.AskAnswer;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2.ResultHandler;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.util.AudioPlayer;
import com.quavalix.anxindoctor.util.DateUtils;
import com.quavalix.anxindoctor.util.FileNameUtil;
import com.quavalix.anxindoctor.util.FileUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.StorageUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.router.module.ask.service.AskDaoService;
import com.quavalix.anxindoctor.router.module.ask.service.AskService;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.view.CircleBar;
import com.quavalix.anxindoctor.widgets.TitleBar.TitleAction;
import com.quavalix.anxindoctor.widgets.TitleBar.TitleActionListener;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 已回答详情
 */
@Route(path = "/ask/view/detail")
public class AnsweredDetailActivity extends BaseActivity implements TitleActionListener {

    /**
     * Download states kept in currentStatus: the file is not on disk, a fetch is in flight, or the
     * file is present and playable.
     */
    private static final int STATUS_NOT_DOWNLOAD = -1;
    private static final int STATUS_DOWNLOAD_ING = 0;
    private static final int STATUS_DOWNLOAD_OK = 1;

    private View time_content_ll;
    private TextView ask_tv;// 提问内容
    private TextView ask_time_tv;// 提问时间
    private TextView ask_type_tv;// 问题紧急
    private TextView answer_content_tv;// 回答的文字内容
    private LinearLayout answer_sound_ll;// 文件形式容器
    private TextView answer_record_time_tv;// 录音时长及提示文字
    private TextView read_tv;
    private TextView praise_tv;
    private TextView answer_time_tv;
    private ScrollView scrollView;
    private CircleBar circleBar;
    private ImageView play_iv;
    private PatientItem patientItem;
    private BannerEntryManage bannerManage;

    @Autowired
    PatientModule patientModule;

    /**
     * Starts as STATUS_NOT_DOWNLOAD; setAnswerData sets it again for each voice answer, based on
     * whether the file already exists locally.
     */
    private int currentStatus = -1;
    /**
     * Name of the audio file inside StorageUtils.getAudioDir(), taken from the answer URL and
     * replaced by the saved file's name after a download.
     */
    private String playFileName;
    /**
     * Voice length in seconds from getVoiceTimes; it sets both the countdown duration and the
     * seconds shown in the record text.
     */
    private int recordTime = 0;
    /**
     * True between playRecord starting audio and stopPlay; playRecord reads it to decide whether a
     * tap starts or stops playback.
     */
    private boolean isPlay = false;

    private CountDownTimer playCountDownTimer;
    private TextView tv_free;
    private Button relay_btn;
    private View btn_ll;
    private View hint_ll;
    @Autowired
    CommonCmdService commonCmdService;


    @Autowired(name = "/ask/dao")
    AskDaoService<AskAnswer> askDaoService;
    private AskAnswer askAnswer;
    @Autowired(name = "/common/dao/bizTime")
    BizTimeDaoService<BizUpdateTime> bizTimeDaoService;
    @Autowired
    AskService askService;

    private String questionId;
    /**
     * Relay target returned by the selection screen. With sendType 2 it is sent as groups, with 3
     * as users. A sendType of -1 means nothing is pending, and both fields are reset after a
     * successful relay.
     */
    private String ids;

    private int sendType = -1;

    // 转发提示弹框按钮监听器
    private DialogInterface.OnClickListener enterClickListener = (dialog, which) -> {
        onRelayHintClick(dialog, which);
    };


    /**
     * If the file already exists in the audio dir, the fetch is skipped and playback starts at
     * once. Otherwise the file is fetched into that dir under playFileName, and CircleBar serves
     * as a 0 to 100 download meter before it becomes the playback meter.
     */
    private void downRecord(String url) {
        File mp3 = new File(StorageUtils.getAudioDir(), playFileName);
        if (mp3.exists()) {
            currentStatus = STATUS_DOWNLOAD_OK;
            playRecord();
            return;
        }
        commonCmdService.fetchFile(url, -1, new FileCallBack(StorageUtils.getAudioDir(), playFileName) {

            @Override
            public void onResponse(File response, int id) {
                currentStatus = STATUS_DOWNLOAD_OK;
                setRecordText("听一下回答", recordTime);
                // Uses the name of the file actually written, so playRecord opens exactly what was
                // saved.
                playFileName = response.getName();
                playRecord();
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                Logger.warn(TAG, "progress:" + progress);
                // progress is a fraction, so 0.42 becomes 42 out of the maximum of 100 set in
                // onBefore.
                circleBar.setProgress((int) (100 * progress));
            }

            @Override
            public void onBefore(Request request, int id) {
                circleBar.setMaxProgress(100);
                circleBar.setProgress(0.0F);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Returning to STATUS_NOT_DOWNLOAD lets the next tap on the sound area retry the
                // download.
                currentStatus = STATUS_NOT_DOWNLOAD;
                circleBar.setProgress(0.0F);
                setRecordText("下载失败", recordTime);
            }
        });
    }

    private void getAskAnswerDetail(String questionId) {
        askService.getAskAnswerDetail(questionId, (throwable, askAnswer) -> {
            onAnswerDetailLoaded(throwable, askAnswer);
        });
    }

    /**
     * On error the cached copy stays drawn but the scroll view stays hidden, because only
     * setAnswerData(true) shows it; closeProgressBar runs in both cases.
     */
    private void onAnswerDetailLoaded(Throwable throwable, AskAnswer askAnswer) {
        if (throwable == null) {
            this.askAnswer = askAnswer;
            setAnswerData(true);
            patientItem.setData(this.askAnswer);
        }
        closeProgressBar();
    }

    /**
     * 初始化各种数据
     */
    private void initData() {
        // Injection must run before askDaoService and the other services are used below.
        RouterManager.getInstance().inject(this);
        questionId = getIntent().getStringExtra("questionId");
        // With no usable questionId nothing is loaded, and the scroll view hidden by initView
        // stays hidden.
        if (!StringUtils.isBlankOrNullText(questionId)) {
            askAnswer = askDaoService.findById(questionId);
            // Passing false fills the views from the cache without showing the scroll view or the
            // relay controls; only the server result, passed with true, reveals them.
            setAnswerData(false);
            startProgressBar("");
            getAskAnswerDetail(questionId);
        }
    }

    /**
     * 初始化各种监听
     */
    private void initListener() {
        titleBar.setTitleActionListener(this);
        relay_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The stored relayHint row acts as a flag: an updateTime of 1 means its note is
                // shown first. sendRelay sets it to 0 after a success, so later taps go straight
                // to patient selection.
                BizUpdateTime bizUpdateTime = bizTimeDaoService.find("relayHint");
                if (bizUpdateTime != null && bizUpdateTime.getUpdateTime().longValue() == 1) {
                    showRelayHintDialog(bizUpdateTime.getNote());
                } else {
                    selectPatient();
                }
            }
        });
        answer_sound_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while STATUS_DOWNLOAD_ING matches neither branch, so repeated taps do not
                // start a second download.
                if (currentStatus == STATUS_NOT_DOWNLOAD) {
                    setRecordText("正在下载", recordTime);
                    currentStatus = STATUS_DOWNLOAD_ING;
                    // For non-text answers, answerDes holds the URL of the voice file.
                    downRecord(askAnswer.getAnswerDes());
                    return;
                }
                if (currentStatus == STATUS_DOWNLOAD_OK) {
                    playRecord();
                }
            }
        });
        // The AudioPlayer singleton keeps this listener until onDestroy clears it, so finished
        // audio resets the play UI through stopPlay.
        AudioPlayer.getInstance().setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                stopPlay();
            }
        });
    }

    /**
     * 初始化View，映射控件
     */
    private void initView() {
        View bannerEntry = findById(R.id.ll_biz_banner);
        bannerManage = new BannerEntryManage(bannerEntry, 2);
        bannerManage.showBizBanner();
        patientItem = new PatientItem(this);
        tv_free = (TextView) findById(R.id.tv_free);
        titleBar.setHeader("", getString(R.string.ask_answer_title), "", R.drawable.back_icon, 0, R.drawable.ask_histary_icon);
        time_content_ll = findViewById(R.id.time_content_ll);
        ask_tv = (TextView) findViewById(R.id.ask_tv);
        ask_time_tv = (TextView) findViewById(R.id.ask_time_tv);
        ask_type_tv = (TextView) findViewById(R.id.ask_type_tv);
        answer_content_tv = (TextView) findViewById(R.id.answer_content_tv);

        answer_sound_ll = (LinearLayout) findViewById(R.id.answer_sound_ll);
        read_tv = (TextView) findViewById(R.id.read_tv);
        praise_tv = (TextView) findViewById(R.id.praise_tv);
        answer_time_tv = (TextView) findViewById(R.id.answer_time_tv);
        scrollView = (ScrollView) findById(R.id.scrollView);
        circleBar = (CircleBar) findById(R.id.circleBar);
        play_iv = (ImageView) findById(R.id.play_iv);
        answer_record_time_tv = (TextView) findById(R.id.answer_record_time_tv);
        relay_btn = (Button) findById(R.id.relay_btn);
        btn_ll = findViewById(R.id.btn_ll);
        circleBar.setProgress(0.0F);
        hint_ll = findById(R.id.hint_ll);
        // Both the hint and the scroll view stay hidden until the server detail arrives and
        // setAnswerData(true) chooses what to show.
        hint_ll.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
    }


    private void onRelayHintClick(DialogInterface dialog, int which) {
        // Only BUTTON_NEGATIVE continues to patient selection; any other button does nothing here.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            selectPatient();
        }
    }

    /**
     * 播放录音
     */
    private void playRecord() {
        // Works as a toggle: a tap while playing stops playback. It returns silently if the file
        // name is empty or the file is not on disk.
        if (!isPlay) {
            if (TextUtils.isEmpty(playFileName)) {
                Logger.warn(TAG, "playFileName IS NULL");
                return;
            }
            File mp3 = new File(StorageUtils.getAudioDir(), playFileName);
            if (!mp3.exists()) {
                return;
            }
            isPlay = true;
            AudioPlayer.getInstance().play(mp3.getAbsolutePath());
            // The timer starts together with the audio, so the circle and the countdown text
            // follow playback.
            startTimer();
            play_iv.setImageResource(R.drawable.ask_stop);
        } else {
            stopPlay();
        }
    }

    private void selectPatient() {
        //选择发送目标
        patientModule.getPatientService().startSelectPatient(sendType,ids, "选择发送目标", "", this);
    }

    /**
     * 发送转发
     */
    private void sendRelay() {
        startProgressBar();
        // relayType and questionId are always sent; ids go out as groups for type 2 and as users
        // for type 3, and any other type sends no target list.
        ApiRequest<String> request = new StringApiRequest(this, ApiUrls.questionRelay);
        request.put("relayType", sendType);
        request.put("questionId", questionId);
        if(sendType == 2){
            request.put("groups", ids);
        }else if(sendType == 3){
            request.put("users", ids);
        }
        request.exe(new ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String str) {
                closeProgressBar();
                if (error == null) {
                    BizUpdateTime bizUpdateTime = bizTimeDaoService.find("relayHint");
                    if (bizUpdateTime != null) {
                        // Setting updateTime to 0 turns off the hint dialog for later relay taps.
                        bizUpdateTime.setUpdateTime(0l);
                        bizTimeDaoService.save(bizUpdateTime);
                    }
                    sendType = -1;
                    ids = "";
                    toast("转发成功");
                }
            }
        });
    }

    /**
     * 设置回答数据
     */
    private void setAnswerData(boolean isSameQuestion) {
        // When no cached row exists and the server has not answered yet, askAnswer is null and the
        // views stay as initView left them.
        if (askAnswer != null) {
            if (!TextUtils.isEmpty(askAnswer.getQuestionDes())) {
                // Colours characters 0 to 3 of the formatted ask_format string.
                SpannableString spannableString = StringUtils.colorSpan(getString(R.string.ask_format,
                        askAnswer.getQuestionDes()), 0, 3, getResources().getColor(R.color.orange_level_two));
                ask_tv.setText(spannableString);
            }
            String answerDes = askAnswer.getAnswerDes();
            if (!StringUtils.isBlankOrNullText(answerDes)) {
                // answerType 1 shows answerDes as text; any other value treats it as a voice URL
                // and shows the sound area.
                if (askAnswer.getAnswerType() == 1) {
                    answer_sound_ll.setVisibility(View.GONE);
                    answer_content_tv.setText(answerDes);
                } else {
                    answer_sound_ll.setVisibility(View.VISIBLE);
                    recordTime = askAnswer.getVoiceTimes();
                    playFileName = FileNameUtil.getFileNameFromUrl(answerDes);
                    // Checking for a local file first lets a voice answer that was already
                    // downloaded play on the first tap without a fetch.
                    if (FileUtils.hasLocalFile(playFileName)) {
                        currentStatus = STATUS_DOWNLOAD_OK;
                    } else {
                        currentStatus = STATUS_NOT_DOWNLOAD;
                    }
                    setRecordText("听一下回答", recordTime);
                }
            }
            if (askAnswer.getQuestionType() == 1) {
                ask_type_tv.setVisibility(View.VISIBLE);
            } else {
                ask_type_tv.setVisibility(View.GONE);
            }
            String answerTime = DateUtils.formatTimestamp(askAnswer.getAnswerTime(), "yyyy/MM/dd  HH:mm");
            String askTime = DateUtils.formatTimestamp(askAnswer.getAskTime(), "yyyy/MM/dd  HH:mm");
            ask_time_tv.setText(getString(R.string.ask_time, askTime));
            answer_time_tv.setText(getString(R.string.answer_time, answerTime));
            read_tv.setText(getString(R.string.ask_read_count, askAnswer.getViewCount()));
            praise_tv.setText(getString(R.string.ask_admire_count, askAnswer.getPraiseCount()));
            tv_free.setVisibility((askAnswer.getIsFreeAppoint() == 1) ? View.VISIBLE : View.GONE);
            // Only the server result decides the relay area: isRelay 1 shows the relay buttons,
            // and anything else shows the hint instead.
            if (isSameQuestion) {
                if (askAnswer.getIsRelay() == 1) {
                    btn_ll.setVisibility(View.VISIBLE);
                    hint_ll.setVisibility(View.GONE);
                } else {
                    btn_ll.setVisibility(View.GONE);
                    hint_ll.setVisibility(View.VISIBLE);
                }
                scrollView.setVisibility(View.VISIBLE);
            }

        }


    }

    /**
     * Pads single digits with a leading zero. For example, 7 with "听一下回答" gives "07″，听一下回答", while
     * 23 gives "23″，听一下回答".
     */
    private void setRecordText(String txt, int recordTime) {
        String form;
        if (recordTime < 10) {
            form = "0%1$d″，" + txt;
        } else {
            form = "%1$d″，" + txt;
        }
        String showTxt = String.format(form, recordTime);
        answer_record_time_tv.setText(showTxt);
    }

    /**
     * 显示转发提示弹框
     */
    private void showRelayHintDialog(String relayHintText) {
        GlobalDialogUtils.createTwoBtnDialog(this, "提示", relayHintText, "取消", "确定", enterClickListener).show();
    }

    /**
     * Cancels any running timer first, so a restart never leaves two timers updating the same
     * views.
     */
    private void startTimer() {
        if (playCountDownTimer != null) {
            playCountDownTimer.cancel();
        }
        circleBar.setProgress(0.0F);
        circleBar.setMaxProgress(recordTime);
        // Runs for recordTime seconds and ticks every 50 ms; the CircleBar maximum is the voice
        // length in seconds.
        playCountDownTimer = new CountDownTimer(recordTime * 1000, 50) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed seconds: with recordTime 10 and 6500 ms left, prog = 10 - 6.5 = 3.5 out
                // of a maximum of 10.
                float prog = ((float) recordTime) - (((float) millisUntilFinished) / 1000);
                circleBar.setProgress(prog);
                // Integer division truncates, so 6500 ms gives 6; adding 1 shows 7, and the text
                // never shows 0 while audio is playing.
                int secondsLeft = (int) millisUntilFinished / 1000;
                setRecordText("点击停止播放", secondsLeft + 1);
            }

            @Override
            public void onFinish() {
                circleBar.setProgress(0.0F);
                play_iv.setImageResource(R.drawable.ask_play);
                setRecordText("听一下回答", recordTime);
            }
        }.start();
    }

    /**
     * Resets the flag, icon, timer, meter and text, and stops the player. It is reached from audio
     * completion, a second tap, and onPause.
     */
    private void stopPlay() {
        isPlay = false;
        play_iv.setImageResource(R.drawable.ask_play);
        if (playCountDownTimer != null) {
            playCountDownTimer.cancel();
        }
        circleBar.setProgress(0.0F);
        setRecordText("听一下回答", recordTime);
        AudioPlayer.getInstance().stop();
    }

    @Override
    public void doTitleAction(View v, TitleAction action) {
        switch (action) {
            case RIGHT:
                // The right title button opens the forwarding record for this question.
                askService.startForwardRecord(questionId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relaying needs sendType above 0, so the -1 default used when the type extra is missing
        // never triggers a request.
        if (requestCode == 90 && resultCode == RESULT_OK) {
            sendType = data.getIntExtra("type", -1);
            ids = data.getStringExtra("checkIds");
            Logger.warn(TAG, "sendType:" + sendType);
            Logger.warn(TAG, "ids:" + ids);
            if(sendType>0){
                sendRelay();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.answer_detail_activity, R.color.search_bg);
        initView();
        initListener();
        initData();
        askService.getRelay();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops audio and the timer whenever the screen leaves the foreground.
        stopPlay();
    }

    @Override
    protected void onDestroy() {
        // Clears the singleton's listener so finished audio no longer calls stopPlay on this
        // destroyed activity.
        AudioPlayer.getInstance().setCompletionListener(null);
        super.onDestroy();
    }
}
