/*
 * Fills GetTipListCmd's tipBeanDaoHelper through ARouter by following the "/common/dao/tips" route
 * and casting the result to DaoHelper.
 */
package com.quavalix.anxindoctor.biz.common.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.db.DaoHelper;

public class GetTipListCmd$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        GetTipListCmd substitute = (GetTipListCmd)target;
        // target must be a GetTipListCmd; any other object throws ClassCastException at the cast
        // above.
        substitute.tipBeanDaoHelper = (DaoHelper)ARouter.getInstance().build("/common/dao/tips").navigation();

    }


}
