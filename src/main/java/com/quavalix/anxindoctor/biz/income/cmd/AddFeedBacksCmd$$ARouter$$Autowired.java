/*
 * Sets AddFeedBacksCmd's feedBackDaoHelper by navigating ARouter to the path /me/dao/feedBackDao
 * and casting the result to a FeedBackCommon DaoHelper, and also fetches the serialization
 * service.
 */
package com.quavalix.anxindoctor.biz.income.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class AddFeedBacksCmd$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddFeedBacksCmd substitute = (AddFeedBacksCmd)target;
    // This path must match the name given in the field's @Autowired annotation.
    substitute.feedBackDaoHelper = (com.quavalix.anxindoctor.db.DaoHelper<com.quavalix.anxindoctor.vo.FeedBackCommon>) ARouter.getInstance().build("/me/dao/feedBackDao").navigation();
  }
}
