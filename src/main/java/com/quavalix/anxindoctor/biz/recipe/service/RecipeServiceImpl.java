/*
 * Implements RecipeService, registered under the router path "/recipe/service", and covers both
 * recipe and drug network calls and page navigation. Each network method builds a request against
 * an ApiUrls endpoint, or hands off to a Cmd class, puts form parameters on it, and runs it. Both
 * success and failure come back through ErrorCallback.onError as a (throwable, result) pair, where
 * a null throwable means success. The start* and edit* methods fill a Bundle and funnel every page
 * change through toPageByPath. The only instance state is mContext, which stays null until init is
 * called, and every request is built with it.
 */
package com.quavalix.anxindoctor.biz.recipe.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.biz.recipe.cmd.GetDrugMenuItemCmd;
import com.quavalix.anxindoctor.biz.recipe.cmd.GetPrescribeListCmd;
import com.quavalix.anxindoctor.biz.recipe.cmd.SearchDiagnosisCmd;
import com.quavalix.anxindoctor.biz.recipe.cmd.SearchDrugCmd;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.constant.ChatConstants;
import com.quavalix.anxindoctor.db.entity.Diagnosisillness;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.db.entity.PrescribeItemModel;
import com.quavalix.anxindoctor.db.entity.Recipe;
import com.quavalix.anxindoctor.event.FinishRouteEvent;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.recipe.service.RecipeService;
import com.quavalix.anxindoctor.util.AppManager;
import com.quavalix.anxindoctor.util.Constants;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.DrugMenuItem;
import com.quavalix.anxindoctor.vo.RecipeDetail;
import com.quavalix.anxindoctor.vo.ResultAddPrescription;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/recipe/service")
public class RecipeServiceImpl implements RecipeService {
    /**
     * Set once in init and passed to every StringApiRequest and Cmd constructor; requests created
     * before init get a null context.
     */
    private Context mContext;

