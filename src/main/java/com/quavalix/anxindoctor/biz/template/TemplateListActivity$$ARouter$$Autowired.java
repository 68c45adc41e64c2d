/*
 * Fills a TemplateListActivity's template and account service fields from ARouter by interface
 * class, and fetches the SerializationService into its own field. Passing any other object type
 * throws ClassCastException at the cast.
 */
package com.quavalix.anxindoctor.biz.template;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.router.module.template.TemplateService;

public class TemplateListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        TemplateListActivity substitute = (TemplateListActivity) target;
        substitute.meService = ARouter.getInstance().navigation(MeService.class);
        substitute.templateService = ARouter.getInstance().navigation(TemplateService.class);
    }
}
