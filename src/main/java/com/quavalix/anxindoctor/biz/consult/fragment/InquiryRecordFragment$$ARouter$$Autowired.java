package com.quavalix.anxindoctor.biz.consult.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;
import com.quavalix.anxindoctor.router.module.unread.service.UnreadModule;

public class InquiryRecordFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        InquiryRecordFragment substitute = (InquiryRecordFragment) target;
        substitute.consultModule = ARouter.getInstance().navigation(ConsultModule.class);
        substitute.unreadModule = ARouter.getInstance().navigation(UnreadModule.class);
    }
}
