/*
 * Requests one treat log by its msgId and delivers it to the callback. The response body is parsed
 * as a whole TreatLog on a background thread and nothing is written to the database. The result
 * reaches cb on the main thread with null as the first argument.
 */
package com.quavalix.anxindoctor.biz.treat.cmd;

import android.content.Context;
import android.os.AsyncTask;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.TreatLog;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonUtils;

/**
 * 消息的详情
 */
public class TreatLogDetailCmd extends ApiRequest<TreatLog> {

    public TreatLogDetailCmd(Context context, String msgId) {
        super(context, ApiUrls.treatMsgDetailByMsgId);
        put("msgId", msgId);
        isShowToast = false;
    }

    @Override
    protected void onStringSuccess(String response) {
        saveChatList(response);
    }

    private void saveChatList(final String body) {
        new AsyncTask<Void, Void, TreatLog>() {

            @Override
            protected TreatLog doInBackground(Void... params) {
                // The whole body is mapped to TreatLog, unlike TreatListNewCmd, which first
                // extracts the list part with JsonParseUtils.getList.
                return JsonUtils.newGsonWithJsonObjectAdapter().fromJson(body, TreatLog.class);
            }

            @Override
            protected void onPostExecute(TreatLog log) {
                super.onPostExecute(log);
                cb.onResult(null, log);
            }
        }.execute();
    }
}
