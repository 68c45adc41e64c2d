/*
 * Seeds the local province table from the parsed area data on first start, saving each province as
 * the asynchronous parse reports back.
 */
package com.quavalix.anxindoctor.util;

import android.content.Context;

import com.quavalix.anxindoctor.biz.common.cmd.ParseAreaCmd;
import com.quavalix.anxindoctor.biz.income.db.ProvinceDaoHelper;
import com.quavalix.anxindoctor.db.entity.Province;
import com.quavalix.anxindoctor.http.Request2;

import java.util.List;

public class AppInitUtils {

    /** Loads the province/city/area list into the local database once, when it is still empty. */
    public static void initCityData(Context context) {
        final ProvinceDaoHelper helper = new ProvinceDaoHelper();
        // Any saved row counts as already loaded, so the parse runs only against an empty table.
        if (helper.getTotalCount() > 0) {
            return;
        }
        new ParseAreaCmd(context, false).exe(new Request2.ResultHandler<List<Province>>() {
            @Override
            public void onComplete(Throwable err, List<Province> data) {
                // On an error or null data nothing is saved; the table stays empty and the next
                // call tries again.
                if (err == null && data != null) {
                    for (Province p : data) {
                        helper.save(p);
                    }
                }
            }
        });
    }
}
