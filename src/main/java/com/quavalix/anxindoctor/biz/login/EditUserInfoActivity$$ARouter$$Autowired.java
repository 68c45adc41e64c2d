/*
 * Fills the service fields of an EditUserInfoActivity from the ARouter singleton. The two fields
 * whose annotation names a path are resolved by building and navigating that path and cast to
 * their service type; the other three are looked up by interface type. The activity's initData
 * calls RouterManager.inject and then uses loginService and meModule straight away.
 */
package com.quavalix.anxindoctor.biz.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;
import com.quavalix.anxindoctor.router.module.me.MeModule;

public class EditUserInfoActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The serialization service is fetched on every inject call, though none of the
        // assignments below read it.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        EditUserInfoActivity substitute = (EditUserInfoActivity) target;
        // Path lookups return Object, so each is cast to the field's declared service type.
        substitute.loginService = (LoginService) ARouter.getInstance().build("/login/service").navigation();
        substitute.commonService = (CommonService) ARouter.getInstance().build("/common/service").navigation();
        substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
        substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
        substitute.bizSettingModule = ARouter.getInstance().navigation(BizSettingModule.class);
    }
}
