/*
 * Runs the main screen's background commands. Each method builds a command with the stored
 * context, adds any parameters, executes it and passes the outcome to the caller's callback. init
 * must run first, because every command takes mContext, which stays null until then. reportUpdate
 * goes on to call getBaseConfig and getConfigAfterLogin once its report finishes.
 */
package com.quavalix.anxindoctor.biz.main.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.biz.main.cmd.BizUnreadCmd;
import com.quavalix.anxindoctor.biz.main.cmd.GetBaseConfigCmd;
import com.quavalix.anxindoctor.biz.main.cmd.GetConfigAfterLoginCmd;
import com.quavalix.anxindoctor.biz.main.cmd.ReportActiveCmd;
import com.quavalix.anxindoctor.biz.main.cmd.ReportUpdateCmd;
import com.quavalix.anxindoctor.biz.main.cmd.WorkStationCmd;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.event.UnreadChangedEvent;
import com.quavalix.anxindoctor.router.module.home.service.HomeCmdService;
import com.quavalix.anxindoctor.vo.AccountConfig;
import com.quavalix.anxindoctor.vo.BizUnreadModel;
import com.quavalix.anxindoctor.vo.Config;
import com.quavalix.anxindoctor.vo.WorkInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页面的命令服务
 */
@Route(path = "/home/service/cmd")
public class HomeCmdServiceImpl implements HomeCmdService {
    /**
     * Set only by init and shared by every command this service creates.
     */
    private Context mContext;

    @Override
    public void getBaseConfig() {
        new GetBaseConfigCmd(mContext).exe();
    }

    @Override
    public void getBizUnread(ErrorCallback<List<BizUnreadModel>> callback) {
        // The unread event is posted only when no error came back, but the callback gets the error
        // and result in both cases. The callback is called without a null check, so callers must
        // pass one.
        new BizUnreadCmd(mContext).exe((error, result) -> {
            if (error == null) {
                EventBus.getDefault().post(new UnreadChangedEvent(0));
            }
            callback.onError(error, result);
        });
    }

    @Override
    public void getConfigAfterLogin(ErrorCallback<AccountConfig> callback) {
        new GetConfigAfterLoginCmd(mContext).exe((error, model) -> {
            // A null callback is allowed here, and reportUpdate relies on this by passing null.
            if (callback != null) {
                callback.onError(error, model);
            }
        });
    }

    @Override
    public void getWorkStationList(int pageIndex, int pageSize, ErrorCallback<List<WorkInfo>> callback) {
        WorkStationCmd cmd = new WorkStationCmd(mContext);
        // The paging values go into the command as named parameters before exe runs it.
        cmd.put("pageIndex", pageIndex);
        cmd.put("pageSize", pageSize);
        cmd.exe((error, result) -> {
            callback.onError(error, result);
        });
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void reportActive() {
        Config config = new ConfigDao().findSingleton();
        // The report's outcome is ignored. The login id comes from the single stored Config.
        new ReportActiveCmd(mContext, config.getCurLoginId()).exe((throwable, message) -> {
        });
    }

    @Override
    public void reportUpdate() {
        new ReportUpdateCmd(mContext, ConfigDao.getDoctorId()).exe((error, message) -> {
            // Runs whether or not the report failed, refreshing both configs afterwards.
            getBaseConfig();
            getConfigAfterLogin(null);
        });
    }
}
