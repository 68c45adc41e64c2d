/*
 * Fills the two @Autowired service fields of an EditArticleActivity, ArticleService and
 * CommonCmdService, by asking the ARouter singleton for each interface. Passing inject any other
 * target fails the cast. A SerializationService is also fetched into this object's own field.
 */
package com.quavalix.anxindoctor.biz.article;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.article.service.ArticleService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;

public class EditArticleActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        EditArticleActivity substitute = (EditArticleActivity) target;
        substitute.articleService = ARouter.getInstance().navigation(ArticleService.class);
        substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
    }
}
