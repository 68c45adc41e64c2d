/*
 * Searches drugs by keyword, picking the endpoint from a business type: type 2 uses the template
 * medicine search and every other value uses the prescription medicine search. exe adds the
 * keyword, the platform and the app version from AppManager, plus fromType 1 when the type is 3,
 * before the superclass runs the request. The response's list is parsed into Drug objects for the
 * callback.
 */
package com.quavalix.anxindoctor.biz.recipe.cmd;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.util.AppManager;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import java.util.List;

public class SearchDrugCmd extends ApiRequest<List<Drug>> {

    private String searchKey;
    private int fromBizType;

    /**
     * The url set here overwrites the one the delegated constructor passed to the superclass, e.g.
     * fromBizType 2 ends on presTemplateSearchTemplateMedicine.
     */
    public SearchDrugCmd(int fromBizType, Context context, String searchKey) {
        this(context);
        if (fromBizType == 2) {
            this.url = ApiUrls.presTemplateSearchTemplateMedicine;
        } else {
            this.url = ApiUrls.prescriptionSearchMedicine;
        }
        this.searchKey = searchKey;
        this.fromBizType = fromBizType;
    }

    /**
     * Used alone, fromBizType stays 0 and searchKey null, so the default medicine search url is
     * kept and exe adds no fromType.
     */
    public SearchDrugCmd(Context context) {
        super(context, ApiUrls.prescriptionSearchMedicine);
    }

    @Override
    public void exe(Request2.ResultHandler<List<Drug>> resultHandler) {
        put("searchKey", searchKey);
        put("osType", AppManager.getInstance().getPlatform());
        put("productVersion", AppManager.getInstance().getVersionName());
        // Only type 3 adds fromType; type 2 and all other values send just the common parameters.
        if (fromBizType == 3) {
            put("fromType", 1);
        }
        super.exe(resultHandler);
    }

    @Override
    protected void onStringSuccess(String response) {
        String list = JsonParseUtils.getList(response);
        List<Drug> drugs = JsonParseUtils.parseList(list, new TypeToken<List<Drug>>() {
        }.getType());
        // A null parse result reports a parse error rather than completing the callback.
        if (drugs != null) {
            cb.onComplete(null, drugs);
        } else {
            parseJsonException();
        }
    }

}
