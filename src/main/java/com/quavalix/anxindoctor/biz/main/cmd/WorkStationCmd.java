/*
 * Fetches workbench items, with the paging parameters put by the caller before exe, and completes
 * with the answer's list parsed as WorkInfo; a null parse goes to parseJsonException.
 */
package com.quavalix.anxindoctor.biz.main.cmd;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.WorkInfo;

import java.util.List;

/**
 * 工作台的业务列表，分页参数由调用方 put
 */
public class WorkStationCmd extends ApiRequest<List<WorkInfo>> {

    public WorkStationCmd(Context context) {
        super(context, ApiUrls.doctorWorkbenchList);
    }

    /**
     * Adapts the ErrorCallback; onError gets both error and data, on success too.
     */
    public void exe(final ErrorCallback<List<WorkInfo>> callback) {
        exe(new ResultHandler<List<WorkInfo>>() {
            @Override
            public void onComplete(Throwable err, List<WorkInfo> data) {
                callback.onError(err, data);
            }
        });
    }

    @Override
    protected void onStringSuccess(String response) {
        // getList pulls out the list part of the answer, the same helper BizUnreadCmd uses.
        List<WorkInfo> list = JsonParseUtils.parseList(JsonParseUtils.getList(response), new TypeToken<List<WorkInfo>>() {
        }.getType());
        if (list != null) {
            cb.onComplete(null, list);
        } else {
            parseJsonException();
        }
    }
}
