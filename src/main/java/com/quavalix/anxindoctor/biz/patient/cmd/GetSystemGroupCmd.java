/*
 * Loads the doctor's system groups and replaces the locally stored copy. onStringSuccess parses
 * the array under the response's "list" key, and a null result goes to parseJsonException.
 * Otherwise save clears the system-group table and writes the new list on a background thread,
 * then reports the list to cb on the main thread.
 */
package com.quavalix.anxindoctor.biz.patient.cmd;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.biz.patient.db.SysGroupDaoServiceImpl;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.entity.SystemGroup;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import java.util.List;

public class GetSystemGroupCmd extends ApiRequest<List<SystemGroup>> {
    public GetSystemGroupCmd(Context context) {
        super(context, ApiUrls.doctorSysGroupInfo);
    }

    private void save(final List<SystemGroup> groups) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // A new DAO instance is created for each save rather than taken from the router.
                BaseDaoHelper baseDaoHelper = new SysGroupDaoServiceImpl();
                // Clearing first makes groups the server no longer returns disappear locally.
                baseDaoHelper.deleteAll();
                baseDaoHelper.saveList(groups);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                cb.onComplete(null, groups);
            }
        }.execute();
    }

    @Override
    protected void onStringSuccess(String object) {
        List<SystemGroup> groups = JsonParseUtils.parseList(JsonParseUtils.getString(object, "list"), new TypeToken<List<SystemGroup>>() {
        }.getType());
        if (groups != null) {
            save(groups);
        } else {
            parseJsonException();
        }
    }
}
