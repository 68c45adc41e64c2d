/*
 * Sets the BizTimeDaoService field of a GetRelayCmd passed in as target by resolving the router
 * path "/common/dao/bizTime". The result is cast without checking its type parameter. This must
 * run before the command parses a response, since onStringSuccess uses that field.
 */
package com.quavalix.anxindoctor.biz.ask.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;

public class GetRelayCmd$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        GetRelayCmd substitute = (GetRelayCmd)target;
        substitute.bizUpdateTimeDaoHelper = (BizTimeDaoService)ARouter.getInstance().build("/common/dao/bizTime").navigation();
    }
}
