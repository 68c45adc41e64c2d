/*
 * Runs a one-to-one video call on the AliRtc engine for the consultation whose id arrives in the
 * intent. Once camera, microphone and storage permissions are granted, the engine gets its
 * listeners, the local camera preview starts, call details are fetched through videoService, and
 * the channel is joined with the auth data from those details. When the remote camera track
 * appears, it is bound to the second surface and the call counts as started; tapping that surface
 * swaps the two views. Every exit goes through closeVideo, which toasts, leaves the channel and
 * finishes after one second; onDestroy releases the engine.
 */
package com.quavalix.anxindoctor.biz.video;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.ResourceUtils;
import com.quavalix.anxindoctor.util.StatusBarUtil;
import com.quavalix.anxindoctor.router.module.video.VideoService;
import com.quavalix.anxindoctor.vo.VideoInfo;
import com.quavalix.anxindoctor.widgets.DragSurfaceView;

import org.webrtc.sdk.SophonSurfaceView;

/**
 * 视频通话页面
 */
@Route(path = "/Video/view/videoChat")
public class VideoChatActivity extends BaseActivity {

    // 日志的标签
    private static final String TAG = VideoChatActivity.class.getName();
    // 本地预览视图
    private SophonSurfaceView mLocalView;
    // 用户播放视图
    private DragSurfaceView userSv;
    // 是否是本地显示
    private boolean isLocal = true;
    // 请求相关权限的id
    private static final int PERMISSION_REQ_ID = 2;
    // 检查需要使用的所有权限
    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.ll_bottom)
    View ll_bottom;
    @BindView(R.id.ll_root)
    View ll_root;

    // Alirtc对象用于视频会议传输桥梁
    private AliRtcEngine mAliRtcEngine;
    /**
     * Set to true only in startVideo, once the remote camera stream is shown; it decides whether
     * the bottom button ends the call through the server or just closes the screen.
     */
    private boolean isStart = false;

    /**
     * Remote user id taken from the camera-track notification; change() does nothing while it is
     * empty.
     */
    private String userId;

    /**
     * Filled by the ARouter injector and used to load call details, report the join and end the
     * call.
     */
    @Autowired
    VideoService videoService;

    /**
     * Consultation id from the intent extra "id", passed to every videoService call on this
     * screen.
     */
    private String videoId;
    /**
     * Call details from getVideoChatDetail; joinChannel does nothing until this is set.
     */
    private VideoInfo videoInfo;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.video_chat_activity_1, R.color.white, false);
        StatusBarUtil.setStatusBarColor(mActivity, ResourceUtils.getColor(R.color.transparent), true);
        // The engine used for the call is fetched again with the application context in
        // initRTCEngineAndStartPreview.
        AliRtcEngine.getInstance(this);
        initView();
        initListener();
        //权限都已授予时初始化engine
        if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID) &&
                checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID) &&
                checkSelfPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID)) {
            // The && chain stops at the first missing permission, and that check has already
            // requested all three, so the engine then starts from onRequestPermissionsResult
            // instead.
            initRTCEngineAndStartPreview();
        }
    }

    private void initListener() {
        userSv.setOnClickListener(this::onUserViewClick);
        ll_bottom.setOnClickListener(this::onBottomClick);
        iv_close.setOnClickListener(this::onCloseClick);
    }

    private void initView() {
        ll_root.setVisibility(View.VISIBLE);
        videoId = getIntent().getStringExtra("id");
        mLocalView = findViewById(R.id.sf_local_view);
        userSv = findViewById(R.id.sf_user_view);
        // The remote view stays hidden until startVideo shows it.
        userSv.setVisibility(View.GONE);
    }

    private void onUserViewClick(View view) {
        change();
    }

    //加入视频会议
    private void joinChannel() {
        // Needs both the engine and the fetched details; initVideoData calls this after the
        // details arrive, and the engine is created before that request is sent.
        if (mAliRtcEngine != null && videoInfo != null) {
            AliRtcAuthInfo authInfo = new AliRtcAuthInfo();
            VideoInfo.AliBean ali = videoInfo.getAli();
            authInfo.setNonce(ali.getNonce());
            authInfo.setConferenceId(ali.getChannel());
            // The server's gslb list is copied into the array form the auth info takes.
            authInfo.setGslb(ali.getGslb().toArray(new String[ali.getGslb().size()]));
            authInfo.setAppid(ali.getAppId()); //app id，即应用ID.
            authInfo.setTimestamp(ali.getTimestamp());
            authInfo.setUserId(ali.getUserId());
            authInfo.setToken(ali.getToken());
            //自动发布和订阅流
            mAliRtcEngine.setAutoPublishSubscribe(true, true);
            // The result of the join comes back through mEventListener.onJoinChannelResult.
            mAliRtcEngine.joinChannel(authInfo, "UserName");
        }
    }


    private void onBottomClick(View view) {
        // When the call has started, the channel is left and the server is told the call is over,
        // and the screen closes only if that request reports no error.
        if (isStart) {
            //离开视频会议
            mAliRtcEngine.leaveChannel();
            videoService.overVideoChat(videoId, new ErrorCallback<String>() {
                @Override
                public void onError(Throwable exception, String data) {
                    if (exception == null) {
                        closeVideo();
                    }
                }
            });
        } else {
            //视频未开始时直接关闭，不调用结束接口
            closeVideo("");
        }
    }

    private void onCloseClick(View view) {
        closeVideo("");
    }


    /**
     * 获取自身权限
     */
    private boolean checkSelfPermission(String permission, int requestCode) {
        // One missing permission triggers a request for the whole REQUESTED_PERMISSIONS set under
        // requestCode, and false tells the caller to wait for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }

        return true;
    }

    //初始化engine
    private void initRTCEngineAndStartPreview() {
        // The null guard means a second call, such as one from the permission result, does not
        // create or configure the engine again.
        if (mAliRtcEngine == null) {
            mAliRtcEngine = AliRtcEngine.getInstance(getApplicationContext());
            mAliRtcEngine.setRtcEngineEventListener(mEventListener);//事件通知回调
            mAliRtcEngine.setRtcEngineNotify(mEngineNotify);//远端用户事件通知回调
            // Listeners are attached first, then the local canvas is set before preview starts,
            // and the details are fetched last so joinChannel finds an engine in place.
            initLocalView();
            startPreview();
            //初始化视频数据
            initVideoData();
        }
    }

    private void initVideoData() {
        // Any error while loading the details closes the screen without joining.
        videoService.getVideoChatDetail(videoId, new ErrorCallback<VideoInfo>() {
            @Override
            public void onError(Throwable exception, VideoInfo data) {
                if (exception == null) {
                    VideoChatActivity.this.videoInfo = data;
                    //如果初始化成功，则加入视频会议
                    joinChannel();
                } else {
                    closeVideo("");
                }
            }
        });
    }


    /**
     * 加入频道结果及错误回调
     */
    private AliRtcEngineEventListener mEventListener = new AliRtcEngineEventListener() {
        @Override
        public void onJoinChannelResult(final int result) {//加入会议
            // Handling is posted with runOnUiThread so handleJoinResult runs on the main thread
            // whatever thread the engine calls from.
            runOnUiThread(() -> handleJoinResult(result));

        }

        @Override
        public void onSubscribeResult(String s, int i, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack) {

        }

        @Override
        public void onUnsubscribeResult(int i, String s) {

        }

        @Override
        public void onOccurError(final int error) {//错误回调
            // Every reported error closes the call; see processOccurError.
            processOccurError(error);
        }
    };

    /**
     * 远端用户相关的事件通知
     */
    private AliRtcEngineNotify mEngineNotify = new AliRtcEngineNotify() {
        @Override
        public void onRemoteTrackAvailableNotify(String s, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
            Logger.warn("mEngineNotify", "onRemoteTrackAvailableNotify:" + aliRtcVideoTrack);
            //对方相机视频流可用时显示对方画面
            if (aliRtcVideoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
                userId = s;
                addRemoteUser(s);
            }
        }

        @Override
        public void onRemoteUserUnPublish(AliRtcEngine aliRtcEngine, String s) {
            //对方停止发布
            Logger.warn("mEngineNotify", "onRemoteUserUnPublish:" + s);

        }

        @Override
        public void onRemoteUserOffLineNotify(String s) {
            //对方离线
            Logger.warn("mEngineNotify", "onRemoteUserOffLineNotify:" + s);
            // The remote user going offline ends the call with the default ended message.
            closeVideo();
        }

        @Override
        public void onRemoteUserOnLineNotify(String s) {
            //对方上线
            Logger.warn("mEngineNotify", "onRemoteUserOnLineNotify:" + s);
        }
    };

    /**
     * 结束视频通话
     */
    private void closeVideo() {
        closeVideo("视频通话已结束");
    }

    private void closeVideo(String message) {
        // All exits are posted to the main thread because callers include engine notify callbacks.
        runOnUiThread(() -> exitWithMessage(message));
    }

    private void exitWithMessage(String messageid) {
        toast(messageid);
        // Leaving the channel here covers every exit path, including the bottom button, which has
        // already left it once.
        mAliRtcEngine.leaveChannel();
        // finish is delayed by 1000 ms so the toast can appear before the activity closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    private void handleJoinResult(int result) {
        // Zero means joined; any other code is only logged, and the screen stays open.
        if (result == 0) {
            //加入频道成功
            addSuccess();
        } else {
            Logger.warnDefault("加入频道失败 错误码: " + result);
        }
    }

    private void addSuccess() {
        //调用加入视频接口
        videoService.joinVideoChat(videoId, null);
    }

    private void noSessionExit(int errorCode) {
        runOnUiThread(() -> showErrorDialog(errorCode));
    }

    /**
     * Shows the code as the title; confirming dismisses the dialog and goes back.
     */
    private void showErrorDialog(int errorCode) {
        new AlertDialog.Builder(this).setTitle("ErrorCode : " + errorCode)
                .setMessage("发生错误，请退出房间")
                .setPositiveButton("确定", this::onErrorDialogConfirm).create().show();
    }

    private void onErrorDialogConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        onBackPressed();
    }

    private void processOccurError(int error) {
        // Whatever the code, the call is closed with the same connection-error message.
        if (error != 16908812 && error != 33620229) {
            closeVideo("连接错误，请稍后重试");
        } else {
            closeVideo("连接错误，请稍后重试");
        }
    }


    /**
     * 对方用户加入本频道
     */
    private void addRemoteUser(final String uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips binding when no engine is set.
                if (mAliRtcEngine == null) {
                    return;
                }
                // Marks the call started and shows the remote view before binding the remote
                // stream to it.
                startVideo();
                AliRtcEngine.AliVideoCanvas canvas = new AliRtcEngine.AliVideoCanvas();
                // A translucent format with no on-top Z order keeps the surface behind the window,
                // so the layout's controls draw over the video.
                userSv.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                userSv.setZOrderOnTop(false);
                userSv.setZOrderMediaOverlay(false);
                canvas.view = userSv;
                canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;//渲染的裁剪格式
                mAliRtcEngine.setRemoteViewConfig(canvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            }
        });
    }

    /**
     * 开始本地预览
     */
    private void startPreview() {
        if (mAliRtcEngine == null) {
            return;
        }
        try {
            // A failure to start the preview is only printed, and call setup continues.
            mAliRtcEngine.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast(text);
            }
        });
    }

    /**
     * 设置本地预览视频
     */
    private void initLocalView() {
        mLocalView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mLocalView.setZOrderOnTop(false);
        mLocalView.setZOrderMediaOverlay(false);
        AliRtcEngine.AliVideoCanvas canvas = new AliRtcEngine.AliVideoCanvas();
        canvas.view = mLocalView;
        canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;//渲染的裁剪格式
        if (mAliRtcEngine != null) {
            // Applied only when an engine exists; the caller runs this right after the engine is
            // created.
            mAliRtcEngine.setLocalViewConfig(canvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        }
    }

    /**
     * Swaps which surface shows the remote stream and which shows the local camera. Preview is
     * stopped before both canvases are rebound and started again afterwards. With isLocal true,
     * the remote stream moves to mLocalView and the local camera to userSv; the flag then becomes
     * false, and the next tap restores the first layout.
     */
    private void change() {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        //停止预览
        mAliRtcEngine.stopPreview();
        //true，显示的是自己的画面
        SophonSurfaceView view = isLocal ? mLocalView : userSv;
        //代表的是需要显示的view
        AliRtcEngine.AliVideoCanvas canvas = new AliRtcEngine.AliVideoCanvas();
        canvas.view = view;
        canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
        //设置对方画面的显示view
        mAliRtcEngine.setRemoteViewConfig(canvas, userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        //反过来显示本地预览
        AliRtcEngine.AliVideoCanvas localCanvas = new AliRtcEngine.AliVideoCanvas();
        localCanvas.view = isLocal ? userSv : mLocalView;
        localCanvas.renderMode = canvas.renderMode;
        mAliRtcEngine.setLocalViewConfig(localCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        //重新开始预览
        mAliRtcEngine.startPreview();
        // Flipped only after both views are rebound, so the next call swaps them back.
        isLocal = !isLocal;
    }

    private void startVideo() {
        // From here on, the bottom button ends the call through the server.
        isStart = true;
        tv_btn.setText("结束");
        userSv.setVisibility(View.VISIBLE);
        tv_status.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAliRtcEngine != null) {
            // Releases the engine; skipped when permissions were never granted and no engine was
            // made.
            mAliRtcEngine.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQ_ID) {
            // All three results must be granted, in REQUESTED_PERMISSIONS order; a denial or a
            // short result array finishes the screen.
            if (grantResults.length >= REQUESTED_PERMISSIONS.length && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                initRTCEngineAndStartPreview();
            } else {
                finish();
            }
        }
    }
}
