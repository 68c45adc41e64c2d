/*
 * Loads all quick replies from the server, saves them to the local reply store and returns them to
 * the callback.
 */
package com.quavalix.anxindoctor.biz.bizsetting.cmd;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.FastReply;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;

import java.lang.reflect.Type;
import java.util.List;

public class GetFastReplaysCmd extends ApiRequest<List<FastReply>> {
    @Autowired
    BizSettingModule bizSettingModule;

    public GetFastReplaysCmd(Context context) {
        super(context, ApiUrls.replySelect);
        RouterManager.getInstance().inject(this);
    }

    @Override
    protected void onStringSuccess(String data) {
        Type type = new TypeToken<List<FastReply>>() {
        }.getType();
        // The whole response is parsed as a list; null means it could not be read, and
        // parseJsonException runs instead.
        List<FastReply> replies = JsonParseUtils.parseList(data, type);
        if (replies != null) {
            // The save is done inline, with no background task, before the callback gets the list.
            bizSettingModule.getFastReplyDaoService().saveList(replies);
            cb.onComplete(null, replies);
        } else {
            parseJsonException();
        }
    }
}
