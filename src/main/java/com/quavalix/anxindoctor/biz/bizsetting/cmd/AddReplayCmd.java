/*
 * Sends a quick reply to the server, as an update when it already has an id and as a new reply
 * otherwise, then writes the result to the local reply store in the background and reports it to
 * the handler. The constructor passes a null URL and injects bizSettingModule; exe picks the URL
 * before calling super.exe.
 */
package com.quavalix.anxindoctor.biz.bizsetting.cmd;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2.ResultHandler;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.FastReply;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;

public class AddReplayCmd extends ApiRequest<FastReply> {
    @Autowired
    BizSettingModule bizSettingModule;
    private FastReply fastReply;

    public AddReplayCmd(Context context, FastReply fastReply) {
        super(context, null);
        this.fastReply = fastReply;
        RouterManager.getInstance().inject(this);
    }

    @Override
    public void exe(@NonNull final ResultHandler<FastReply>
                            resultHandler) {
        // An empty reply text is left out of the request.
        if (!TextUtils.isEmpty(fastReply.getReply())) {
            put("reply", fastReply.getReply());
        }
        // With an id, the id is sent and the reset URL is used; without one, the add URL is used.
        if (!TextUtils.isEmpty(fastReply.get_id())) {
            put("_id", fastReply.get_id());
            url = ApiUrls.replyReset;
        } else {
            url = ApiUrls.replyAdd;
        }
        super.exe(resultHandler);
    }

    @Override
    protected void onStringSuccess(String data) {
        // The parsed response goes to save with the request's own callback; data that does not
        // parse goes to parseJsonException.
        FastReply fastReply = JsonParseUtils.parseObject(data, FastReply.class);
        if (fastReply != null) {
            save(cb, fastReply);
        } else {
            parseJsonException();
        }
    }

    /**
     * The local save runs off the main thread, and onPostExecute then calls the handler with a
     * null first argument. An edited reply is stored from the request's own object, and a new one
     * from the server's parsed response.
     */
    public void save(final ResultHandler<FastReply> handler, final FastReply newReply) {
        new AsyncTask<Void, Void, FastReply>() {
            @Override
            protected FastReply doInBackground(Void... voids) {
                FastReply replaceData;
                if (!TextUtils.isEmpty(fastReply.get_id())) {
                    replaceData = fastReply;
                } else {
                    replaceData = newReply;
                }
                bizSettingModule.getFastReplyDaoService().save(replaceData);
                return replaceData;
            }

            @Override
            protected void onPostExecute(FastReply replaceData) {
                super.onPostExecute(replaceData);
                handler.onComplete(null, replaceData);
            }
        }.execute();
    }
}
