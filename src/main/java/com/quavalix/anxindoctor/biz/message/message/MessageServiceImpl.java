/*
 * Routed message service that wraps the notice requests and page navigation for other modules.
 * init must run before any request method, because each request is built with the stored context.
 * Results from the list, detail and read-mark calls are passed unchanged to ErrorCallback.onError,
 * with a null error on success. pushToDetail opens the message main page first and then opens
 * either a web page or a notice detail page, depending on the push extras.
 */
package com.quavalix.anxindoctor.biz.message.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.biz.message.cmd.GetMessageListCmd;
import com.quavalix.anxindoctor.biz.message.cmd.MessageDetailCmd;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Notice;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.message.service.MessageService;
import com.quavalix.anxindoctor.util.AppUtils;

import java.util.List;

@Route(path = "/message/service")
public class MessageServiceImpl implements MessageService {
    /**
     * Set by init and null before it.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void getMessageList(int pageIndex, int pageSize, ErrorCallback<List<Notice>> callback) {
        GetMessageListCmd cmd = new GetMessageListCmd(mContext, pageIndex, pageSize);
        cmd.exe(new Request2.ResultHandler<List<Notice>>() {
            @Override
            public void onComplete(Throwable error, List<Notice> data) {
                // Both success and failure are reported through onError, and callers tell them
                // apart by whether error is null.
                callback.onError(error, data);
            }
        });
    }

    @Override
    public void getMessageDetail(String messageId, ErrorCallback<Notice> callback) {
        ApiRequest<Notice> request = new MessageDetailCmd(mContext);
        request.put("messageId", messageId);
        request.exe(new Request2.ResultHandler<Notice>() {
            @Override
            public void onComplete(Throwable error, Notice result) {
                callback.onError(error, result);
            }
        });
    }

    @Override
    public void clearUnread(String msgId, int sendType, ErrorCallback<String> callback) {
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.messageRead);
        request.put("sendType", sendType);
        request.put("msgId", msgId);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                // Unlike the list and detail calls, this one accepts a null callback, so the read
                // mark can be sent without waiting for its result.
                if (null != callback) {
                    callback.onError(error, result);
                }
            }
        });
    }

    @Override
    public void pushToDetail(Bundle extras) {
        // Starts the main page first, so the target page is started after it.
        startMain();
        //打开类型，2 就是打开网页地址，其他打开通知详情
        int action = extras.getInt("openType");
        if (action == 2) {
            String url = extras.getString("url");
            AppUtils.openWebPage(mContext, url);
        } else {//默认
            String noticeId = extras.getString("noticeId");
            // A push that carries no noticeId opens only the main page.
            if (!TextUtils.isEmpty(noticeId)) {
                startTextDetail(noticeId, 1);
            }
        }
    }

    @Override
    public void startMain() {
        toPageByPath("/message/view/main", null);
    }

    @Override
    public void startTextDetail(String noticeId, int type) {
        Bundle args = new Bundle();
        args.putString("noticeId", noticeId);
        toPageByPath("/message/view/detail", args);
    }

    @Override
    public void toPageByPath(String path, Bundle bundle) {
        RouterManager.getInstance().navigate(path, bundle);
    }
}
