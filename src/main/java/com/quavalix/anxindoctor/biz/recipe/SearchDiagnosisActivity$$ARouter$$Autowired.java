/*
 * When inject receives a SearchDiagnosisActivity, it sets the activity's recipeModule field to the
 * RecipeModule provider that ARouter returns for that interface.
 */
package com.quavalix.anxindoctor.biz.recipe;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;

public class SearchDiagnosisActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // A target of any other type makes this cast throw ClassCastException.
        SearchDiagnosisActivity substitute = (SearchDiagnosisActivity)target;
        substitute.recipeModule = ARouter.getInstance().navigation(RecipeModule.class);
    }
}
