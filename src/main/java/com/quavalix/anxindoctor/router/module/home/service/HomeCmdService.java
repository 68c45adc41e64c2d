/*
 * Declares the home module's commands as a BaseService. getConfigAfterLogin, getWorkStationList
 * and getBizUnread hand their result to an ErrorCallback instead of returning it. getBaseConfig,
 * reportActive and reportUpdate take nothing and report nothing back to the caller.
 */
package com.quavalix.anxindoctor.router.module.home.service;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.router.module.BaseService;
import com.quavalix.anxindoctor.vo.AccountConfig;
import com.quavalix.anxindoctor.vo.BizUnreadModel;
import com.quavalix.anxindoctor.vo.WorkInfo;

import java.util.List;

/**
 * service提供的命令
 */
public interface HomeCmdService extends BaseService {
    /**
     * 获取账户配置
     */
    void getConfigAfterLogin(ErrorCallback<AccountConfig> callback);

    void getBaseConfig();

    void reportActive();

    void reportUpdate();

    void getWorkStationList(int pageNo, int pageSize, ErrorCallback<List<WorkInfo>> callback);

    void getBizUnread(ErrorCallback<List<BizUnreadModel>> callback);
}
