/*
 * Declares the login module's contract as a BizService: mostly start methods, plus session
 * handling through attachActivity, finishActivity and doLogout. isLogin is the only method here
 * that returns a value, and none of these methods takes a callback.
 */
package com.quavalix.anxindoctor.router.module.login.service;

import android.content.Intent;

import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.router.module.BizService;
import com.quavalix.anxindoctor.vo.DoctorClaimInfo;

import java.util.List;

/**
 * 登录模块的服务接口
 */
public interface LoginService extends BizService {
    void startLogin();

    void checkDoctorStatus();

    void startSelectOneSelf(List<DoctorClaimInfo> doctorBase, String phone);

    void startByLocal();

    void startCompleteClaimInfo(int flag, DoctorClaimInfo selectBase, String phone);

    void startAppForNetUpdateDoctor(String type);

    void toGuide(Intent intent);

    void attachActivity(BaseActivity activity);

    void finishActivity();

    void doLogout(BaseActivity baseActivity);

    boolean isLogin();

    void startChangePassword();

    void startException();
}
