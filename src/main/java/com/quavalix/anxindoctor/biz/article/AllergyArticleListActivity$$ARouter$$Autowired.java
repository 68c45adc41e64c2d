/*
 * Fills the articleService field of an AllergyArticleListActivity with the ArticleService
 * implementation that ARouter finds by type. inject casts its argument, so it accepts only that
 * activity.
 */
package com.quavalix.anxindoctor.biz.article;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.article.service.ArticleService;

public class AllergyArticleListActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AllergyArticleListActivity substitute = (AllergyArticleListActivity)target;
    substitute.articleService = ARouter.getInstance().navigation(ArticleService.class);
  }
}
