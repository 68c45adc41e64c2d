/*
 * Requests one page of call consultations of a given type and delivers them as a list. exe adds
 * pageIndex, pageSize and type as parameters before the base request runs. onStringSuccess takes
 * the "list" field out of the response text and parses only that part.
 */
package com.quavalix.anxindoctor.biz.call.cmd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.CallConsult;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 通话列表
 */
public class CallConsultListCmd extends ApiRequest<List<CallConsult>> {
    private int type;
    /**
     * With the two-argument constructor the request asks for page 1 with 10 items. The
     * four-argument constructor chains to it and then overwrites both values.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    public CallConsultListCmd(Context context, int type) {
        super(context, ApiUrls.callLists);
        this.type = type;
    }

    public CallConsultListCmd(Context context, int type, int pageIndex, int pageSize) {
        this(context, type);
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<List<CallConsult>> resultHandler) {
        put("pageIndex", pageIndex);
        put("pageSize", pageSize);
        put("type", type);
        super.exe(resultHandler);
    }

    @Override
    protected void onStringSuccess(String result) {
        // This local named type hides the int field type, so in this method it is the Gson Type.
        // The anonymous TypeToken subclass keeps the List<CallConsult> element type that erasure
        // would otherwise drop.
        Type type = new TypeToken<List<CallConsult>>() {
        }.getType();
        List<CallConsult> list = JsonParseUtils.parseList(JsonParseUtils.getString(result, "list"), type);
        if (list != null) {
            cb.onComplete(null, list);
        } else {
            parseJsonException();
        }
    }
}
