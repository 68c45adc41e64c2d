/*
 * Exposes the settings-related network operations as asynchronous calls, each of which builds one
 * command or request, runs it and reports back through a callback. init must run first, because
 * every request is built with the stored Context. Most methods pass the request's error and result
 * unchanged to ErrorCallback.onError, which therefore receives successes as well as failures. A
 * few methods parse the raw JSON string themselves and report PARSE_JSON_ERROR when parsing yields
 * nothing. Some responses also change local state: the private-doctor config writes a
 * BizUpdateTime record, and the revisit switch updates the stored AccountConfig.
 */
package com.quavalix.anxindoctor.biz.bizsetting.service;

import android.content.Context;

import com.quavalix.anxindoctor.biz.bizsetting.cmd.AddReplayCmd;
import com.quavalix.anxindoctor.biz.bizsetting.cmd.CommitDoctorNoticeCmd;
import com.quavalix.anxindoctor.biz.bizsetting.cmd.DeleteReplyCmd;
import com.quavalix.anxindoctor.biz.bizsetting.cmd.FetchSettingItemCmd;
import com.quavalix.anxindoctor.biz.bizsetting.cmd.GetClinicScheduleCmd;
import com.quavalix.anxindoctor.biz.bizsetting.cmd.GetFastReplaysCmd;
import com.quavalix.anxindoctor.biz.bizsetting.cmd.PushSettingGetCmd;
import com.quavalix.anxindoctor.biz.bizsetting.cmd.PushSettingSetCmd;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.callback.ValueListener;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.db.entity.FastReply;
import com.quavalix.anxindoctor.db.entity.SettingItem;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.router.module.bizsetting.service.BizSetCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonModule;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.util.Constants;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.vo.AccountConfig;
import com.quavalix.anxindoctor.vo.ClinicSchedules;
import com.quavalix.anxindoctor.vo.CustomPriceResult;
import com.quavalix.anxindoctor.vo.PrivateConfig;
import com.quavalix.anxindoctor.vo.PrivateProduct;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/bizSetting/service/cmd")
public class BizSetCmdServiceImpl implements BizSetCmdService {
    /**
     * Set only by init and shared by every request this service creates; it stays null until init
     * runs.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void fetchSettingItem(int type, ErrorCallback<List<SettingItem>> callback) {
        // Fetches setting items for a single int type; the varargs overload passes arbitrary
        // arguments to the same command instead.
        FetchSettingItemCmd cmd = new FetchSettingItemCmd(mContext, type);
        cmd.exe(new Request2.ResultHandler<List<SettingItem>>() {
            @Override
            public void onComplete(Throwable error, List<SettingItem> result) {
                // onError is the single completion path: error is null on success, and result
                // carries the items.
                callback.onError(error, result);
            }
        });
    }

    @Override
    public void getFastReplays(ErrorCallback<List<FastReply>> callback) {
        // The list goes to the callback as received and is not written to the local reply table
        // here.
        new GetFastReplaysCmd(mContext).exe(new Request2.ResultHandler<List<FastReply>>() {
            @Override
            public void onComplete(Throwable error, List<FastReply> result) {
                callback.onError(error, result);
            }
        });
    }

    @Override
    public void deleteReply(String id, ErrorCallback<String> callback) {
        // Only the server request is made; the local reply table is not changed by this call.
        new DeleteReplyCmd(mContext, id).exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                callback.onError(error, result);
            }
        });
    }

    @Override
    public void fetchSettingItem(ErrorCallback<List<SettingItem>> callback, Object... vars) {
        // The raw arguments are passed straight to the command constructor.
        new FetchSettingItemCmd(mContext, vars).exe(new Request2.ResultHandler<List<SettingItem>>() {
            @Override
            public void onComplete(Throwable error, List<SettingItem> result) {
                callback.onError(error, result);
            }
        });
    }

    @Override
    public void addReplay(FastReply fastReply, ErrorCallback<FastReply> callback) {
        // The FastReply handed to the callback comes from the command's result, not from the
        // argument.
        new AddReplayCmd(mContext, fastReply).exe(new Request2.ResultHandler<FastReply>() {
            @Override
            public void onComplete(Throwable error, FastReply result) {
                callback.onError(error, result);
            }
        });
    }

    @Override
    public void setPushSetting(int status, ErrorCallback<String> callback) {
        // status is passed unchanged to the command, and no local push setting is stored here.
        new PushSettingSetCmd(mContext, status).exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                callback.onError(error, result);
            }
        });
    }

    @Override
    public void commitDoctorNotice(int noticeSetType, String noticeContent, ErrorCallback<String> callback) {
        // Both the notice type and the text go to the command; no local setting item is updated by
        // this call.
        new CommitDoctorNoticeCmd(mContext, noticeSetType, noticeContent).exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                callback.onError(error, result);
            }
        });
    }

    @Override
    public void getCustomPrice(ErrorCallback<CustomPriceResult> callback) {
        // Unlike the command-based calls, this sends a plain string request and parses the JSON
        // here.
        new StringApiRequest(mContext, ApiUrls.chatDocChatPriceOptions).exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                // On a request error the callback gets that error and a null result. When the body does not parse, it
                // gets PARSE_JSON_ERROR and a null result.
                if (error == null) {
                    // A body that parses to null is reported as PARSE_JSON_ERROR rather than as a
                    // success with a null result.
                    CustomPriceResult customPriceResult = JsonParseUtils.parseObject(result, CustomPriceResult.class);
                    if (customPriceResult != null) {
                        callback.onError(error, customPriceResult);
                    } else {
                        callback.onError(Constants.PARSE_JSON_ERROR, null);
                    }
                } else {
                    callback.onError(error, null);
                }
            }
        });
    }

    @Override
    public void getClinicSchedule(ErrorCallback<ClinicSchedules> callback) {
        // The command delivers an already parsed ClinicSchedules object, so no parsing happens
        // here.
        new GetClinicScheduleCmd(mContext).exe(new Request2.ResultHandler<ClinicSchedules>() {
            @Override
            public void onComplete(Throwable error, ClinicSchedules result) {
                callback.onError(error, result);
            }
        });
    }

    @Override
    public void getPushSetting(ErrorCallback<String> callback) {
        // The setting arrives as the raw string the command yields, and the caller interprets it.
        new PushSettingGetCmd(mContext).exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                callback.onError(error, result);
            }
        });
    }

    @Override
    public void saveCustomPrice(int price, String id, ErrorCallback<String> callback) {
        // Both values are put on the request as parameters before exe starts it.
        ApiRequest<String> apiRequest = new StringApiRequest(mContext, ApiUrls.chatDocSetChatPriceConf);
        apiRequest.put("price", price);
        apiRequest.put("discountId", id);
        apiRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                callback.onError(error, result);
            }
        });
    }

    @Override
    public void checkPrivateDoctor(ErrorCallback<String> callback) {
        // The raw response string is passed on without parsing; the ValueListener overload below
        // reports success only.
        new StringApiRequest(mContext, ApiUrls.doctorPrivateCheckOpenQualification).exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                callback.onError(error, result);
            }
        });
    }

    @Override
    public void getPrivateProductList(ErrorCallback<PrivateProduct> callback) {
        new StringApiRequest(mContext, ApiUrls.doctorPrivateOptions).exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                // The callback gets the product, the request error, or PARSE_JSON_ERROR with a null result.
                if (error == null) {
                    PrivateProduct privateProduct = JsonParseUtils.parseObject(result, PrivateProduct.class);
                    if (privateProduct != null) {
                        // The parsed product is logged at warning level before it is delivered.
                        Logger.warnDefault(privateProduct.toString());
                        callback.onError(error, privateProduct);
                    } else {
                        callback.onError(Constants.PARSE_JSON_ERROR, null);
                    }
                } else {
                    callback.onError(error, null);
                }
            }
        });
    }

    @Override
    public void getPrivateConfig(ErrorCallback<PrivateConfig> callback) {
        new StringApiRequest(mContext, ApiUrls.doctorPrivateSetting).exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                // The callback gets the config, the request error, or PARSE_JSON_ERROR with a null result.
                if (error == null) {
                    PrivateConfig config = JsonParseUtils.parseObject(result, PrivateConfig.class);
                    if (config == null) {
                        callback.onError(Constants.PARSE_JSON_ERROR, null);
                        return;
                    }
                    // Stores config.getIsSetted() under the key IS_PRIVATE_SET before the callback
                    // runs, so code that reads that record from inside the callback sees the new
                    // value.
                    RouterManager.getInstance().getService(CommonModule.class).getBizTimeDaoService().save(new BizUpdateTime("IS_PRIVATE_SET", config.getIsSetted()));
                    Logger.warnDefault(config.toString());
                    callback.onError(error, config);
                } else {
                    callback.onError(error, null);
                }
            }
        });
    }

    @Override
    public void savePrivateConfig(String data, ErrorCallback<String> callback) {
        // data is sent as a single string parameter, and any encoding of it is up to the caller.
        ApiRequest<String> apiRequest = new StringApiRequest(mContext, ApiUrls.doctorPrivateSetConf);
        apiRequest.put("data", data);
        apiRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                callback.onError(error, result);
            }
        });
    }

    @Override
    public void setRevisitOpen(int isOpen, ValueListener<String> callback) {
        ApiRequest<String> apiRequest = new StringApiRequest(mContext, ApiUrls.visitSetVisitConf);
        apiRequest.put("isOpen", isOpen);
        apiRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                // Only success reaches the listener; on error neither the listener nor the local
                // config is touched.
                if (error == null) {
                    // The listener runs before the local AccountConfig is changed, so code in
                    // onReceive that reads the account config still sees the previous
                    // isReVisitPreDoc value.
                    callback.onReceive(result);
                    MeService service = RouterManager.getInstance().getService(MeService.class);
                    // The accepted value is written into the stored config and saved back, keeping
                    // the local flag in step with the server.
                    AccountConfig config = service.getAccountConfig();
                    config.setIsReVisitPreDoc(isOpen);
                    service.saveAccountConfig(config);
                }
            }
        });
    }

    @Override
    public void checkPrivateDoctor(ValueListener<String> callback) {
        new StringApiRequest(mContext, ApiUrls.doctorPrivateCheckOpenQualification).exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                // Success-only variant of the qualification check: errors are dropped, and the
                // listener receives only the raw response string.
                if (error == null) {
                    callback.onReceive(result);
                }
            }
        });
    }
}
