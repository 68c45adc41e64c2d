/*
 * Exposes the recipe business service and the recipe data service through one router-registered
 * module. The constructor asks RouterManager to inject the two @Autowired fields, and the getters
 * return whatever was injected; init does nothing.
 */
package com.quavalix.anxindoctor.biz.recipe.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.router.module.recipe.service.RecipeDaoService;
import com.quavalix.anxindoctor.router.module.recipe.service.RecipeService;

/**
 * 处方的对外暴露的接口模块
 */
@Route(path = "/recipe/module")
public class RecipeModuleImpl implements RecipeModule {

    @Autowired
    RecipeService recipeService;
    @Autowired
    RecipeDaoService recipeDaoService;

    /**
     * Injection runs here, so both services are resolved when the module is created rather than on
     * first use.
     */
    public RecipeModuleImpl() {
        RouterManager.getInstance().inject(this);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public RecipeService getRecipeService() {
        return recipeService;
    }

    @Override
    public RecipeDaoService getRecipeDaoService() {
        return recipeDaoService;
    }
}
