/*
 * Loads a month's income records for a given time, with an optional one-hour local cache. exe
 * either replays the response stored under a key built from the time, or sends the request with
 * time as a parameter. Every response handled in onStringSuccess is stored with the current
 * timestamp before its list part is parsed into IncomeList records for the callback. A failure
 * whose code equals DOCTOR_EXCEPTION_CODE updates the stored Config's audit status and starts the
 * login service's exception flow instead of the normal failure path.
 */
package com.quavalix.anxindoctor.biz.income.cmd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;
import com.quavalix.anxindoctor.vo.Config;
import com.quavalix.anxindoctor.vo.IncomeList;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.reflect.TypeToken;

public class IncomeListCmd extends ApiRequest<List<IncomeList>> {

    private long time;
    private BizTimeDaoService<BizUpdateTime> bizUpdateTimeDaoHelper;
    /**
     * Cache key is income_cache_new followed by the time, so each requested time has its own
     * entry; a time of 5 gives income_cache_new5.
     */
    private String incomeBizId = "";
    private static final int DOCTOR_EXCEPTION_CODE = 602;
    /**
     * Only the three-argument constructor can turn the cache on.
     */
    private boolean isUseCache = false; //默认请求网络
    private LoginService loginService;

    public IncomeListCmd(Context context, long time, boolean isUseCache) {
        this(context, time);
        this.isUseCache = isUseCache;
    }

    public IncomeListCmd(Context context, long time) {
        super(context, ApiUrls.incomeDocMonthLists);
        bizUpdateTimeDaoHelper = (BizTimeDaoService<BizUpdateTime>) RouterManager.getInstance().getByPath("/common/dao/bizTime");
        this.time = time;
        incomeBizId = "income_cache_new" + time;
        //判断医生是否被异常处理
        loginService = (LoginService) RouterManager.getInstance().getByPath("/login/service");
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<List<IncomeList>> resultHandler) {
        // cb is set first because the cache path calls onStringSuccess directly, which reads cb
        // without going through super.exe.
        this.cb = resultHandler;

        long incomeTime = bizUpdateTimeDaoHelper.findTimeById(incomeBizId);
        // The cache is used only when it was requested, a stored time above 0 exists, and that
        // time is under 3,600,000 ms old. An entry saved 30 minutes ago is replayed, while one
        // saved 61 minutes ago sends a network request.
        if (isUseCache && incomeTime > 0 && (System.currentTimeMillis() - incomeTime) < 1000 * 60 * 60) {
            //缓存一小时
            String data = bizUpdateTimeDaoHelper.findNoteById(incomeBizId);
            onStringSuccess(data);
        } else {
            // time is added as a parameter only on the network path.
            put("time", time);
            super.exe(resultHandler);
        }
    }

    @Override
    protected void onFail(Exception e) {
        // Only this code skips super.onFail, so in that case this class sends the handler no
        // failure callback.
        if (cb.code == DOCTOR_EXCEPTION_CODE) {
            //医生被异常处理
            ConfigDao configDao = new ConfigDao();
            Config config = configDao.findSingleton();
            config.setAuditStatus(4);
            configDao.saveSingleton(config);
            loginService.startException();
        } else {
            super.onFail(e);
        }
    }

    @Override
    protected void onStringSuccess(String response) {
        // The raw response is stored before parsing, so it is saved even when parsing later fails.
        bizUpdateTimeDaoHelper.save(new BizUpdateTime(incomeBizId, System.currentTimeMillis(), response));
        Type type = new TypeToken<List<IncomeList>>() {
        }.getType();
        List<IncomeList> incomeRecords =
                JsonParseUtils.parseList(JsonParseUtils.getList(response), type);
        if (null != incomeRecords) {
            cb.onComplete(null, incomeRecords);
        } else {
            parseJsonException();
        }
    }
}
