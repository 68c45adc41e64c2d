/*
 * Exposes the me-related services through one routed object at "/me/module", so callers reach
 * income, reward, recipe, profile, business setting and doctor DAO services from a single entry
 * point. The constructor asks RouterManager to inject the fields, and each getter returns its
 * field as set then.
 */
package com.quavalix.anxindoctor.biz.me.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.bizsetting.service.BizSettingService;
import com.quavalix.anxindoctor.router.module.income.service.IncomeService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.me.service.MeDaoService;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.router.module.recipe.service.RecipeService;
import com.quavalix.anxindoctor.router.module.reward.service.RewardService;

@Route(path = "/me/module")
public class MeModuleImpl implements MeModule {

    @Autowired
    IncomeService incomeService;
    @Autowired
    RewardService rewardService;
    @Autowired
    RecipeService recipeService;
    @Autowired
    MeService meService;
    @Autowired
    BizSettingService bizSettingService;
    @Autowired(name = "/me/dao/doctor")
    MeDaoService meDaoService;

    public MeModuleImpl() {
        // Fields are filled once, at construction, so every getter returns what the router
        // resolved at that moment.
        RouterManager.getInstance().inject(this);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public MeService getMeService() {
        return meService;
    }

    @Override
    public IncomeService getIncomeService() {
        return incomeService;
    }

    @Override
    public RewardService getRewardService() {
        return rewardService;
    }

    @Override
    public RecipeService getRecipeService() {
        return recipeService;
    }

    @Override
    public MeDaoService getMeDaoService() {
        return meDaoService;
    }

    @Override
    public BizSettingService getBizSettingService() {
        return bizSettingService;
    }
}
