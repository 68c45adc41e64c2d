/*
 * Requests the drug-use menu list from the prescriptionPresDrugUseList endpoint, keyed by a type
 * stored under "type", and parses the response's "list" field into DrugMenuItem objects for the
 * callback.
 */
package com.quavalix.anxindoctor.biz.recipe.cmd;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.DrugMenuItem;

import java.util.List;

public class GetDrugMenuItemCmd extends ApiRequest<List<DrugMenuItem>> {

    public GetDrugMenuItemCmd(Context context, int type) {
        super(context, ApiUrls.prescriptionPresDrugUseList);
        put("type", type);
    }

    @Override
    protected void onStringSuccess(String response) {
        String list = JsonParseUtils.getString(response, "list");
        List<DrugMenuItem> drugMenuItems = JsonParseUtils.parseList(list, new TypeToken<List<DrugMenuItem>>() {
        }.getType());
        // A null parse result goes to parseJsonException, so the callback only ever receives a
        // non-null list.
        if (drugMenuItems != null) {
            cb.onComplete(null, drugMenuItems);
        } else {
            parseJsonException();
        }
    }

}
