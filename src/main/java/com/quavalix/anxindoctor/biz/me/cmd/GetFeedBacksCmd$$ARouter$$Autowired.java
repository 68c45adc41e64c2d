/*
 * Sets GetFeedBacksCmd's feedBackDaoHelper by building an ARouter navigation to the
 * "/me/dao/feedBackDao" path. The result is cast unchecked to a FeedBack DaoHelper.
 */
package com.quavalix.anxindoctor.biz.me.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.db.DaoHelper;

public class GetFeedBacksCmd$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        GetFeedBacksCmd substitute = (GetFeedBacksCmd) target;
        substitute.feedBackDaoHelper = (DaoHelper<com.quavalix.anxindoctor.db.entity.FeedBack>) ARouter.getInstance().build("/me/dao/feedBackDao").navigation();
    }
}
