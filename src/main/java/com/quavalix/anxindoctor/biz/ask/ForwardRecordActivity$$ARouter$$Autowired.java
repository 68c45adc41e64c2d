/*
 * Fills the injected fields of a ForwardRecordActivity passed in as target. The ask DAO is
 * resolved through the router path "/ask/dao", while the ask service is looked up by its interface
 * type.
 */
package com.quavalix.anxindoctor.biz.ask;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.ask.service.AskDaoService;
import com.quavalix.anxindoctor.router.module.ask.service.AskService;

public class ForwardRecordActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ForwardRecordActivity substitute = (ForwardRecordActivity)target;
        // The path lookup returns an untyped object, so this cast is not checked against the
        // AskAnswer type parameter that the field declares.
        substitute.askDaoHelper = (AskDaoService)ARouter.getInstance().build("/ask/dao").navigation();
        substitute.askService = ARouter.getInstance().navigation(AskService.class);
    }
}
