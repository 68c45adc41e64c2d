/*
 * Fetches the guide list and completes with the whole data string parsed as one GuideList; when
 * that parse yields null, parseJsonException runs and cb is not called.
 */
package com.quavalix.anxindoctor.api.request;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.GuideList;

public class GuideListRequest extends ApiRequest<GuideList> {
    public GuideListRequest(Context context) {
        super(context, ApiUrls.doctorGuideList);
    }

    @Override
    protected void onStringSuccess(String data) {
        // The entire data string is the object, not a field inside it.
        GuideList guideList = JsonParseUtils.parseObject(data, GuideList.class);
        if (guideList != null) {
            cb.onComplete(null, guideList);
        } else {
            parseJsonException();
        }
    }
}
