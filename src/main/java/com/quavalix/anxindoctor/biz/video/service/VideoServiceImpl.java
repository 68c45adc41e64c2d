/*
 * Implements the video service by sending string requests through StringApiRequest and routing to
 * pages by path. Each fetch method builds a request for one endpoint and adds its parameters. On
 * completion it parses the JSON into a VideoInfo, a Video or a list of Video and hands it to the
 * ErrorCallback. Every outcome goes through callback.onError, where a null error means success.
 * Action methods report only the error, and the start methods open the chat, detail or list page,
 * passing the id in a Bundle.
 */
package com.quavalix.anxindoctor.biz.video.service;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.biz.BizServiceImpl;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.video.VideoService;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.Video;
import com.quavalix.anxindoctor.vo.VideoInfo;

import java.util.List;

@Route(path = "/Video/service")
public class VideoServiceImpl extends BizServiceImpl implements VideoService {


    @Override
    public void getVideoChatDetail(String bizId, final ErrorCallback<VideoInfo> callback) {
        ApiRequest<String> doctorDetailRequest = new StringApiRequest(mContext, ApiUrls.videoUserAuthService);
        doctorDetailRequest.put("bizId", bizId);
        doctorDetailRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String obj) {
                if (error == null) {
                    VideoInfo result = JsonParseUtils.parseObject(obj, VideoInfo.class);
                    // Success is signalled through onError with a null error, so callers must
                    // check the first argument rather than assume a failure.
                    callback.onError(null, result);
                } else {
                    callback.onError(error, null);
                }
            }
        });
    }

    @Override
    public void getVideoDetail(String videoId, final ErrorCallback<Video> callback) {
        ApiRequest<String> doctorDetailRequest = new StringApiRequest(mContext, ApiUrls.videoDetailForDoc);
        doctorDetailRequest.put("videoId", videoId);
        doctorDetailRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String obj) {
                if (error == null) {
                    Video result = JsonParseUtils.parseObject(obj, Video.class);
                    callback.onError(null, result);
                } else {
                    callback.onError(error, null);
                }
            }
        });
    }

    @Override
    public void getVideoList(final ErrorCallback<List<Video>> callback) {
        ApiRequest<String> doctorVideoReportListRequest = new StringApiRequest(mContext, ApiUrls.videoListForDoc);
        doctorVideoReportListRequest.put("pageIndex", 1);
        doctorVideoReportListRequest.put("pageSize", 100);
        doctorVideoReportListRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String obj) {
                if (error == null) {
                    // The list sits under the "lists" key of the response; that part is parsed
                    // into Video objects, with a TypeToken keeping the generic element type.
                    String parseString = JsonParseUtils.getString(obj, "lists");
                    List<Video> videos = JsonParseUtils.parseList(parseString, new TypeToken<List<Video>>() {
                    }.getType());
                    callback.onError(null, videos);
                } else {
                    callback.onError(error, null);
                }
            }
        });
    }

    @Override
    public void handlerVideo(String videoId, int type, final ErrorCallback<String> callback) {
        ApiRequest<String> doctorBindVideoRequest = new StringApiRequest(mContext, ApiUrls.videoHandleVideo);
        doctorBindVideoRequest.put("videoId", videoId);
        doctorBindVideoRequest.put("handleType", type);
        doctorBindVideoRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String obj) {
                callback.onError(error, null);
            }
        });
    }

    @Override
    public void joinVideoChat(String videoId, final ErrorCallback<String> callback) {
        ApiRequest<String> videoReportIntoVideoRequest = new StringApiRequest(mContext, ApiUrls.videoReportIntoVideo);
        videoReportIntoVideoRequest.put("bizId", videoId);
        videoReportIntoVideoRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String obj) {
                if (callback != null) {
                    callback.onError(error, null);
                }
            }
        });
    }

    @Override
    public void overVideoChat(String videoId, final ErrorCallback<String> callback) {
        ApiRequest<String> videoReportIntoVideoRequest = new StringApiRequest(mContext, ApiUrls.videoEndVideo);
        videoReportIntoVideoRequest.put("bizId", videoId);
        videoReportIntoVideoRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String obj) {
                if (callback != null) {
                    callback.onError(error, null);
                }
            }
        });
    }

    @Override
    public void startChat(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        toPageByPath("/Video/view/videoChat", bundle);
    }

    @Override
    public void startDetail(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        toPageByPath("/Video/view/videoDetail", bundle);
    }

    /**
     * Opens the route declared by VideoListActivity, with no extras.
     */
    @Override
    public void startMain() {
        toPageByPath("/Video/view/videoList", null);
    }
}
