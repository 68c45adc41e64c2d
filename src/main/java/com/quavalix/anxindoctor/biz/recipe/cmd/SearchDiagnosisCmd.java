/*
 * Searches diagnoses by keyword through the prescriptionSearchIcdTen endpoint and returns the
 * Diagnosisillness entries found under the response's "list" key.
 */
package com.quavalix.anxindoctor.biz.recipe.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Diagnosisillness;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import java.util.List;

public class SearchDiagnosisCmd extends ApiRequest<List<Diagnosisillness>> {

    private String searchKey;

    /**
     * The keyword is only stored here; it is added as "searchKey" when exe runs.
     */
    public SearchDiagnosisCmd(Context context, String searchKey) {
        this(context);
        this.searchKey = searchKey;
    }

    /**
     * With this constructor alone searchKey stays null, and exe passes that null to put.
     */
    public SearchDiagnosisCmd(Context context) {
        super(context, ApiUrls.prescriptionSearchIcdTen);
    }

    @Override
    public void exe(Request2.ResultHandler<List<Diagnosisillness>> resultHandler) {
        put("searchKey", searchKey);
        super.exe(resultHandler);
    }

    @Override
    protected void onStringSuccess(String jo) {
        // Elements are mapped by class rather than by TypeToken; a null result goes to
        // parseJsonException.
        List<Diagnosisillness> list = JsonParseUtils.parseListFromKey(jo, Diagnosisillness.class, "list");
        if (list != null) {
            cb.onComplete(null, list);
        } else {
            parseJsonException();
        }
    }
}
