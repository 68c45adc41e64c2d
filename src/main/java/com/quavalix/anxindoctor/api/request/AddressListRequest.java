/*
 * Fetches the doctor's appointment addresses. The response's "list" field is parsed with Gson into
 * Address objects and passed to the callback, or a parse error is reported instead.
 */
package com.quavalix.anxindoctor.api.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.Address;

import java.util.List;

/** The doctor's appointment addresses. */
public class AddressListRequest extends ApiRequest<List<Address>> {
    public AddressListRequest(Context context) {
        super(context, ApiUrls.appointAddressList);
    }

    @Override
    protected void onStringSuccess(String data) {
        // The anonymous TypeToken subclass keeps the generic List<Address> type available at
        // runtime for Gson.
        List<Address> list = JsonParseUtils.parseList(JsonParseUtils.getString(data, "list"),
                new TypeToken<List<Address>>() {
                }.getType());
        // A null parse result goes to parseJsonException instead of the callback.
        if (list != null) {
            cb.onComplete(null, list);
        } else {
            parseJsonException();
        }
    }
}
