/*
 * Exposes the me area as a BaseModule that hands out its own MeService and MeDaoService together
 * with services typed by other modules: income, business settings, recipe and reward.
 */
package com.quavalix.anxindoctor.router.module.me;

import com.quavalix.anxindoctor.router.module.BaseModule;
import com.quavalix.anxindoctor.router.module.bizsetting.service.BizSettingService;
import com.quavalix.anxindoctor.router.module.income.service.IncomeService;
import com.quavalix.anxindoctor.router.module.me.service.MeDaoService;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.router.module.recipe.service.RecipeService;
import com.quavalix.anxindoctor.router.module.reward.service.RewardService;

/**
 * 我的模块
 */

public interface MeModule extends BaseModule {
    MeService getMeService();

    /**
     * Returned as the raw MeDaoService, without the entity type argument that the DAO getters of
     * the income and patient modules supply.
     */
    MeDaoService getMeDaoService();

    IncomeService getIncomeService();

    BizSettingService getBizSettingService();

    RecipeService getRecipeService();

    RewardService getRewardService();
}
