package com.quavalix.anxindoctor.biz.treat.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.DocSuggest;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;

/**
 * 医嘱详情，结果缓存在本地库
 */
public class GetTreatSuggestCmd extends ApiRequest<DocSuggest> {
    private boolean isClear;
    private String treatId;

    /**
     * isClear drops the locally kept advice of this treat and keeps none; otherwise the server one
     * replaces it.
     */
    public GetTreatSuggestCmd(Context context, boolean isClear, String treatId) {
        super(context, ApiUrls.treatAdviceDetail);
        this.isClear = isClear;
        this.treatId = treatId;
        put("treatId", treatId);
    }

    @Override
    protected void onStringSuccess(String response) {
        DocSuggest suggest = JsonParseUtils.parseObject(response, DocSuggest.class);
        if (suggest == null) {
            parseJsonException();
            return;
        }
        DaoHelper<DocSuggest> dao = RouterManager.getInstance().getByPath("/treat/dao/docSuggest");
        if (isClear) {
            dao.deleteData(treatId);
        } else {
            if (suggest.getTreatId() == null) {
                suggest.setTreatId(treatId);
            }
            dao.save(suggest);
        }
        cb.onComplete(null, suggest);
    }
}
