/*
 * Declares the video consultation feature behind the router. Requests for the list, a detail and a
 * chat detail, and for joining, ending or handling a video, are asynchronous and answer through an
 * ErrorCallback. The start methods open its screens.
 */
package com.quavalix.anxindoctor.router.module.video;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.router.module.BizService;
import com.quavalix.anxindoctor.vo.Video;
import com.quavalix.anxindoctor.vo.VideoInfo;

import java.util.List;

/**
 * 视频问诊
 */
public interface VideoService extends BizService {
    void getVideoChatDetail(String bizId, ErrorCallback<VideoInfo> callback);

    void getVideoDetail(String videoId, ErrorCallback<Video> callback);

    void getVideoList(ErrorCallback<List<Video>> callback);

    void handlerVideo(String videoId, int type, ErrorCallback<String> callback);

    void joinVideoChat(String videoId, ErrorCallback<String> callback);

    void overVideoChat(String videoId, ErrorCallback<String> callback);

    void startChat(String id);

    void startDetail(String id);

    void startMain();
}
