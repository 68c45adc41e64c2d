/*
 * Fetches setting items for one, several or all business types, caches them through the injected
 * DAO helper and returns them. The constructors turn the types into a comma-joined string, and exe
 * sends it as the biziTypes parameter. onStringSuccess parses the response's list field, saves it
 * off the main thread and only then completes the callback.
 */
package com.quavalix.anxindoctor.biz.bizsetting.cmd;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2.ResultHandler;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.SettingItem;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import java.lang.reflect.Type;
import java.util.List;

public class FetchSettingItemCmd extends ApiRequest<List<SettingItem>> {

    @Autowired(name = "/bizSetting/dao/itemSetting")
    DaoHelper<SettingItem> settingItemDaoHelper;

    /**
     * Stays empty when only the context constructor is used, so an empty string is sent.
     */
    private String bizTypes = "";
    /**
     * The type set used when -1 is passed to the single-type constructor.
     */
    private Object[] allTypes = new Object[]{1, 2, 3, 10, 5, 6, 7, 8, 9, 11, 12, 13, 14};

    /**
     * Joins the varargs, so (ctx, 1, 2) gives "1,2"; a single int argument binds to the int
     * constructor instead.
     */
    public FetchSettingItemCmd(Context context, Object... bizTypes) {//批量获取
        this(context);
        this.bizTypes = TextUtils.join(",", bizTypes);
    }

    public FetchSettingItemCmd(Context context, int bizType) {//单个获取
        this(context);
        // -1 selects every type in allTypes; any other value is sent alone, so 5 gives "5".
        if (bizType == -1) {
            this.bizTypes = TextUtils.join(",", allTypes);
        } else {
            this.bizTypes = TextUtils.join(",", new Object[]{bizType});
        }
    }

    /**
     * Every other constructor chains here, so injection always runs.
     */
    public FetchSettingItemCmd(Context context) {
        super(context, ApiUrls.doctorConfigs);
        RouterManager.getInstance().inject(this);
    }

    /**
     * The callback is completed in onPostExecute, so callers get the list on the main thread and
     * only after it has been stored.
     */
    private void saveList(List<SettingItem> temp) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                settingItemDaoHelper.saveList(temp);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                cb.onComplete(null, temp);
            }
        }.execute();
    }

    @Override
    public void exe(@NonNull ResultHandler<List<SettingItem>> resultHandler) {
        put("biziTypes", bizTypes);
        super.exe(resultHandler);
    }

    @Override
    protected void onStringSuccess(String data) {
        Type type = new TypeToken<List<SettingItem>>() {
        }.getType();
        List<SettingItem> temp = JsonParseUtils.parseList(JsonParseUtils.getString(data, "list"), type);
        if (temp != null) {
            saveList(temp);
        } else {
            parseJsonException();
        }
    }
}
