/*
 * Fills the two service fields of an EditTemplateActivity by asking the ARouter instance for an
 * implementation of each service interface. It also fetches the SerializationService into its own
 * field.
 */
package com.quavalix.anxindoctor.biz.template;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.recipe.service.RecipeService;
import com.quavalix.anxindoctor.router.module.template.TemplateService;

public class EditTemplateActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast means inject must be given an EditTemplateActivity; any other object throws
        // ClassCastException before either field is set.
        EditTemplateActivity substitute = (EditTemplateActivity) target;
        substitute.recipeService = ARouter.getInstance().navigation(RecipeService.class);
        substitute.templateService = ARouter.getInstance().navigation(TemplateService.class);
    }
}
