/*
 * Fills the signatureService field of a PhoneVerifyActivity with the SignatureService found by
 * type through ARouter. Every step of the verification flow calls that service, so injection must
 * run before onCreate reaches initData.
 */
package com.quavalix.anxindoctor.biz.signature;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.signature.SignatureService;

public class PhoneVerifyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PhoneVerifyActivity substitute = (PhoneVerifyActivity)target;
    substitute.signatureService = ARouter.getInstance().navigation(SignatureService.class);
  }
}
