/*
 * Exposes the login-related commands as a routed service. Each method builds the matching command
 * with the stored context, runs it, and passes the outcome to an ErrorCallback. init must run
 * first, because every command is built from mContext, which stays null until then. Every call
 * creates its own command object, and the service keeps no state besides the context.
 */
package com.quavalix.anxindoctor.biz.login.service;

import android.content.Context;

import com.quavalix.anxindoctor.biz.login.cmd.DoctorLoginCmd;
import com.quavalix.anxindoctor.biz.login.cmd.DoctorRegisterCmd;
import com.quavalix.anxindoctor.biz.login.cmd.GetClaimDoctorListCmd;
import com.quavalix.anxindoctor.biz.login.cmd.ResetPsdCmd;
import com.quavalix.anxindoctor.biz.login.cmd.ResetPsdVerifyCodeCmd;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.login.service.LoginCmdService;
import com.quavalix.anxindoctor.vo.DoctorClaimInfo;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * The path is the key under which ARouter registers this implementation, so LoginCmdService
 * lookups can find it.
 */
@Route(path = "/login/service/cmd")
public class LoginCmdServiceImpl implements LoginCmdService {

    /**
     * Set only by init and shared by every command this service creates.
     */
    private Context mContext;

    @Override
    public void doLogin(final String account, final String pwd, final ErrorCallback<String> callback) {
        DoctorLoginCmd loginCmd = new DoctorLoginCmd(mContext, account, pwd);
        loginCmd.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable exception, String ret) {
                // Both outcomes go to onError. A failed request arrives with its exception. A
                // success arrives with the null error the commands pass and the raw JSON in ret.
                callback.onError(exception, ret);
            }
        });
    }

    @Override
    public void doRegister(final String account, final String pwd, final String inviteCode, final String code, final ErrorCallback<String> callback) {
        DoctorRegisterCmd cmd = new DoctorRegisterCmd(mContext, account, pwd, inviteCode, code);
        cmd.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable exception, String ret) {
                callback.onError(exception, ret);
            }
        });
    }

    @Override
    public void getClaimDoctorList(String mobile, final ErrorCallback<List<DoctorClaimInfo>> callback) {
        GetClaimDoctorListCmd cmd = new GetClaimDoctorListCmd(mContext, mobile);
        cmd.exe(new Request2.ResultHandler<List<DoctorClaimInfo>>() {
            @Override
            public void onComplete(Throwable exception, List<DoctorClaimInfo> ret) {
                // Same forwarding as the other methods, except that ret is the parsed claim list.
                callback.onError(exception, ret);
            }
        });
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void resetPassword(String oldpwd, String pwd, final ErrorCallback<String> callback) {
        ResetPsdCmd cmd = new ResetPsdCmd(mContext, oldpwd, pwd);
        cmd.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable exception, String ret) {
                callback.onError(exception, ret);
            }
        });
    }

    @Override
    public void resetPassword(String account, String pwd, String code, final ErrorCallback<String> callback) {
        ResetPsdCmd cmd = new ResetPsdCmd(mContext, account, pwd, code);
        cmd.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable exception, String ret) {
                callback.onError(exception, ret);
            }
        });
    }

    @Override
    public void resetPasswordVerify(String account, final ErrorCallback<String> callback) {
        ResetPsdVerifyCodeCmd cmd = new ResetPsdVerifyCodeCmd(mContext, account);
        cmd.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable exception, String ret) {
                callback.onError(exception, ret);
            }
        });
    }
}
