package com.quavalix.anxindoctor.biz.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.login.service.LoginCmdService;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;

import d.a.a.a.f.a_2;

/**
 * Assigns the three service fields by interface class. target must be a RegisterActivity, or the
 * cast throws.
 */
public class RegisterActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;
    @Override
    public void inject(Object target) {
        serializationService = a_2.i().o(SerializationService.class);
        RegisterActivity substitute = (RegisterActivity)target;
        substitute.loginService = a_2.i().o(LoginService.class);
        substitute.commonService = a_2.i().o(CommonService.class);
        substitute.loginCmdService = a_2.i().o(LoginCmdService.class);
    }
}
