/*
 * Declares local recipe storage: illness lists by id, frequently used drugs, recipes saved with or
 * without an attached IllnessModel list, single drug saves and lookups, and deletion by
 * prescribeId. It extends BaseService rather than DaoHelper.
 */
package com.quavalix.anxindoctor.router.module.recipe.service;

import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.db.entity.DrugOften;
import com.quavalix.anxindoctor.db.entity.IllnessModel;
import com.quavalix.anxindoctor.db.entity.Recipe;
import com.quavalix.anxindoctor.router.module.BaseService;

import java.util.List;

public interface RecipeDaoService extends BaseService{
    List<IllnessModel> findIllnessList(String id);

    void saveDrugOften(DrugOften model);

    List<DrugOften> findAllDrugOften();

    void saveRecipe(Recipe recipe);

    void saveRecipe(Recipe recipe, List<IllnessModel> list);

    Recipe findLocal(String id);

    void saveDrug(Drug drug);

    Drug findDrug(String id);

    void delRecipe(String prescribeId);

}
