/*
 * Stores prescription drafts for the current account session, one per patient. save first turns
 * the recipe's drug id list into the drugIds string and then defers to the base save. getRecipe
 * and its alias return the stored recipe, or a new unsaved one carrying the patient id.
 */
package com.quavalix.anxindoctor.biz.recipe.db;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Recipe;

import java.util.List;

@Route(path = "/recipe/dao/recipe")
public class RecipeDaoHelper extends BaseDaoHelper<Recipe> {

    public RecipeDaoHelper() {
        super(DatabaseLoader.getInstance().getAccountSession().getRecipeDao());
    }

    @Override
    public void save(Recipe data) {
        List<String> drugIds = data.getDrugIdListByDrugs();
        if (drugIds.size() > 0) {
            // e.g. ids a and b become the JSON array text ["a","b"]; with no drugs the field is
            // set to an empty string rather than an empty JSON array.
            data.setDrugIds(new Gson().toJson(drugIds));
        } else {
            data.setDrugIds("");
        }
        super.save(data);
    }

    /** The patient's unsent prescription, kept under the patient id; a new one when none is stored. */
    public Recipe getRecipe(String patientId) {
        Recipe recipe = find(patientId);
        if (recipe == null) {
            recipe = new Recipe();
            // Both ids take the patient id; the new recipe is returned without being saved.
            recipe.setPrescriptionId(patientId);
            recipe.setPid(patientId);
        }
        return recipe;
    }

    /**
     * Same result as getRecipe, including the unsaved fallback.
     */
    public Recipe findByPatientId(String patientId) {
        return getRecipe(patientId);
    }

    public void saveRecipe(Recipe recipe) {
        save(recipe);
    }
}
