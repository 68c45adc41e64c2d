/*
 * Fetches the account config after login and parses it as an AccountConfig. Only when that
 * succeeds does it save the config through MeService, store two flags from the same answer and
 * post a ConfigUpdateEvent, before completing. A null parse goes to parseJsonException, and
 * nothing is stored or posted.
 */
package com.quavalix.anxindoctor.biz.main.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.event.ConfigUpdateEvent;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.router.module.common.service.CommonModule;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.util.Constants;
import com.quavalix.anxindoctor.util.PreferenceUtils;
import com.quavalix.anxindoctor.vo.AccountConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录后的账户配置，存进本地后回调
 */
public class GetConfigAfterLoginCmd extends ApiRequest<AccountConfig> {

    public GetConfigAfterLoginCmd(Context context) {
        super(context, ApiUrls.doctorConfigAfterLogin);
        isShowToast = false;
    }

    public void exe(final ErrorCallback<AccountConfig> callback) {
        exe(new ResultHandler<AccountConfig>() {
            @Override
            public void onComplete(Throwable err, AccountConfig data) {
                callback.onError(err, data);
            }
        });
    }

    @Override
    protected void onStringSuccess(String response) {
        AccountConfig config = JsonParseUtils.parseObject(response, AccountConfig.class);
        if (config == null) {
            parseJsonException();
            return;
        }
        RouterManager.getInstance().getService(MeService.class).saveAccountConfig(config);
        // Only an isPrivateDoctor of 1 stores true; 0 or any other value stores false.
        PreferenceUtils.putBoolean(Constants.getPrivateDoctorKey(), JsonParseUtils.getInt(response, "isPrivateDoctor") == 1);
        // IS_CUSTOM_PRICE_KEY is both the JSON field read and the row id written.
        RouterManager.getInstance().getService(CommonModule.class).getBizTimeDaoService().save(new BizUpdateTime(Constants.IS_CUSTOM_PRICE_KEY, JsonParseUtils.getLong(response, Constants.IS_CUSTOM_PRICE_KEY)));
        // Posted after all the stores, so a subscriber that reloads on this event reads the new
        // values.
        EventBus.getDefault().post(new ConfigUpdateEvent());
        cb.onComplete(null, config);
    }
}
