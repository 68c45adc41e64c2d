/*
 * Fetches share details from one of two endpoints, chosen by which constructor is used, and parses
 * the reply into a ShareInfo.
 */
package com.quavalix.anxindoctor.biz.common.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.ShareInfo;

public class GetShareInfoCmd extends ApiRequest<ShareInfo> {


    /**
     * An int type picks the invite share endpoint and is sent as the "style" parameter.
     */
    public GetShareInfoCmd( Context context, int type) {
        super(context, ApiUrls.inviteShareInfo);
        put("style", type);
    }

    /**
     * 获取文章的分享信息，参数为articleId
     */
    public GetShareInfoCmd(Context context, String articleId) {
        super(context, ApiUrls.doctorArticleShare);
        put("articleId", articleId);
    }

    @Override
    protected void onStringSuccess(String resultStr) {
        // If parsing gives null, the result goes to parseJsonException instead of to the handler.
        ShareInfo shareInfo = JsonParseUtils.parseObject(resultStr, ShareInfo.class);
        if (shareInfo != null) {
            cb.onComplete(null, shareInfo);
        } else {
            parseJsonException();
        }
    }
}
