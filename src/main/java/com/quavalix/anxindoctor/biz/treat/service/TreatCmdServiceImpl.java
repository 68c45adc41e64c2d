/*
 * Implements the treat command service at route /treat/service/cmd. Each method builds one command
 * object from the stored context and its arguments, runs it with exe, and relays the handler's
 * completion to the caller's callback. Results and errors both arrive through onError(throwable,
 * data): the throwable and data pass through unchanged, with no mapping or filtering here. init
 * must set mContext before any command is built, because every command constructor receives that
 * field. sendMessage alone takes a StatusCallback and also reports intermediate status.
 */
package com.quavalix.anxindoctor.biz.treat.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.biz.treat.cmd.AddTreatSuggestCmd;
import com.quavalix.anxindoctor.biz.treat.cmd.GetHealthRecordBeanCmd;
import com.quavalix.anxindoctor.biz.treat.cmd.GetPatientIllnessDetailCmd;
import com.quavalix.anxindoctor.biz.treat.cmd.GetTreatChatConfig;
import com.quavalix.anxindoctor.biz.treat.cmd.GetTreatConfig;
import com.quavalix.anxindoctor.biz.treat.cmd.GetTreatSuggestCmd;
import com.quavalix.anxindoctor.biz.treat.cmd.ModifyTreatStatusCmd;
import com.quavalix.anxindoctor.biz.treat.cmd.SendCouponCmd;
import com.quavalix.anxindoctor.biz.treat.cmd.SendMessageCmd;
import com.quavalix.anxindoctor.biz.treat.cmd.TreatDetailCmd;
import com.quavalix.anxindoctor.biz.treat.cmd.TreatDetailNewCmd;
import com.quavalix.anxindoctor.biz.treat.cmd.TreatHistoryCmd;
import com.quavalix.anxindoctor.biz.treat.cmd.TreatListCmd;
import com.quavalix.anxindoctor.biz.treat.cmd.TreatListNewCmd;
import com.quavalix.anxindoctor.biz.treat.cmd.TreatLogDetailCmd;
import com.quavalix.anxindoctor.biz.treat.cmd.UpdateTreatProgress;
import com.quavalix.anxindoctor.db.entity.DocSuggest;
import com.quavalix.anxindoctor.db.entity.TreatChat;
import com.quavalix.anxindoctor.db.entity.TreatLog;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.StatusCallback;
import com.quavalix.anxindoctor.router.module.treat.service.TreatCmdService;
import com.quavalix.anxindoctor.vo.ChatConfig;
import com.quavalix.anxindoctor.vo.HealthRecordBean;
import com.quavalix.anxindoctor.vo.IllnessDes;
import com.quavalix.anxindoctor.vo.SendResult;
import com.quavalix.anxindoctor.vo.TreatSetModel;

import java.util.List;

@Route(path = "/treat/service/cmd")
public class TreatCmdServiceImpl implements TreatCmdService {
    /**
     * Set only by init, and passed to every command constructor; before init it is null.
     */
    private Context mContext;

