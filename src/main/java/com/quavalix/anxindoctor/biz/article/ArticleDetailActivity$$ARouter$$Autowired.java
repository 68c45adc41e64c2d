/*
 * Fills the four service fields of an ArticleDetailActivity, patientModule, meModule,
 * articleService and commonCmdService, by asking ARouter for each interface's implementation.
 * inject casts its argument, so only that activity is accepted. Each field is overwritten with
 * whatever ARouter returns for its type.
 */
package com.quavalix.anxindoctor.biz.article;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.article.service.ArticleService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;

public class ArticleDetailActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleDetailActivity substitute = (ArticleDetailActivity)target;
    substitute.patientModule = ARouter.getInstance().navigation(PatientModule.class);
    substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
    substitute.articleService = ARouter.getInstance().navigation(ArticleService.class);
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
  }
}
