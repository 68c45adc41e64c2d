/*
 * Fetches one page of prescriptions from the prescriptionList endpoint. The page index and size
 * are kept in fields at construction and put into the request parameters only when exe runs, just
 * before the superclass executes it. The list payload of the response is parsed into
 * PrescribeItemModel objects and passed to the callback.
 */
package com.quavalix.anxindoctor.biz.recipe.cmd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.PrescribeItemModel;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import java.util.List;

public class GetPrescribeListCmd extends ApiRequest<List<PrescribeItemModel>> {

    /**
     * Sent as "page"; whether counting starts at zero or one is left to the caller and not checked
     * here.
     */
    private int pageIndex;
    private int pageSize;

    public GetPrescribeListCmd(Context context, int pageIndex, int pageSize) {
        super(context, ApiUrls.prescriptionList);
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<List<PrescribeItemModel>> resultHandler) {
        // Parameters are added here rather than in the constructor, so they carry the field values
        // as they are when exe is called.
        put("page", pageIndex);
        put("pageSize", pageSize);
        super.exe(resultHandler);
    }

    @Override
    protected void onStringSuccess(String response) {
        String list = JsonParseUtils.getList(response);
        List<PrescribeItemModel> prescribeList = JsonParseUtils.parseList(list, new TypeToken<List<PrescribeItemModel>>() {
        }.getType());
        // A null parse result reports a parse error instead of completing with a null list.
        if (prescribeList != null) {
            cb.onComplete(null, prescribeList);
        } else {
            parseJsonException();
        }
    }

}