    /**
     * Runs without a caller callback: the toast flag is turned off and the handler body is empty,
     * so the outcome of this request is dropped.
     */
    @Override
    public void addDrugHistory(String drugId) {
        ApiRequest<String> v = new StringApiRequest(this.mContext, ApiUrls.prescriptionSubmitMedToHistory);
        v.put("drugId", drugId);
        v.setShowToast(false);
        v.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable throwable, String result) {
            }
        });
    }

    /**
     * The drug list is serialised to a JSON string with Gson and sent as one form field next to
     * recordId. The raw response string goes to the callback unparsed, and a null callback is
     * tolerated.
     */
    @Override
    public void addDrugSuggest(Recipe entity, final ErrorCallback<String> callback) {
        ApiRequest<String> v = new StringApiRequest(this.mContext, ApiUrls.drugAdviceMed);
        v.put("recordId", entity.getRecordId());
        v.put("drugList", new Gson().toJson(entity.getDrugList()));
        v.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable throwable, String result) {
                if (callback != null) {
                    callback.onError(throwable, result);
                }
            }
        });
    }

    /**
     * uIfBindRecord chooses the endpoint: true posts to prescriptionAddPrescription, false to
     * prescriptionAddPresAdvice. The whole Recipe goes out as Gson JSON in "data", together with
     * the platform and version name from AppManager.
     */
    @Override
    public void addPrescription(Recipe entity, boolean uIfBindRecord, final ErrorCallback<ResultAddPrescription> callback) {
        ApiRequest<String> v = new StringApiRequest(this.mContext, uIfBindRecord ? ApiUrls.prescriptionAddPrescription : ApiUrls.prescriptionAddPresAdvice);
        v.put("osType", AppManager.getInstance().getPlatform());
        v.put("productVersion", AppManager.getInstance().getVersionName());
        v.put("data", new Gson().toJson(entity));
        v.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable throwable, String result) {
                if (callback != null) {
                    ResultAddPrescription rst = null;
                    // The response is parsed only on success; on failure rst stays null, so the
                    // callback gets (throwable, null).
                    if (throwable == null) {
                        rst = JsonParseUtils.parseObject(result, ResultAddPrescription.class);
                    }
                    callback.onError(throwable, rst);
                }
            }
        });
    }

    /**
     * The callback is called without a null check here, so it must be non-null. For a null or
     * empty drugId no request is made and PARAM_ERROR is reported straight away, before this
     * method returns.
     */
    @Override
    public void checkDrug(int flag, String drugId, final ErrorCallback<String> callback) {
        if (TextUtils.isEmpty(drugId)) {
            callback.onError(Constants.PARAM_ERROR, null);
        } else {
            ApiRequest<String> v = new StringApiRequest(this.mContext, ApiUrls.prescriptionCheckDrugsStatus);
            v.put("drugId", drugId);
            // The flag argument goes to the server under the key "type".
            v.put("type", Integer.valueOf(flag));
            v.exe(new Request2.ResultHandler<String>() {
                @Override
                public void onComplete(Throwable throwable, String result) {
                    callback.onError(throwable, result);
                }
            });
        }
    }

    /**
     * Copies each entry of the raw map into the request unchanged, so keys and values must be the
     * field names and values the feedback endpoint expects; an empty map sends no fields.
     */
    @Override
    public void commitFeedBack(Map map, final ErrorCallback<String> callback) {
        ApiRequest<String> v = new StringApiRequest(this.mContext, ApiUrls.prescriptionFeedback);
        for (Map.Entry en : (Set<Map.Entry>) map.entrySet()) {
            v.put(en.getKey(), en.getValue());
        }
        v.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable throwable, String result) {
                callback.onError(throwable, result);
            }
        });
    }

    /**
     * Uses parseObjectOrDefault instead of parseObject, and parses only when throwable is null; on
     * failure the callback receives a null Drug.
     */
    @Override
    public void drugDetail(String drugId, final ErrorCallback<Drug> callback) {
        ApiRequest<String> v = new StringApiRequest(this.mContext, ApiUrls.prescriptionMedicineDetailForDoc);
        v.put("drugId", drugId);
        v.setShowToast(false);
        v.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable throwable, String result) {
                Drug drug = null;
                if (throwable == null) {
                    drug = JsonParseUtils.parseObjectOrDefault(result, Drug.class);
                }
                callback.onError(throwable, drug);
            }
        });
    }

    /**
     * Example: type 3 requests prescriptionPharmacyHotDrugList, and type 2 requests the template's
     * default medicines. No parameters are added for any type. On success, getList pulls the list
     * out of the response and parseList turns it into List<Drug>.
     */
    @Override
    public void drugHistory(int type, final ErrorCallback<List<Drug>> callback) {
        StringApiRequest v;
        // The list type selects the endpoint; any other type loads the medication history
        String url = ApiUrls.prescriptionMedHistory;
        switch (type) {
            case 2:
                url = ApiUrls.presTemplateDefaultShowTemplateMedicine;
                break;
            case 3:
                url = ApiUrls.prescriptionPharmacyHotDrugList;
                break;
        }
        v = new StringApiRequest(this.mContext, url);
        v.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable throwable, String result) {
                // The return stops the failure call below from running as well, so the callback is
                // called exactly once.
                if (throwable == null) {
                    callback.onError(null, (List) JsonParseUtils.parseList(JsonParseUtils.getList(result), new TypeToken<List<Drug>>() {
                    }.getType()));
                    return;
                }
                callback.onError(throwable, null);
            }
        });
    }

    /**
     * Sends the same "obj" and "type" extras as startEditDrug(Drug, int), plus IS_FROM_DRUG =
     * true, so the edit page can tell the call came from search.
     */
    @Override
    public void editDrugFromSearch(Drug tmp, int type) {
        Bundle bd = new Bundle();
        bd.putParcelable("obj", tmp);
        bd.putInt("type", type);
        bd.putBoolean("IS_FROM_DRUG", true);
        toPageByPath("/recipe/view/editDrug", bd);
    }

    /**
     * pageIndex and pageSize go to the server as given, with no range checks. The success parsing
     * matches drugHistory: getList followed by parseList into Drug.
     */
    @Override
    public void getAllProductList(int type, int pageIndex, int pageSize, final ErrorCallback<List<Drug>> callback) {
        ApiRequest<String> v = new StringApiRequest(this.mContext, ApiUrls.drugDocMeg);
        v.put("type", Integer.valueOf(type));
        v.put("pageIndex", Integer.valueOf(pageIndex));
        v.put("pageSize", Integer.valueOf(pageSize));
        v.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable throwable, String result) {
                if (throwable == null) {
                    callback.onError(null, (List) JsonParseUtils.parseList(JsonParseUtils.getList(result), new TypeToken<List<Drug>>() {
                    }.getType()));
                } else {
                    callback.onError(throwable, null);
                }
            }
        });
    }

    /**
     * Delegates to GetDrugMenuItemCmd, which returns a typed list directly, so no JSON parsing
     * happens here; a null callback is skipped.
     */
    @Override
    public void getDrugMenuItem(int type, final ErrorCallback<List<DrugMenuItem>> callback) {
        new GetDrugMenuItemCmd(this.mContext, type).exe(new Request2.ResultHandler<List<DrugMenuItem>>() {
            @Override
            public void onComplete(Throwable throwable, List<DrugMenuItem> result) {
                if (callback != null) {
                    callback.onError(throwable, result);
                }
            }
        });
    }

    /**
     * Always asks for page 1, so only the first pageSize history items can be fetched; the type
     * argument is passed through unchanged.
     */
    @Override
    public void getHistoryProductList(int type, int pageSize, final ErrorCallback<List<Drug>> callback) {
        ApiRequest<String> v = new StringApiRequest(this.mContext, ApiUrls.drugHistoryMed);
        v.put("type", Integer.valueOf(type));
        v.put("pageIndex", Integer.valueOf(1));
        v.put("pageSize", Integer.valueOf(pageSize));
        v.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable throwable, String result) {
                if (throwable == null) {
                    callback.onError(null, (List) JsonParseUtils.parseList(JsonParseUtils.getList(result), new TypeToken<List<Drug>>() {
                    }.getType()));
                } else {
                    callback.onError(throwable, null);
                }
            }
        });
    }

    /**
     * Pagination is handled inside GetPrescribeListCmd, and its typed result is forwarded
     * unchanged when the callback is non-null.
     */
    @Override
    public void getPrescribeList(int pageIndex, int pageSize, final ErrorCallback<List<PrescribeItemModel>> callback) {
        new GetPrescribeListCmd(this.mContext, pageIndex, pageSize).exe(new Request2.ResultHandler<List<PrescribeItemModel>>() {
            @Override
            public void onComplete(Throwable throwable, List<PrescribeItemModel> result) {
                if (callback != null) {
                    callback.onError(throwable, result);
                }
            }
        });
    }

    /**
     * The recordId argument is sent under the key "prescriptionId", and recipeType under "type".
     * The result is parsed into RecipeDetail only on success.
     */
    @Override
    public void getRecipeDetail(String recordId, int recipeType, final ErrorCallback<RecipeDetail> callback) {
        ApiRequest<String> v = new StringApiRequest(this.mContext, ApiUrls.prescriptionDetailForDoc);
        v.put("type", Integer.valueOf(recipeType));
        v.put("prescriptionId", recordId);
        v.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable throwable, String result) {
                if (throwable == null) {
                    callback.onError(null, JsonParseUtils.parseObject(result, RecipeDetail.class));
                } else {
                    callback.onError(throwable, null);
                }
            }
        });
    }

    /**
     * Must be called before any request method, because every request reads mContext.
     */
    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * Forwards the Cmd's result and throwable as they are; the callback must be non-null.
     */
    @Override
    public void searchDiagnosis(String keyword, final ErrorCallback<List<Diagnosisillness>> callback) {
        new SearchDiagnosisCmd(this.mContext, keyword).exe(new Request2.ResultHandler<List<Diagnosisillness>>() {
            @Override
            public void onComplete(Throwable throwable, List<Diagnosisillness> result) {
                callback.onError(throwable, result);
            }
        });
    }

    /**
     * SearchDrugCmd takes the flag before the context. On failure the callback is always given a
     * null list, whatever the Cmd passed in.
     */
    @Override
    public void searchDrug(int flag, String keyword, final ErrorCallback<List<Drug>> callback) {
        new SearchDrugCmd(flag, this.mContext, keyword).exe(new Request2.ResultHandler<List<Drug>>() {
            @Override
            public void onComplete(Throwable throwable, List<Drug> result) {
                if (throwable == null) {
                    callback.onError(throwable, result);
                } else {
                    callback.onError(throwable, null);
                }
            }
        });
    }

    /**
     * The keyword is sent as "searchKey". An empty or null keyword is not filtered out here.
     */
    @Override
    public void searchProduct(int type, String keyword, final ErrorCallback<List<Drug>> callback) {
        ApiRequest<String> v = new StringApiRequest(this.mContext, ApiUrls.drugSearchMeg);
        v.put("searchKey", keyword);
        v.put("type", Integer.valueOf(type));
        v.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable throwable, String result) {
                if (throwable == null) {
                    callback.onError(null, (List) JsonParseUtils.parseList(JsonParseUtils.getList(result), new TypeToken<List<Drug>>() {
                    }.getType()));
                } else {
                    callback.onError(throwable, null);
                }
            }
        });
    }

    /**
     * When clear is true, the shared static ChatConstants.drugCache is emptied before the page
     * opens. A FinishRouteEvent naming this same path is then posted, and only after that does
     * navigation start.
     */
    @Override
    public void startAddDrugSuggest(boolean clear, String bizId) {
        if (clear) {
            ChatConstants.drugCache.clear();
        }
        EventBus.getDefault().post(new FinishRouteEvent("/recipe/view/addSuggestList"));
        Bundle ext = new Bundle();
        ext.putString("bizId", bizId);
        toPageByPath("/recipe/view/addSuggestList", ext);
    }

    /**
     * The parameter named type is a string and is stored under the "id" key.
     */
    @Override
    public void startDrugDetail(String type) {
        Bundle bd = new Bundle();
        bd.putString("id", type);
        toPageByPath("/recipe/view/drugDerailPharmacy", bd);
    }

    /**
     * Passes both values straight into the Bundle; no check is made for an empty name.
     */
    @Override
    public void startDrugFeedBack(int type, String name) {
        Bundle bd = new Bundle();
        bd.putInt("type", type);
        bd.putString("name", name);
        toPageByPath("/recipe/view/drugFeedBack", bd);
    }

    @Override
    public void startEditDrug(Drug tmp, int type) {
        Bundle bd = new Bundle();
        bd.putParcelable("obj", tmp);
        bd.putInt("type", type);
        toPageByPath("/recipe/view/editDrug", bd);
    }

    /**
     * Uses the fixed recipe type 5, and the recipeId is placed in the patientId slot of
     * startRecipe. For example, ("r1", "b1") opens editRecipe with patientId "r1", bizId "b1" and
     * RecipeType 5.
     */
    @Override
    public void startEditRecipe(String recipeId, String bizId) {
        startRecipe(recipeId, bizId, 5);
    }

    @Override
    public void startMyRecipe(String title) {
        Bundle bd = new Bundle();
        bd.putString("title", title);
        toPageByPath("/recipe/view/list", bd);
    }

    /**
     * Shared by both startEditRecipe overloads. Note that the Bundle key is "RecipeType", with a
     * capital R.
     */
    public void startRecipe(String patientId, String bizId, int recipeType) {
        Bundle bd = new Bundle();
        bd.putString("patientId", patientId);
        bd.putString("bizId", bizId);
        bd.putInt("RecipeType", recipeType);
        toPageByPath("/recipe/view/editRecipe", bd);
    }

    /**
     * Defaults the flag to 1. The four-argument version does nothing at all when the url is empty.
     */
    @Override
    public void startRecipeDetail(String url, String bizId, String name) {
        startRecipeDetail(url, bizId, 1, name);
    }

    /**
     * Passes a null Bundle, which toPageByPath forwards to RouterManager unchanged.
     */
    @Override
    public void startSearchAppointDrug() {
        toPageByPath("/recipe/view/searchAppointDrug", null);
    }

    /**
     * The no-argument form defaults the type to 1.
     */
    @Override
    public void startSearchDrug() {
        startSearchDrug(1);
    }

    /**
     * Like startAddDrugSuggest, it posts a FinishRouteEvent for the target path before navigating,
     * but it clears no cache.
     */
    @Override
    public void startSearchProduct(String bizId) {
        EventBus.getDefault().post(new FinishRouteEvent("/recipe/view/searchProduct"));
        Bundle ext = new Bundle();
        ext.putString("bizId", bizId);
        toPageByPath("/recipe/view/searchProduct", ext);
    }

    /**
     * This is the single point through which every start* and edit* method navigates; the Bundle
     * may be null.
     */
    @Override
    public void toPageByPath(String path, Bundle bd) {
        RouterManager.getInstance().navigate(path, bd);
    }

    /**
     * Unlike the two-argument overload, the caller chooses the recipe type here; the recipeId
     * still goes into patientId.
     */
    @Override
    public void startEditRecipe(String recipeId, String bizId, int type) {
        startRecipe(recipeId, bizId, type);
    }

    /**
     * Opens the same detail page as the url-based overload, but with bizId and type only and no
     * picUrl. An empty bizId skips navigation silently.
     */
    @Override
    public void startRecipeDetail(String bizId, int type) {
        if (!TextUtils.isEmpty(bizId)) {
            Bundle bd = new Bundle();
            bd.putString("bizId", bizId);
            bd.putInt("type", type);
            toPageByPath("/recipe/view/detail", bd);
        }
    }

    /**
     * The type is put in the Bundle under "type" and sent to the searchDrug page.
     */
    @Override
    public void startSearchDrug(int type) {
        Bundle bd = new Bundle();
        bd.putInt("type", type);
        toPageByPath("/recipe/view/searchDrug", bd);
    }

    /**
     * Defaults the type to 1, so the edit page receives an "id" string rather than the Parcelable
     * "obj" that the Drug overloads send.
     */
    @Override
    public void startEditDrug(String drugId) {
        startEditDrug(drugId, 1);
    }

    /**
     * Defaults the type to 1 and still sets IS_FROM_DRUG through the two-argument form.
     */
    @Override
    public void editDrugFromSearch(Drug tmp) {
        editDrugFromSearch(tmp, 1);
    }

    /**
     * Sends only the drug id; the edit page receives no "obj" extra on this path.
     */
    @Override
    public void startEditDrug(String drugId, int type) {
        Bundle bd = new Bundle();
        bd.putString("id", drugId);
        bd.putInt("type", type);
        toPageByPath("/recipe/view/editDrug", bd);
    }

    /**
     * A null or empty url returns without navigating. Otherwise the url is sent as "picUrl" and
     * the flag as "type", and bizId and saveName are passed through even when they are empty.
     */
    @Override
    public void startRecipeDetail(String url, String bizId, int flag, String saveName) {
        if (!TextUtils.isEmpty(url)) {
            Bundle bd = new Bundle();
            bd.putString("picUrl", url);
            bd.putString("bizId", bizId);
            bd.putString("saveName", saveName);
            bd.putInt("type", flag);
            toPageByPath("/recipe/view/detail", bd);
        }
    }
}
