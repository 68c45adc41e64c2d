/*
 * Sends the id of one consultation time range to the delete endpoint and passes the raw response
 * text to the callback unchanged.
 */
package com.quavalix.anxindoctor.api.request;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;

public class DeleteConsultTimeTask extends ApiRequest<String> {
    public DeleteConsultTimeTask(Context context, String id) {
        super(context, ApiUrls.interrogateDelete);
        // The range is identified only by this "id" parameter.
        put("id", id);
    }

    @Override
    protected void onStringSuccess(String data) {
        cb.onComplete(null, data);
    }
}
