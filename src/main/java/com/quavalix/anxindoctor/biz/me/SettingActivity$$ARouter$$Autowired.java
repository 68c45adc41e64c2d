/*
 * Looks up the login service, the common service and the me module through ARouter by interface
 * type, and assigns them to the matching fields of the SettingActivity passed to inject.
 */
package com.quavalix.anxindoctor.biz.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;
import com.quavalix.anxindoctor.router.module.me.MeModule;

public class SettingActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SettingActivity substitute = (SettingActivity) target;
        // SettingActivity.initVariables later replaces loginService with one fetched by path.
        substitute.loginService = ARouter.getInstance().navigation(LoginService.class);
        substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
        substitute.commonService = ARouter.getInstance().navigation(CommonService.class);
    }
}