    @Override
    public void addTreatSuggest(String treatId, String suggest, String globalId, ErrorCallback<String> callback) {
        AddTreatSuggestCmd cmd = new AddTreatSuggestCmd(mContext, treatId, suggest, globalId);
        cmd.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String data) {
                callback.onError(e, data);
            }
        });
    }

    @Override
    public void getHealthRecord(String treatId, int pageSize, int pageNo, ErrorCallback<HealthRecordBean> callback) {
        // pageSize and pageNo are passed through as given; no paging range is checked here.
        GetHealthRecordBeanCmd cmd = new GetHealthRecordBeanCmd(mContext, treatId, pageSize, pageNo);
        cmd.exe(new Request2.ResultHandler<HealthRecordBean>() {
            @Override
            public void onComplete(Throwable e, HealthRecordBean healthRecordBean) {
                callback.onError(e, healthRecordBean);
            }
        });
    }

    @Override
    public void getPatientIllness(String treatId, int type, ErrorCallback<IllnessDes> callback) {
        // Empty or null treatId fails fast with an exception and null data, and no request is
        // sent. Of all the methods here, this is the only one that checks callback for null.
        if (TextUtils.isEmpty(treatId) && callback != null) {
            callback.onError(new Exception("param is err"), null);
            return;
        }
        GetPatientIllnessDetailCmd cmd = new GetPatientIllnessDetailCmd(mContext, treatId, type);
        cmd.exe(new Request2.ResultHandler<IllnessDes>() {
            @Override
            public void onComplete(Throwable e, IllnessDes illnessDes) {
                // The guard lets callers pass a null callback when they do not need the result.
                if (callback != null) {
                    callback.onError(e, illnessDes);
                }
            }
        });
    }

    @Override
    public void getTreatChatConfig(String patientId, ErrorCallback<ChatConfig> callback) {
        // Takes a patient id and yields a ChatConfig. The no-argument overload further down runs a
        // different command and yields a TreatSetModel.
        GetTreatChatConfig cmd = new GetTreatChatConfig(mContext, patientId);
        cmd.exe(new Request2.ResultHandler<ChatConfig>() {
            @Override
            public void onComplete(Throwable e, ChatConfig treatChat) {
                callback.onError(e, treatChat);
            }
        });
    }

    @Override
    public void getTreatDetail(String treatId, ErrorCallback<TreatChat> callback) {
        // Passes the TreatChat from TreatDetailCmd straight to the callback, with no handling
        // beyond forwarding.
        TreatDetailCmd cmd = new TreatDetailCmd(mContext, treatId);
        cmd.exe(new Request2.ResultHandler<TreatChat>() {
            @Override
            public void onComplete(Throwable e, TreatChat treatChat) {
                callback.onError(e, treatChat);
            }
        });
    }

    @Override
    public void getTreatHistory(String patientId, String treatId, ErrorCallback<TreatChat> callback) {
        // Both ids go to TreatHistoryCmd in the order patientId, treatId.
        TreatHistoryCmd cmd = new TreatHistoryCmd(mContext, patientId, treatId);
        cmd.exe(new Request2.ResultHandler<TreatChat>() {
            @Override
            public void onComplete(Throwable e, TreatChat treatChat) {
                callback.onError(e, treatChat);
            }
        });
    }

    @Override
    public void getTreatList(int status, int pageNo, ErrorCallback<List<TreatChat>> callback) {
        // The caller chooses the status and page number only; the page size is always the constant
        // TreatListCmd.pageSize.
        TreatListCmd cmd = new TreatListCmd(mContext, status, pageNo, TreatListCmd.pageSize);
        cmd.exe(new Request2.ResultHandler<List<TreatChat>>() {
            @Override
            public void onComplete(Throwable e, List<TreatChat> list) {
                callback.onError(e, list);
            }
        });
    }

    @Override
    public void getTreatListNew(ErrorCallback<List<TreatChat>> callback) {
        // Needs no parameters beyond the context; the whole query is defined inside
        // TreatListNewCmd.
        TreatListNewCmd cmd = new TreatListNewCmd(mContext);
        cmd.exe(new Request2.ResultHandler<List<TreatChat>>() {
            @Override
            public void onComplete(Throwable e, List<TreatChat> list) {
                callback.onError(e, list);
            }
        });
    }

    @Override
    public void getTreatLogDetail(String treatId, ErrorCallback<TreatLog> callback) {
        // The result type is TreatLog, not TreatChat, even though the parameter is named
        // treatChat.
        TreatLogDetailCmd cmd = new TreatLogDetailCmd(mContext, treatId);
        cmd.exe(new Request2.ResultHandler<TreatLog>() {
            @Override
            public void onComplete(Throwable e, TreatLog treatChat) {
                callback.onError(e, treatChat);
            }
        });
    }

    @Override
    public void getTreatSuggest(boolean isClear, String treatId, ErrorCallback<DocSuggest> callback) {
        // isClear is forwarded unchanged to GetTreatSuggestCmd; what it clears is decided there.
        GetTreatSuggestCmd cmd = new GetTreatSuggestCmd(mContext, isClear, treatId);
        cmd.exe(new Request2.ResultHandler<DocSuggest>() {
            @Override
            public void onComplete(Throwable e, DocSuggest treatChat) {
                callback.onError(e, treatChat);
            }
        });
    }

    @Override
    public void init(Context application) {
        // Keeps the given context for all later commands; calling init again replaces it for
        // commands built afterwards.
        this.mContext = application;
    }

    @Override
    public void modifyTreatStatus(String treatId, ErrorCallback<String> callback) {
        // Only the treat id is sent; the target status is chosen inside ModifyTreatStatusCmd.
        ModifyTreatStatusCmd cmd = new ModifyTreatStatusCmd(mContext, treatId);
        cmd.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String str) {
                callback.onError(e, str);
            }
        });
    }

    @Override
    public void sendCoupon(String treatId, int userCouponId, ErrorCallback<String> callback) {
        // userCouponId is an int, passed through to SendCouponCmd without any range check.
        SendCouponCmd cmd = new SendCouponCmd(mContext, treatId, userCouponId);
        cmd.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String str) {
                callback.onError(e, str);
            }
        });
    }

    @Override
    public void sendMessage(String treatId, String imageBase64, int so, int type, StatusCallback<SendResult> callback) {
        // The image is passed as a Base64 string together with the so and type values, all
        // unchanged.
        SendMessageCmd cmd = new SendMessageCmd(mContext, treatId, imageBase64, so, type);
        cmd.exe(new Request2.ResultHandler<SendResult>() {
            @Override
            public void showToast(boolean b) {
                super.showToast(b);
                callback.onStatus(code, data);
            }

            @Override
            public void onComplete(Throwable e, SendResult treatImage) {
                callback.onError(e, treatImage);
            }
        });
    }

    @Override
    public void treatDetailNew(String currentTreatId, long orderId, long patientId, ErrorCallback<TreatChat> callback) {
        // orderId and patientId are longs here, whereas the other methods take ids as strings.
        TreatDetailNewCmd cmd = new TreatDetailNewCmd(mContext, currentTreatId, orderId, patientId);
        cmd.exe(new Request2.ResultHandler<TreatChat>() {
            @Override
            public void onComplete(Throwable e, TreatChat treatChat) {
                callback.onError(e, treatChat);
            }
        });
    }

    @Override
    public void updateTreatProgress(int showMessage, ErrorCallback<String> callback) {
        // showMessage is an int flag handed straight to UpdateTreatProgress.
        UpdateTreatProgress cmd = new UpdateTreatProgress(mContext, showMessage);
        cmd.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String str) {
                callback.onError(e, str);
            }
        });
    }

    @Override
    public void getTreatChatConfig(ErrorCallback<TreatSetModel> callback) {
        GetTreatConfig cmd = new GetTreatConfig(mContext);
        cmd.exe(new Request2.ResultHandler<TreatSetModel>() {
            @Override
            public void onComplete(Throwable e, TreatSetModel treatSetModel) {
                callback.onError(e, treatSetModel);
            }
        });
    }

    @Override
    public void addTreatSuggest(String currentTreatId, String suggest, ErrorCallback<String> callback) {
        // Same as the four-argument addTreatSuggest, but no globalId is passed to the command.
        AddTreatSuggestCmd cmd = new AddTreatSuggestCmd(mContext, currentTreatId, suggest);
        cmd.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String data) {
                callback.onError(e, data);
            }
        });
    }
}
