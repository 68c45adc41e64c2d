/*
 * Injector that ARouter uses for SearchArticlePage: it casts the target and fills its
 * articleService field by looking up ArticleService through ARouter.
 */
package com.quavalix.anxindoctor.biz.article.util;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.article.service.ArticleService;

public class SearchArticlePage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;
    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SearchArticlePage substitute = (SearchArticlePage) target;
        // The target must be a SearchArticlePage; the field is package-private so this
        // same-package class can assign it.
        substitute.articleService = ARouter.getInstance().navigation(ArticleService.class);
    }
}
