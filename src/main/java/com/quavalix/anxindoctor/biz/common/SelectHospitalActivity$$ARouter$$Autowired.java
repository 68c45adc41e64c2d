/*
 * Fills the @Autowired fields of a SelectHospitalActivity. The target arrives as Object and is
 * cast, so any other type throws ClassCastException. Then commonService and commonCmdService are
 * each looked up from ARouter by interface type. inject must run before either service is used.
 */
package com.quavalix.anxindoctor.biz.common;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;

public class SelectHospitalActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectHospitalActivity substitute = (SelectHospitalActivity)target;
    substitute.commonService = ARouter.getInstance().navigation(CommonService.class);
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
    }
}
