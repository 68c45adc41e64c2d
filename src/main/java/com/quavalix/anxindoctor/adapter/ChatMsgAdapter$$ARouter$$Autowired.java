/*
 * Fills the service fields of a ChatMsgAdapter through ARouter. Fields named with a route path are
 * built from that path and cast to their type, while CommonCmdService, which has no name, is
 * looked up by its interface. inject must have run before the adapter's initData, which reads
 * meModule, bizUpdateTimeDaoHelper and bizUnreadHelper.
 */
package com.quavalix.anxindoctor.adapter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultMessageDaoService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService;

public class ChatMsgAdapter$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a ChatMsgAdapter; any other object throws ClassCastException at this
    // cast.
    ChatMsgAdapter substitute = (ChatMsgAdapter)target;
    // Each path here matches the @Autowired name on the corresponding adapter field.
    substitute.patientModule = (PatientModule)ARouter.getInstance().build("/patient/module").navigation();
    substitute.commonService = (CommonService)ARouter.getInstance().build("/common/service").navigation();
    substitute.meModule = (MeModule)ARouter.getInstance().build("/me/module").navigation();
    // No route name is given, so the service is resolved by its CommonCmdService type.
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
    substitute.bizUpdateTimeDaoHelper = (BizTimeDaoService)ARouter.getInstance().build("/common/dao/bizTime").navigation();
    substitute.bizUnreadHelper = (BizUnreadDaoService)ARouter.getInstance().build("/unread/bizUnread").navigation();
    substitute.consultMessageDaoService = (ConsultMessageDaoService)ARouter.getInstance().build("/consult/dao/message").navigation();
  }
}
