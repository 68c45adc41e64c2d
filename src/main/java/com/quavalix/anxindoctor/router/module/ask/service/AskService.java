/*
 * Routed service contract for questions and answers: opens the ask screens by id and loads answer
 * details, paged question lists, forward records and answer search results through ErrorCallback.
 */
package com.quavalix.anxindoctor.router.module.ask.service;

import com.quavalix.anxindoctor.db.entity.AskAnswer;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.router.module.BizService;
import com.quavalix.anxindoctor.vo.AskAnswerList;
import com.quavalix.anxindoctor.vo.ForwardRecord;

import java.util.List;

/**
 * The question list loader takes an int type beside page and pageSize and returns an AskAnswerList
 * wrapper instead of a bare List.
 */
public interface AskService extends BizService {

    // 跳转问答主页面
    void startMain();

    //跳转转发回答页面
    void startForwardRecord(String id);

    //跳转问答详情页面
    void startDetail(String id);

    //跳转问答回答页面
    void startCreate(String id);

    //获取回答结果
    void getAskAnswerDetail(String askID, ErrorCallback<AskAnswer> cb);

    //获取提问列表
    void getAskAnswerList(int type, int page, int pageSize, ErrorCallback<AskAnswerList> cb);

    //获取转发记录
    void getForwardRecord(String id, int page, int pageSize, ErrorCallback<List<ForwardRecord>> cb);

    //搜索问答命令
    void searchMyAnswerCmd(String key, int page, int pageSize, ErrorCallback<List<AskAnswer>> callback);

    //问答中转页面
    void getRelay();
}
