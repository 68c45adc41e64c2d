/*
 * Parses push message JSON into PushModel objects and into page-parameter Bundles. getNoticeInfo
 * copies named string fields into a new model, stamps it with the local receive time and marks it
 * not deleted. parsPageParams flattens a params object into string extras. Both catch JSON errors
 * and return whatever they have built so far.
 */
package com.quavalix.anxindoctor.biz.push;

import android.os.Bundle;
import android.text.TextUtils;

import com.quavalix.anxindoctor.db.entity.PushModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Reads the custom JSON of a push message. */
public class PushDataParser {

    public static PushModel getNoticeInfo(String msgBody) {
        PushModel model = new PushModel();
        try {
            JSONObject o = new JSONObject(msgBody);
            model.setMsgId(o.optString("msgId"));
            model.setTitle(o.optString("title"));
            model.setContent(o.optString("content"));
            model.setStyle(o.optString("style"));
            model.setBizId(o.optString("bizId"));
            model.setSubBizId(o.optString("subBizId"));
            model.setMUri(o.optString("uri"));
            model.setAppId(o.optString("appId"));
            model.setDocId(o.optString("docId"));
            model.setNoticeSound(o.optString("noticeSound"));
            // type is set only when the key exists, so a missing key keeps the model's own value
            // instead of optString's empty string.
            if (o.has("type")) {
                model.setType(o.optString("type"));
            }
            // params may be an object, an array or a scalar. toString keeps its text, so a JSON
            // object can later be handed to parsPageParams.
            Object params = o.opt("params");
            model.setParams(params == null ? null : params.toString());
        } catch (JSONException e) {
            // an empty model
        }
        // This still runs after a parse failure, so a bad body yields a model with a time and
        // isDel false. Any fields set before the error are kept.
        model.setLocalTime(System.currentTimeMillis());
        model.setIsDel(false);
        return model;
    }

    /** The params JSON object as a Bundle of strings; empty when there are none. */
    public static Bundle parsPageParams(String params) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(params)) {
            return bundle;
        }
        try {
            JSONObject o = new JSONObject(params);
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String key = it.next();
                // optString turns values that are not strings into text. For example, {"id":5}
                // puts "5", and a nested object becomes its JSON text.
                bundle.putString(key, o.optString(key));
            }
        } catch (JSONException e) {
            // not an object
        }
        return bundle;
    }
}
