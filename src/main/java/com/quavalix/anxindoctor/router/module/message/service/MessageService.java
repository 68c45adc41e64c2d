/*
 * Declares the message module's contract as a BizService. startMain, startTextDetail and
 * pushToDetail take no callback, while the list, detail and clearUnread calls hand their result to
 * an ErrorCallback.
 */
package com.quavalix.anxindoctor.router.module.message.service;

import android.os.Bundle;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.db.entity.Notice;
import com.quavalix.anxindoctor.router.module.BizService;

import java.util.List;

public interface MessageService extends BizService {

    void startMain();

    void startTextDetail(String id, int type);

    void pushToDetail(Bundle bundle);

    void getMessageList(int pageNo, int type, ErrorCallback<List<Notice>> errorCallback);

    void getMessageDetail(String id, ErrorCallback<Notice> errorCallback);

    void clearUnread(String bizType, int type, ErrorCallback<String> errorCallback);
}
