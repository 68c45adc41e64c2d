/*
 * Loads the consultation hours: the "list" field of the answer is parsed as Interrogate rows, the
 * local table is emptied and refilled with them, and only then does cb get the same list. A list
 * that fails to parse leaves the table untouched and goes to parseJsonException.
 */
package com.quavalix.anxindoctor.api.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Interrogate;
import com.quavalix.anxindoctor.db.helper.InterrogateDaoHelper;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import java.util.List;

/** The doctor's weekly consultation hours; the answer's "list" replaces the stored rows. */
public class InterrogateListLoader extends ApiRequest<List<Interrogate>> {
    public InterrogateListLoader(Context context) {
        this(context, ApiUrls.interrogateList);
    }

    /**
     * Lets a subclass post to another url yet reuse this parsing and table replace, as
     * SaveConsultTimeTask does with interrogateSave.
     */
    protected InterrogateListLoader(Context context, String url) {
        super(context, url);
    }

    @Override
    protected void onStringSuccess(String data) {
        List<Interrogate> list = JsonParseUtils.parseList(JsonParseUtils.getString(data, "list"),
                new TypeToken<List<Interrogate>>() {
                }.getType());
        if (list == null) {
            parseJsonException();
            return;
        }
        InterrogateDaoHelper daoHelper = new InterrogateDaoHelper();
        daoHelper.deleteAll();
        daoHelper.saveList(list);
        cb.onComplete(null, list);
    }
}
