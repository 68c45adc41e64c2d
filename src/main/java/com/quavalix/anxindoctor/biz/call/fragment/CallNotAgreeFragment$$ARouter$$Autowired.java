/*
 * Sets a CallNotAgreeFragment's callService to the CallService instance that ARouter's navigation
 * returns for that interface. The target passed to inject must be a CallNotAgreeFragment, or the
 * cast throws ClassCastException.
 */
package com.quavalix.anxindoctor.biz.call.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.call.service.CallService;

public class CallNotAgreeFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CallNotAgreeFragment substitute = (CallNotAgreeFragment)target;
    substitute.callService = ARouter.getInstance().navigation(CallService.class);
  }
}
