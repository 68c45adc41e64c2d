/*
 * Declares the recipe module's public API. Start methods open drug, search, feedback and recipe
 * screens, and asynchronous calls deliver drugs, diagnoses, prescriptions and menu items through
 * ErrorCallback. Many screens have overloads that add a requestCode, a scene, or order and user
 * ids.
 */
package com.quavalix.anxindoctor.router.module.recipe.service;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.db.entity.Diagnosisillness;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.db.entity.PrescribeItemModel;
import com.quavalix.anxindoctor.db.entity.Recipe;
import com.quavalix.anxindoctor.router.module.BizService;
import com.quavalix.anxindoctor.vo.DrugMenuItem;
import com.quavalix.anxindoctor.vo.RecipeDetail;
import com.quavalix.anxindoctor.vo.ResultAddPrescription;

import java.util.List;
import java.util.Map;

// 开处方模块对外API
public interface RecipeService extends BizService {

    /**
     * Interface fields are implicitly public static final, so ONE, TWO and THREE are compile-time
     * int constants shared by every implementation.
     */
    int ONE = 1;
    int TWO = 2;
    int THREE = 3;

    void startDrugFeedBack(int type, String orderId);

    void startDrugDetail(String orderId);

    void startSearchDrug(int scene);

    void startSearchDrug();

    void startSearchAppointDrug();

    void startSearchProduct(String search);

    void startEditDrug(String drugId);

    /**
     * There are three startEditDrug overloads: by drugId, by Drug with requestCode, and by
     * drugId with requestCode.
     */
    void startEditDrug(Drug drug, int requestCode);

    void startEditDrug(String drugId, int requestCode);

    void drugDetail(String drugId, ErrorCallback<Drug> callback);

    void startAddDrugSuggest(boolean fromHistory, String drugId);

    void addDrugHistory(String drugId);

    void addDrugSuggest(Recipe recipe, ErrorCallback<String> callback);

    void startMyRecipe(String userId);

    /**
     * The three startRecipeDetail overloads take different identifiers: userId with a type, or
     * prescribeId, orderId and userId with or without a type.
     */
    void startRecipeDetail(String userId, int type);

    void startRecipeDetail(String prescribeId, String orderId, int type, String userId);

    void startEditRecipe(String prescribeId, String userId);

    void startRecipeDetail(String prescribeId, String orderId, String userId);

    void startEditRecipe(String prescribeId, String userId, int requestCode);

    void editDrugFromSearch(Drug drug);

    void editDrugFromSearch(Drug drug, int requestCode);

    /**
     * Drug lists are paged by an int page, and getHistoryProductList also takes a pageSize.
     */
    void drugHistory(int page, ErrorCallback<List<Drug>> callback);

    void searchProduct(int page, String key, ErrorCallback<List<Drug>> callback);

    void getAllProductList(int page, int mode, int fromdate, ErrorCallback<List<Drug>> callback);

    void getHistoryProductList(int page, int pageSize, ErrorCallback<List<Drug>> callback);

    void getDrugMenuItem(int fromdate, ErrorCallback<List<DrugMenuItem>> callback);

    void searchDrug(int page, String key, ErrorCallback<List<Drug>> callback);

    /**
     * params is a raw Map, so its key and value types are not checked at compile time.
     */
    void commitFeedBack(Map params, ErrorCallback<String> callback);

    void searchDiagnosis(String keyWord, ErrorCallback<List<Diagnosisillness>> callback);

    void addPrescription(Recipe params, boolean isEdit, ErrorCallback<ResultAddPrescription> callback);

    void getRecipeDetail(String patientId, int page, ErrorCallback<RecipeDetail> callback);

    void getPrescribeList(int page, int role, ErrorCallback<List<PrescribeItemModel>> callback);

    /**
     * patientId is an int here, while other methods in this module and the patient module pass
     * patient ids as Strings.
     */
    void checkDrug(int patientId, String illnessIds, ErrorCallback<String> callback);
}
