/*
 * Fills the routed dependencies of an AskSettingActivity passed in as a plain Object. The
 * setting-item DAO is looked up by its route path and cast to DaoHelper, and the BizSettingModule
 * is looked up by type, both through the ARouter singleton.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;

public class AskSettingActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be an AskSettingActivity, or this cast throws ClassCastException.
        AskSettingActivity substitute = (AskSettingActivity) target;
        substitute.settingItemDaoHelper = (DaoHelper) ARouter.getInstance().build("/bizSetting/dao/itemSetting").navigation();
        substitute.bizSettingModule = ARouter.getInstance().navigation(BizSettingModule.class);
    }
}
