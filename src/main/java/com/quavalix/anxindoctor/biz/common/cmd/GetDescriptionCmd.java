/*
 * Requests a description text of a given type and passes the "description" field of the response
 * to the handler.
 */
package com.quavalix.anxindoctor.biz.common.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;

public class GetDescriptionCmd extends ApiRequest<String> {

    /**
     * Named values for the type argument, which is sent as the "type" parameter.
     */
    public static final int TYPE_ADD_FLUP_DES = 1;

    public static final int TYPE_EDIT_TEMPLATE_DIALOG_DES = 2;

    public GetDescriptionCmd(Context context, int type) {
        super(context, ApiUrls.accompanyDescription);
        put("type", type);
    }

    @Override
    protected void onStringSuccess(String resultStr) {
        String description = JsonParseUtils.getString(resultStr, "description");
        // The value goes to the handler without a null check, unlike the commands that call
        // parseJsonException.
        cb.onComplete(null, description);
    }
}
