/*
 * Fills the `@Autowired` service fields of a LoginActivity by asking the ARouter singleton for an
 * implementation of each service interface. `inject` receives the activity as a plain Object and
 * casts it. The four services it assigns are the ones the activity uses in its setup and login
 * methods, so `inject` has to run before those methods dereference them. It also fetches a
 * SerializationService into its own field.
 */
package com.quavalix.anxindoctor.biz.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.login.service.LoginCmdService;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;

import com.alibaba.android.arouter.launcher.ARouter;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if `target` is not a LoginActivity.
        LoginActivity substitute = (LoginActivity)target;
        substitute.loginService = ARouter.getInstance().navigation(LoginService.class);
        substitute.loginCmdService = ARouter.getInstance().navigation(LoginCmdService.class);
        substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
        substitute.commonService = ARouter.getInstance().navigation(CommonService.class);
    }
}
