/*
 * Fills the preview activity's @Autowired fields by asking the ARouter singleton for an
 * implementation of MeModule and of ArticleService; inject must run before the activity reads
 * either field.
 */
package com.quavalix.anxindoctor.biz.article;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.article.service.ArticleService;
import com.quavalix.anxindoctor.router.module.me.MeModule;

public class PreViewArticleActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast is unchecked, so any other target type throws ClassCastException.
        PreViewArticleActivity substitute = (PreViewArticleActivity)target;
        substitute.meModule = ARouter.getInstance().navigation(MeModule.class);

        substitute.articleService = ARouter.getInstance().navigation(ArticleService.class);
    }
}
