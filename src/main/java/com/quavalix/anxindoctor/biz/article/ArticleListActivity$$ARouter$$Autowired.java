/*
 * ARouter autowiring injector for ArticleListActivity. inject() resolves ArticleService through
 * ARouter and assigns it to the activity's @Autowired field.
 */
package com.quavalix.anxindoctor.biz.article;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.article.service.ArticleService;

public class ArticleListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // Fetches the serialization service on each inject() call. Nothing in this method reads it
        // afterwards.
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ArticleListActivity articleListActivity = (ArticleListActivity) target;
        // The cast requires the target to be an ArticleListActivity. Any other object throws
        // ClassCastException.
        articleListActivity.articleService = ARouter.getInstance().navigation(ArticleService.class);
    }
}
