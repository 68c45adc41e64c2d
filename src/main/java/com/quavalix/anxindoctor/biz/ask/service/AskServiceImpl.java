/*
 * Serves ask-related requests under the route /ask/service. The constructor injects bizHelper, and
 * init must be called before any fetch method, because each one builds its command with mContext.
 * Every fetch method wraps one command and forwards the handler's error and result to the caller's
 * ErrorCallback. The start methods put the question id into a Bundle and all navigate through
 * toPageByPath.
 */
package com.quavalix.anxindoctor.biz.ask.service;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.biz.ask.cmd.GetAskAnswerDetailCmd;
import com.quavalix.anxindoctor.biz.ask.cmd.GetAskAnswerListCmd;
import com.quavalix.anxindoctor.biz.ask.cmd.GetForwardRecordCmd;
import com.quavalix.anxindoctor.biz.ask.cmd.GetRelayCmd;
import com.quavalix.anxindoctor.biz.ask.cmd.SearchMyAnswerCmd;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.AskAnswer;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.ask.service.AskService;
import com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService;
import com.quavalix.anxindoctor.vo.AskAnswerList;
import com.quavalix.anxindoctor.vo.ForwardRecord;

import java.util.List;

/**
 * 提问服务
 *
 */

@Route(path = "/ask/service")
public class AskServiceImpl implements AskService {

    /**
     * Stays null until init runs, and every command constructor below receives it as it stands at
     * call time.
     */
    private Context mContext;
    /**
     * Set by the constructor's inject call from the route /unread/bizUnread, and startMain relies
     * on it to clear unread messages.
     */
    @Autowired(name = "/unread/bizUnread")
    BizUnreadDaoService bizHelper;

    public AskServiceImpl() {
        // Injecting at construction means bizHelper is already set before any interface method can
        // be called.
        RouterManager.getInstance().inject(this);
    }

    @Override
    public void getAskAnswerDetail(String questionId, ErrorCallback<AskAnswer> checkCallback) {
        GetAskAnswerDetailCmd cmd = new GetAskAnswerDetailCmd(mContext, questionId);
        // The callback's onError is the single channel for both outcomes: the handler's error and
        // result are passed through unchanged, so callers must check the error themselves.
        cmd.exe(new Request2.ResultHandler<AskAnswer>() {
            @Override
            public void onComplete(Throwable error, AskAnswer askAnswer) {
                checkCallback.onError(error, askAnswer);
            }
        });
    }

    @Override
    public void getAskAnswerList(int doctorId, int pageNum, int pageSize, ErrorCallback<AskAnswerList> checkCallback) {
        GetAskAnswerListCmd cmd = new GetAskAnswerListCmd(mContext, doctorId, pageNum, pageSize);
        cmd.exe(new Request2.ResultHandler<AskAnswerList>() {
            @Override
            public void onComplete(Throwable error, AskAnswerList askAnswerList) {
                checkCallback.onError(error, askAnswerList);
            }
        });
    }

    @Override
    public void getForwardRecord(String questionId, int doctorId, int pageNum, ErrorCallback<List<ForwardRecord>> checkCallback) {
        GetForwardRecordCmd cmd = new GetForwardRecordCmd(mContext, questionId, doctorId, pageNum);
        cmd.exe(new Request2.ResultHandler<List<ForwardRecord>>() {
            @Override
            public void onComplete(Throwable error, List<ForwardRecord> forwardRecords) {
                checkCallback.onError(error, forwardRecords);
            }
        });
    }

    @Override
    public void getRelay() {
        GetRelayCmd cmd = new GetRelayCmd(mContext);
        // exe is called without a handler, so the caller gets no result or error back from this
        // request.
        cmd.exe();
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    @Override
    public void searchMyAnswerCmd(String search, int page, int doctorId, ErrorCallback<List<AskAnswer>> checkCallback) {
        SearchMyAnswerCmd cmd = new SearchMyAnswerCmd(mContext, search, page, doctorId);
        cmd.exe(new Request2.ResultHandler<List<AskAnswer>>() {
            @Override
            public void onComplete(Throwable error, List<AskAnswer> askAnswers) {
                checkCallback.onError(error, askAnswers);
            }
        });
    }

    @Override
    public void startCreate(String flowQuestionId) {
        Bundle args = new Bundle();
        // The id travels under the key "questionId", which the create, detail and forward-record
        // routes all share.
        args.putString("questionId", flowQuestionId);
        toPageByPath("/ask/view/create", args);
    }

    @Override
    public void startDetail(String flowQuestionId) {
        Bundle args = new Bundle();
        args.putString("questionId", flowQuestionId);
        toPageByPath("/ask/view/detail", args);
    }

    @Override
    public void startForwardRecord(String flowQuestionId) {
        Bundle args = new Bundle();
        args.putString("questionId", flowQuestionId);
        toPageByPath("/ask/view/forwardRecord", args);
    }

    @Override
    public void startMain() {
        // The main page takes no arguments, so a null Bundle is passed. Navigation is requested
        // before the unread count of type "5025" is cleared.
        toPageByPath("/ask/view/main", null);
        // 未读消息清空
        bizHelper.clearUnreadByType("5025");
    }

    @Override
    public void toPageByPath(String path, Bundle args) {
        // Every start method funnels through this one RouterManager call, so routing behaviour for
        // the ask pages is set here.
        RouterManager.getInstance().navigate(path, args);
    }
}
