// Stand-in written for this project for AliRTC (AliRtcEngineNotify): remote-user events; with no server none arrive.
package com.alivc.rtc;

public interface AliRtcEngineNotify {
    void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack);

    void onRemoteUserUnPublish(AliRtcEngine engine, String uid);

    void onRemoteUserOffLineNotify(String uid);

    void onRemoteUserOnLineNotify(String uid);
}
