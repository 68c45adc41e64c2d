/*
 * Builds the add or edit request for an address: isEdit picks the url and whether addressId is
 * sent, while province, city, county and the address line are sent in both cases; the data string
 * goes to cb unparsed.
 */
package com.quavalix.anxindoctor.api.request;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.vo.Address;

/** Adds an appointment address, or changes the one with the address's id; the answer carries addressId. */
public class SaveAddressRequest extends ApiRequest<String> {
    public SaveAddressRequest(Context context, boolean isEdit, Address address) {
        super(context, isEdit ? ApiUrls.appointEditAddress : ApiUrls.appointAddAddress);
        // address must be non-null, since its getters run in both cases.
        if (isEdit) {
            put("addressId", address.getAddressId());
        }
        put("province", address.getProvince());
        put("city", address.getCity());
        put("county", address.getCounty());
        put("address", address.getAddress());
    }

    @Override
    protected void onStringSuccess(String data) {
        cb.onComplete(null, data);
    }
}
