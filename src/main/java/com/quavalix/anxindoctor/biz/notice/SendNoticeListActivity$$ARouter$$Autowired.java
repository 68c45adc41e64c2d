/*
 * Sets the noticeService field of SendNoticeListActivity by looking up the NoticeService type
 * through ARouter. The field is null until this runs, and the activity's item and send-button
 * handlers call it.
 */
package com.quavalix.anxindoctor.biz.notice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.notice.service.NoticeService;

public class SendNoticeListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SendNoticeListActivity substitute = (SendNoticeListActivity)target;
    substitute.noticeService = ARouter.getInstance().navigation(NoticeService.class);
  }
}
