// Stand-in written for this project for AliRTC (AliRtcEngine): a video-call engine that talks to no server; joins succeed
// at once, no remote user ever appears, and nothing is drawn.
package com.alivc.rtc;

import android.content.Context;

import org.webrtc.sdk.SophonSurfaceView;

public class AliRtcEngine {
    public enum AliRtcVideoTrack {AliRtcVideoTrackNo, AliRtcVideoTrackCamera}

    public enum AliRtcAudioTrack {AliRtcAudioTrackNo, AliRtcAudioTrackMic}

    public enum AliRtcRenderMode {AliRtcRenderModeAuto}

    public static class AliVideoCanvas {
        public SophonSurfaceView view;
        public AliRtcRenderMode renderMode;
    }

    private static AliRtcEngine instance;
    private AliRtcEngineEventListener listener;
    private AliRtcEngineNotify notify;
    private boolean autoPublish, autoSubscribe;

    public static synchronized AliRtcEngine getInstance(Context context) {
        if (instance == null) instance = new AliRtcEngine();
        return instance;
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        this.listener = listener;
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
        this.notify = notify;
    }

    public void setAutoPublishSubscribe(boolean autoPublish, boolean autoSubscribe) {
        this.autoPublish = autoPublish;
        this.autoSubscribe = autoSubscribe;
    }

    public void joinChannel(AliRtcAuthInfo authInfo, String userName) {
        // The listener gets result 0 synchronously, inside this call and on the caller's thread,
        // whereas the real engine reports the join later from its own thread after contacting the
        // server.
        if (listener != null) listener.onJoinChannelResult(0);
    }

    public void leaveChannel() {
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    public void setLocalViewConfig(AliVideoCanvas canvas, AliRtcVideoTrack track) {
    }

    public void setRemoteViewConfig(AliVideoCanvas canvas, String uid, AliRtcVideoTrack track) {
    }

    public void destroy() {
        listener = null;
        notify = null;
        synchronized (AliRtcEngine.class) {
            if (instance == this) instance = null;
        }
    }
}
