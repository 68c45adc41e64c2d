/*
 * Fills both router dependencies of a FetchPaintsCmd. The patient module is looked up by type. The
 * biz-time DAO is looked up by the path "/common/dao/bizTime", which the target declares on its
 * bizUpdateTimeService field.
 */
package com.quavalix.anxindoctor.biz.patient.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;

public class FetchPaintsCmd$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws if target is not a FetchPaintsCmd.
    FetchPaintsCmd substitute = (FetchPaintsCmd)target;
    substitute.patientModule = ARouter.getInstance().navigation(PatientModule.class);
    substitute.bizUpdateTimeService = (com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService) ARouter.getInstance().build("/common/dao/bizTime").navigation();
  }
}
