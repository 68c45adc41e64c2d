/*
 * Implements the recipe data service by delegating to four DAO helpers looked up by router path
 * when the object is built: recipes, illnesses, frequently used drugs and drugs. Recipes are read
 * by prescription id, with a new unsaved one as fallback. Saving a recipe with illnesses first
 * writes the comma-joined illness ids and names into the recipe, then saves the recipe and the
 * illness records. Drug lookups return a blank Drug for an empty id.
 */
package com.quavalix.anxindoctor.biz.recipe.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.db.entity.DrugOften;
import com.quavalix.anxindoctor.db.entity.IllnessModel;
import com.quavalix.anxindoctor.db.entity.Recipe;
import com.quavalix.anxindoctor.router.module.recipe.service.RecipeDaoService;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/recipe/dao")
public class RecipeDaoServiceImpl implements RecipeDaoService {

    /**
     * Field initializers run at construction, so these helpers, and the account session each one
     * bound to, stay fixed for this instance; the raw casts expect each path to resolve to a
     * DaoHelper.
     */
    private DaoHelper<Recipe> recipeDaoHelper = (DaoHelper) RouterManager.getInstance().getByPath("/recipe/dao/recipe");
    private DaoHelper<IllnessModel> illnessDaoHelper = (DaoHelper) RouterManager.getInstance().getByPath("/recipe/dao/illness");
    private DaoHelper<DrugOften> drugOftenDao = (DaoHelper) RouterManager.getInstance().getByPath("/recipe/dao/drugOften");
    private DaoHelper<Drug> drugDao = (DaoHelper) RouterManager.getInstance().getByPath("/recipe/dao/drug");

    @Override
    public void init(Context context) {

    }

    @Override
    public Recipe findLocal(String prescriptionId) {
        Recipe recipe = recipeDaoHelper.find(prescriptionId);
        if (recipe == null) {
            recipe = new Recipe();
            recipe.setPrescriptionId(prescriptionId);
        }
        return recipe;
    }

    @Override
    public List<IllnessModel> findIllnessList(String illnessIds) {
        // e.g. "3,7,9" with only 3 and 9 stored returns those two models in that order; missing
        // ids are skipped, and a null or empty string yields an empty list.
        List<IllnessModel> list = new ArrayList<>();
        if (!TextUtils.isEmpty(illnessIds)) {
            String[] split = TextUtils.split(illnessIds, ",");
            for (String id : split) {
                IllnessModel illnessModel = illnessDaoHelper.find(id);
                if (illnessModel != null) {
                    list.add(illnessModel);
                }
            }
        }
        return list;
    }

    @Override
    public void saveRecipe(Recipe recipe, List<IllnessModel> illnessList) {
        // A null recipe is ignored, but illnessList is iterated directly and so must be non-null.
        if (recipe != null) {
            List<String> illnessIds = new ArrayList<>();
            List<String> illnessNames = new ArrayList<>();
            for (IllnessModel illnessModel : illnessList) {
                illnessIds.add(illnessModel.getIllnessId());
                illnessNames.add(illnessModel.getIllnessName());
            }
            // Ids and names are joined in the same order, so the nth name matches the nth id; an
            // empty illness list stores empty strings.
            String idString = TextUtils.join(",", illnessIds);
            String nameString = TextUtils.join(",", illnessNames);
            recipe.setIllnessId(idString);
            recipe.setDiagnose(nameString);
            // Goes through the single-argument overload, so the recipe is saved by the helper at
            // "/recipe/dao/recipe".
            saveRecipe(recipe);
            // The illness records are stored as well, so findIllnessList can later resolve the ids
            // just written into the recipe.
            illnessDaoHelper.saveList(illnessList);
        }
    }

    @Override
    public void saveRecipe(Recipe recipe) {
        recipeDaoHelper.save(recipe);
    }

    @Override
    public List<DrugOften> findAllDrugOften() {
        return drugOftenDao.findAll();
    }

    @Override
    public void saveDrugOften(DrugOften drugOften) {
        drugOftenDao.save(drugOften);
    }

    @Override
    public void delRecipe(String prescriptionId) {
        recipeDaoHelper.deleteData(prescriptionId);
    }

    @Override
    public Drug findDrug(String drugId) {
        // Only a null or empty id gets a new blank Drug; otherwise the lookup result is returned
        // as is, with no fallback.
        if (!TextUtils.isEmpty(drugId)) {
            return drugDao.find(drugId);
        } else {
            return new Drug();
        }
    }

    @Override
    public void saveDrug(Drug drug) {
        drugDao.save(drug);
    }
}
