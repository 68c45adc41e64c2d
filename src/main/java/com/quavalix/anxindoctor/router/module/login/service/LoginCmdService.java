/*
 * Declares login commands as a BaseService. Every method returns void and passes its outcome to an
 * ErrorCallback: typed String for the login, register and reset calls, and a list of
 * DoctorClaimInfo for the claim lookup by phone.
 */
package com.quavalix.anxindoctor.router.module.login.service;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.router.module.BaseService;
import com.quavalix.anxindoctor.vo.DoctorClaimInfo;

import java.util.List;

/**
 * service提供的命令
 */
public interface LoginCmdService extends BaseService {
    void getClaimDoctorList(String phone, ErrorCallback<List<DoctorClaimInfo>> callback);

    void doLogin(String mobile, String passwd, ErrorCallback<String> callback);

    void doRegister(String mobile, String code, String doctorId, String passwd, ErrorCallback<String> callback);

    void resetPasswordVerify(String mobile, ErrorCallback<String> callback);

    void resetPassword(String mobile, String password, ErrorCallback<String> callback);

    void resetPassword(String mobile, String smsCode, String password, ErrorCallback<String> callback);
}
