/*
 * Exposes the recipe module's two services: the screen-facing RecipeService and the storage-facing
 * RecipeDaoService.
 */
package com.quavalix.anxindoctor.router.module.recipe;

import com.quavalix.anxindoctor.router.module.BaseModule;
import com.quavalix.anxindoctor.router.module.recipe.service.RecipeDaoService;
import com.quavalix.anxindoctor.router.module.recipe.service.RecipeService;

public interface RecipeModule extends BaseModule {

    RecipeService getRecipeService();

    RecipeDaoService getRecipeDaoService();
}
