/*
 * Fills the notice DAO field of a GetMessageListCmd by looking it up through ARouter under the
 * same path that the field's @Autowired annotation names.
 */
package com.quavalix.anxindoctor.biz.message.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.db.DaoHelper;

public class GetMessageListCmd$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GetMessageListCmd substitute = (GetMessageListCmd)target;
    // Looks up the route by its path and casts the result, so the object at that route must be a
    // DaoHelper.
    substitute.noticeDaoHelper = ((DaoHelper) ARouter.getInstance().build("/notice/dao/notice").navigation());
  }
}
