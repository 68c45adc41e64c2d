/*
 * Registers the "recipe" group's routes with ARouter. loadInto fills the supplied atlas map, keyed
 * by path string, with one RouteMeta per destination class. PROVIDER entries map paths to service,
 * module and data-helper implementations that callers fetch through the router. ACTIVITY entries
 * map paths to screens the router starts. The atlas is the only shared state, and no two keys
 * repeat, so the order of the puts does not change the result.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.recipe.AddDrugSuggestListActivity;
import com.quavalix.anxindoctor.biz.recipe.DrugDetailActivity;
import com.quavalix.anxindoctor.biz.recipe.MyPrescribeDetailActivity;
import com.quavalix.anxindoctor.biz.recipe.MyPrescriptionListActivity;
import com.quavalix.anxindoctor.biz.recipe.PrescribeAddDiagnosisActivity;
import com.quavalix.anxindoctor.biz.recipe.PrescribeEditDrugActivity;
import com.quavalix.anxindoctor.biz.recipe.SearchDiagnosisActivity;
import com.quavalix.anxindoctor.biz.recipe.SearchDrugActivity;
import com.quavalix.anxindoctor.biz.recipe.SearchDrugFeedBackActivity;
import com.quavalix.anxindoctor.biz.recipe.SearchDrugOfAppointActivity;
import com.quavalix.anxindoctor.biz.recipe.SearchProductActivity;
import com.quavalix.anxindoctor.biz.recipe.db.DiagnosisHelper;
import com.quavalix.anxindoctor.biz.recipe.db.DrugDaoHelper;
import com.quavalix.anxindoctor.biz.recipe.db.DrugOftenDaoHelper;
import com.quavalix.anxindoctor.biz.recipe.db.IllnessDaoHelper;
import com.quavalix.anxindoctor.biz.recipe.db.RecipeDaoHelper;
import com.quavalix.anxindoctor.biz.recipe.service.RecipeDaoServiceImpl;
import com.quavalix.anxindoctor.biz.recipe.service.RecipeModuleImpl;
import com.quavalix.anxindoctor.biz.recipe.service.RecipeServiceImpl;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

/**
 * Every key starts with "/recipe/" and every entry names "recipe" as its group, so a route added
 * here should keep both in step.
 */
public class ARouter$$Group$$recipe implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // After the class come the path, the group, a null parameter-type map, priority -1 and extra
    // Integer.MIN_VALUE; every entry in this file passes the same last three.
    atlas.put("/recipe/dao", RouteMeta.build(RouteType.PROVIDER, RecipeDaoServiceImpl.class, "/recipe/dao", "recipe", null, -1, -2147483648));
    atlas.put("/recipe/dao/diagnosis", RouteMeta.build(RouteType.PROVIDER, DiagnosisHelper.class, "/recipe/dao/diagnosis", "recipe", null, -1, -2147483648));
    atlas.put("/recipe/dao/drug", RouteMeta.build(RouteType.PROVIDER, DrugDaoHelper.class, "/recipe/dao/drug", "recipe", null, -1, -2147483648));
    // The key keeps its camel case, but the path stored in RouteMeta is lower-cased, so
    // "/recipe/dao/drugOften" is stored with path "/recipe/dao/drugoften"; every mixed-case key
    // below follows the same split.
    atlas.put("/recipe/dao/drugOften", RouteMeta.build(RouteType.PROVIDER, DrugOftenDaoHelper.class, "/recipe/dao/drugoften", "recipe", null, -1, -2147483648));
    atlas.put("/recipe/dao/illness", RouteMeta.build(RouteType.PROVIDER, IllnessDaoHelper.class, "/recipe/dao/illness", "recipe", null, -1, -2147483648));
    atlas.put("/recipe/dao/recipe", RouteMeta.build(RouteType.PROVIDER, RecipeDaoHelper.class, "/recipe/dao/recipe", "recipe", null, -1, -2147483648));
    // Map.put replaces any existing value for a key, so a repeated path would keep only the class
    // from its last put.
    atlas.put("/recipe/module", RouteMeta.build(RouteType.PROVIDER, RecipeModuleImpl.class, "/recipe/module", "recipe", null, -1, -2147483648));
    atlas.put("/recipe/service", RouteMeta.build(RouteType.PROVIDER, RecipeServiceImpl.class, "/recipe/service", "recipe", null, -1, -2147483648));
    // From here to the end, each entry is an ACTIVITY route pointing to a screen class rather than
    // a provider.
    atlas.put("/recipe/view/addSuggestList", RouteMeta.build(RouteType.ACTIVITY, AddDrugSuggestListActivity.class, "/recipe/view/addsuggestlist", "recipe", null, -1, -2147483648));
    atlas.put("/recipe/view/detail", RouteMeta.build(RouteType.ACTIVITY, MyPrescribeDetailActivity.class, "/recipe/view/detail", "recipe", null, -1, -2147483648));
    // Callers must pass the key spelled exactly "drugDerailPharmacy"; it resolves to
    // DrugDetailActivity.
    atlas.put("/recipe/view/drugDerailPharmacy", RouteMeta.build(RouteType.ACTIVITY, DrugDetailActivity.class, "/recipe/view/drugderailpharmacy", "recipe", null, -1, -2147483648));
    atlas.put("/recipe/view/drugFeedBack", RouteMeta.build(RouteType.ACTIVITY, SearchDrugFeedBackActivity.class, "/recipe/view/drugfeedback", "recipe", null, -1, -2147483648));
    atlas.put("/recipe/view/editDrug", RouteMeta.build(RouteType.ACTIVITY, PrescribeEditDrugActivity.class, "/recipe/view/editdrug", "recipe", null, -1, -2147483648));
    // The editRecipe path opens PrescribeAddDiagnosisActivity, so keys do not always mirror class
    // names; look the class up here instead of inferring it from the path.
    atlas.put("/recipe/view/editRecipe", RouteMeta.build(RouteType.ACTIVITY, PrescribeAddDiagnosisActivity.class, "/recipe/view/editrecipe", "recipe", null, -1, -2147483648));
    atlas.put("/recipe/view/list", RouteMeta.build(RouteType.ACTIVITY, MyPrescriptionListActivity.class, "/recipe/view/list", "recipe", null, -1, -2147483648));
    atlas.put("/recipe/view/searchAppointDrug", RouteMeta.build(RouteType.ACTIVITY, SearchDrugOfAppointActivity.class, "/recipe/view/searchappointdrug", "recipe", null, -1, -2147483648));
    atlas.put("/recipe/view/searchDiagnosis", RouteMeta.build(RouteType.ACTIVITY, SearchDiagnosisActivity.class, "/recipe/view/searchdiagnosis", "recipe", null, -1, -2147483648));
    atlas.put("/recipe/view/searchDrug", RouteMeta.build(RouteType.ACTIVITY, SearchDrugActivity.class, "/recipe/view/searchdrug", "recipe", null, -1, -2147483648));
    atlas.put("/recipe/view/searchProduct", RouteMeta.build(RouteType.ACTIVITY, SearchProductActivity.class, "/recipe/view/searchproduct", "recipe", null, -1, -2147483648));
  }
}
