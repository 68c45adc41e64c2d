/*
 * Specialises ApiRequest so that the parsed message of a successful reply goes straight to the
 * handler.
 */
package com.quavalix.anxindoctor.http.string;

import android.content.Context;

import com.quavalix.anxindoctor.http.ApiRequest;

public class StringApiRequest extends ApiRequest<String> {
    public StringApiRequest(Context context, String url) {
        super(context, url);
    }

    @Override
    protected void onStringSuccess(String data) {
        // The error is null on success; failures reach the handler through ApiRequest.onFail.
        resultHandler.onComplete(null, data);
    }
}
