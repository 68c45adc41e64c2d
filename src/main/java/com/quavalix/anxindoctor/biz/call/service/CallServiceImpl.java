/*
 * Implements the call-consultation service registered at route "/call/service". Each data method
 * builds a command object from the stored context and its arguments, runs it, and passes the
 * handler's completion (error and result together) to the caller's callback through onError. The
 * constructor hands the instance to RouterManager for injection, and init must supply the context
 * before any command is built, because mContext stays null until then. Two methods also forward
 * the handler's showToast notifications as onStatus calls. The two start methods open the list or
 * detail page by path and then clear unread markers through bizHelper.
 */
package com.quavalix.anxindoctor.biz.call.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.biz.call.cmd.CallConsultDetailCmd;
import com.quavalix.anxindoctor.biz.call.cmd.CallConsultListCmd;
import com.quavalix.anxindoctor.biz.call.cmd.GetCallAppointSectionCmd;
import com.quavalix.anxindoctor.biz.call.cmd.GetCallSetCmd;
import com.quavalix.anxindoctor.biz.call.cmd.HandleCallAppointCmd;
import com.quavalix.anxindoctor.biz.call.cmd.HandleCallAppointNotAssignCmd;
import com.quavalix.anxindoctor.biz.call.cmd.SaveCallSetCmd;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.callback.StatusCallback;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.call.service.CallService;
import com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService;
import com.quavalix.anxindoctor.util.Constants;
import com.quavalix.anxindoctor.vo.CallAppointedTime;
import com.quavalix.anxindoctor.vo.CallConsult;
import com.quavalix.anxindoctor.vo.CallSet;

import java.util.List;

@Route(path = "/call/service")
public class CallServiceImpl implements CallService {

    /**
     * Set only by init and null until then; every command built here receives it.
     */
    private Context mContext;

    @Autowired(name = "/unread/bizUnread")
    BizUnreadDaoService bizHelper;

    public CallServiceImpl() {
        // Injection happens in the constructor, so bizHelper is expected to be in place as soon as
        // the instance exists.
        RouterManager.getInstance().inject(this);
    }

    @Override
    public void getCallAppointSection(String bizDate, ErrorCallback<CallAppointedTime> callback) {
        GetCallAppointSectionCmd cmd = new GetCallAppointSectionCmd(mContext, bizDate);
        cmd.exe(new Request2.ResultHandler<CallAppointedTime>() {
            @Override
            public void onComplete(Throwable error, CallAppointedTime callAppointedTime) {
                // Success and failure both arrive through onError, so the callback must check the
                // error itself to tell them apart.
                callback.onError(error, callAppointedTime);
            }
        });
    }

    @Override
    public void getCallDetail(String appointmentId, StatusCallback<CallConsult> callback) {
        // A null or empty id stops here: no command runs, and the callback gets
        // Constants.PARAM_ERROR with null data.
        if (TextUtils.isEmpty(appointmentId)) {
            callback.onError(Constants.PARAM_ERROR, null);
            return;
        }
        CallConsultDetailCmd cmd = new CallConsultDetailCmd(mContext, appointmentId);
        cmd.exe(new Request2.ResultHandler<CallConsult>() {
            @Override
            public void showToast(boolean show) {
                super.showToast(show);
                // After the base toast handling, the handler's code and data go to the caller as a
                // status report, separate from the completion sent to onError.
                callback.onStatus(code, data);
            }

            @Override
            public void onComplete(Throwable error, CallConsult callConsult) {
                callback.onError(error, callConsult);
            }
        });
    }

    @Override
    public void getCallSet(ErrorCallback<CallSet> callback) {
        GetCallSetCmd cmd = new GetCallSetCmd(mContext);
        cmd.exe(new Request2.ResultHandler<CallSet>() {
            @Override
            public void onComplete(Throwable error, CallSet callSet) {
                callback.onError(error, callSet);
            }
        });
    }

    @Override
    public void getConsultList(int page, int status, int size, ErrorCallback<List<CallConsult>> callback) {
        CallConsultListCmd cmd = new CallConsultListCmd(mContext,page,status,size);
        cmd.exe(new Request2.ResultHandler<List<CallConsult>>() {
            @Override
            public void onComplete(Throwable error, List<CallConsult> callConsults) {
                callback.onError(error, callConsults);
            }
        });


    }

    @Override
    public void handleCallAppoint(int opt, String appointmentId, long time, ErrorCallback<String> callback) {
        HandleCallAppointCmd cmd = new HandleCallAppointCmd(mContext, opt, appointmentId, time);
        cmd.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                callback.onError(error, result);
            }
        });
    }

    @Override
    public void handleCallAppointNotAssign(int opt, String appointmentId, StatusCallback<String> callback) {
        HandleCallAppointNotAssignCmd cmd = new HandleCallAppointNotAssignCmd(mContext, opt, appointmentId);
        cmd.exe(new Request2.ResultHandler<String>() {
            @Override
            public void showToast(boolean show) {
                super.showToast(show);
                callback.onStatus(code, data);
            }

            @Override
            public void onComplete(Throwable error, String result) {
                callback.onError(error, result);
            }
        });
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void saveCallSet(int callMode, int callEnable, String startPrivilegeIds, ErrorCallback<String> callback) {
        SaveCallSetCmd cmd = new SaveCallSetCmd(mContext, callMode, callEnable, startPrivilegeIds);
        cmd.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String s) {
                callback.onError(error, s);
            }
        });
    }

    @Override
    public void startDetail(String appointmentId) {
        // A null or empty id does nothing: no page opens and no unread marker is cleared.
        if (TextUtils.isEmpty(appointmentId)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("appointmentId", appointmentId);
        // The id is passed to the detail page under the key "appointmentId".
        toPageByPath("/call/view/detail", bundle);
        // Clears only the marker for this type code and this appointment, after the navigation
        // request.
        bizHelper.clearUnreadByTypeAndBizId("50241", appointmentId);
    }

    @Override
    public void startMain() {
        toPageByPath("/call/view/list", null);
        // Clears every unread marker of the same type code that startDetail uses, not a single
        // appointment's marker.
        bizHelper.clearUnreadByType("50241");
    }

    @Override
    public void toPageByPath(String url, Bundle bundle) {
        // Both start methods open their pages through this method; a null bundle is passed on as
        // given.
        RouterManager.getInstance().navigate(url, bundle);
    }
}
