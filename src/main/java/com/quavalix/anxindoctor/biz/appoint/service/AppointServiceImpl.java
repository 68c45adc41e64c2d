/*
 * Exposes appointment data and appointment screens through the service routed at /appoint/service.
 * init stores the Context that every request command is built with, so it has to run before the
 * get methods. The two detail calls each run a command object and pass its result straight to the
 * ErrorCallback. The list call posts page parameters, pulls the list field out of the raw JSON
 * string and parses it. Each screen method packs an optional id into a Bundle and routes it by
 * path through RouterManager.
 */
package com.quavalix.anxindoctor.biz.appoint.service;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.biz.appoint.cmd.AppointClinicDetailCmd;
import com.quavalix.anxindoctor.biz.appoint.cmd.AppointDetailCmd;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.router.module.appoint.service.AppointService;
import com.quavalix.anxindoctor.util.Constants;
import com.quavalix.anxindoctor.vo.Appoint;

import java.util.List;

@Route(path = "/appoint/service")
public class AppointServiceImpl implements AppointService {
    /**
     * Set only by init and null until then; every request command is given this value.
     */
    private Context mContext;

    @Override
    public void getAppointClinicDetail(String id, ErrorCallback<Appoint> callback) {
        AppointClinicDetailCmd cmd = new AppointClinicDetailCmd(mContext, id);
        cmd.exe(new Request2.ResultHandler<Appoint>() {
            @Override
            public void onComplete(Throwable err, Appoint res) {
                // ErrorCallback.onError carries both outcomes: a null err with the result on
                // success, or the failure together with the result the command passed along.
                callback.onError(err, res);
            }
        });
    }

    @Override
    public void getAppointDetail(String id, ErrorCallback<Appoint> callback) {
        // Same pattern as getAppointClinicDetail, but through AppointDetailCmd.
        AppointDetailCmd cmd = new AppointDetailCmd(mContext, id);
        cmd.exe(new Request2.ResultHandler<Appoint>() {
            @Override
            public void onComplete(Throwable err, Appoint res) {
                callback.onError(err, res);
            }
        });
    }

    @Override
    public void getAppointList(int page, int pageSize, ErrorCallback<List<Appoint>> callback) {
        ApiRequest<String> cmd = new StringApiRequest(mContext, ApiUrls.queenLists);
        // page and pageSize are sent as given; no range check happens here.
        cmd.put("page", page);
        cmd.put("pageSize", pageSize);
        cmd.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable err, String res) {
                if (err == null) {
                    // The response is an object whose list field holds the array; only that field
                    // is parsed, and the rest of the response is dropped.
                    String listStr = JsonParseUtils.getString(res, "list");
                    // The anonymous TypeToken subclass keeps the List<Appoint> element type
                    // available at runtime, so the parser knows to build Appoint items.
                    TypeToken<List<Appoint>> ref = new TypeToken<List<Appoint>>() {
                    };
                    List<Appoint> data = JsonParseUtils.parseList(listStr, ref.getType());
                    // When the parsed list is null, the callback gets PARSE_JSON_ERROR instead of
                    // data.
                    if (data != null) {
                        callback.onError(null, data);
                    } else {
                        callback.onError(Constants.PARSE_JSON_ERROR, null);
                    }
                } else {
                    // A request failure reaches the callback with null data, and no parsing is
                    // tried.
                    callback.onError(err, null);
                }
            }
        });
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void startDetail(String queenId) {
        Bundle bundle = new Bundle();
        // Both detail routes put their id under the same Bundle key, id.
        bundle.putString("id", queenId);
        toPageByPath("/appoint/view/detail", bundle);
    }

    @Override
    public void startMain() {
        toPageByPath("/appoint/view/main", null);
    }

    @Override
    public void startPlainDetail(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        toPageByPath("/appoint/view/plainDetail", bundle);
    }

    @Override
    public void toPageByPath(String pagePath, Bundle bundle) {
        // Every navigation method ends here, so the null bundle from startMain is passed on
        // unchanged.
        RouterManager.getInstance().navigate(pagePath, bundle);
    }
}
