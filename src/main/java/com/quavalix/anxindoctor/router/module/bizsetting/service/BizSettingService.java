/*
 * Page-opening contract for settings screens; every method returns nothing and takes no callback,
 * and only startCreateFastReply and treatSetting take arguments.
 */
package com.quavalix.anxindoctor.router.module.bizsetting.service;

import com.quavalix.anxindoctor.router.module.BizService;

public interface BizSettingService extends BizService {
    void startSetDoctorNotice();
    void startPushSetting();
    void startSettingMain();
    void startFastReply();
    void startCreateFastReply(String fastId);
    void startCallSetting();
    void startClinicSetting();
    void startAskSetting();
    void toPrivateDoctorSetting();
    void startPrivateDoctorSetting();
    void treatSetting( boolean isNew);
}
