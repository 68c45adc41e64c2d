/*
 * Supplies the injection routine for PatientModuleImpl: inject casts the target to that class and
 * fills its six service fields through the ARouter singleton. PatientService and PatientCmdService
 * are looked up by interface type. The four DAO services are looked up by the route paths written
 * in the fields' @Autowired names. Any target that is not a PatientModuleImpl fails the cast with
 * a ClassCastException before any field is set.
 */
package com.quavalix.anxindoctor.biz.patient.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.patient.service.GroupDaoService;
import com.quavalix.anxindoctor.router.module.patient.service.PatientCmdService;
import com.quavalix.anxindoctor.router.module.patient.service.PatientDaoService;
import com.quavalix.anxindoctor.router.module.patient.service.PatientService;
import com.quavalix.anxindoctor.router.module.patient.service.SearchHistoryDaoService;
import com.quavalix.anxindoctor.router.module.patient.service.SysGroupDaoService;

public class PatientModuleImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PatientModuleImpl substitute = (PatientModuleImpl) target;
    substitute.patientService = ARouter.getInstance().navigation(PatientService.class);
    // Each path string here must match the name given in the field's @Autowired annotation; the
    // navigation result is cast to the field's type.
    substitute.patientDaoService =(PatientDaoService) ARouter.getInstance().build("/patient/dao/patient").navigation();
    substitute.groupDaoService =(GroupDaoService) ARouter.getInstance().build("/patient/dao/group").navigation();
    substitute.patientCmdService = ARouter.getInstance().navigation(PatientCmdService.class);
    substitute.sysGroupDaoService =(SysGroupDaoService) ARouter.getInstance().build("/patient/dao/sysGroup").navigation();
    substitute.searchHistoryDaoService =(SearchHistoryDaoService) ARouter.getInstance().build("/patient/dao/searchHistory").navigation();
  }
}
