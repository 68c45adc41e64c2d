/*
 * Fills RegisterActivity's three `@Autowired` service fields by asking the ARouter singleton for
 * each service interface, after casting the Object it receives to RegisterActivity. The activity's
 * setup, send-code and register methods dereference these fields, so `inject` must run before
 * them. It also stores a SerializationService in its own field.
 */
package com.quavalix.anxindoctor.biz.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.login.service.LoginCmdService;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;

import com.alibaba.android.arouter.launcher.ARouter;

public class RegisterActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;
    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // Throws ClassCastException if `target` is not a RegisterActivity.
        RegisterActivity substitute = (RegisterActivity)target;
        substitute.loginService = ARouter.getInstance().navigation(LoginService.class);
        substitute.commonService = ARouter.getInstance().navigation(CommonService.class);
        substitute.loginCmdService = ARouter.getInstance().navigation(LoginCmdService.class);
    }
}
