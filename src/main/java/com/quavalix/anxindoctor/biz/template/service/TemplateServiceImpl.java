/*
 * Implements the template module's service, registered with ARouter under "/template/service". It
 * opens the template list and template editor pages by route path and runs four server calls:
 * template detail, list, add and delete. Each call builds a StringApiRequest for its URL, adds its
 * parameters and executes it with a handler that reports through ErrorCallback.onError. Detail and
 * list pass either the error with a null result, or a null error with the parsed JSON reply. Add
 * and delete pass the error and the raw reply string through unchanged.
 */
package com.quavalix.anxindoctor.biz.template.service;

import android.os.Bundle;

import com.quavalix.anxindoctor.biz.BizServiceImpl;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.template.TemplateService;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.TemplateDrug;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;

/**
 * 模版管理相关实现类
 */
@Route(path = "/template/service")
public class TemplateServiceImpl extends BizServiceImpl implements TemplateService {

    @Override
    public void startMain() {
        toPageByPath("/template/view/templateList", null);
    }

    @Override
    public void startEditTemplate() {
        // Delegates with an empty id rather than null, so the editor bundle always holds an "id"
        // string.
        startEditTemplate("");
    }

    @Override
    public void startEditTemplate(String templateId) {
        Bundle bundle = new Bundle();
        bundle.putString("id",templateId);
        toPageByPath("/template/view/editTemplate", bundle);
    }

    @Override
    public void templateDetail(String templateId, final ErrorCallback<TemplateDrug.ListBean> callback) {
        // Sends templateId and parses the JSON reply into one ListBean.
        final ApiRequest<String> apiRequest = new StringApiRequest(mContext, ApiUrls.presTemplateDetailForDoc);
        apiRequest.put("templateId",templateId);
        apiRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                if (error == null) {
                    TemplateDrug.ListBean templateDrug = JsonParseUtils.parseObject(result,TemplateDrug.ListBean.class);
                    // Success is also reported through onError, with a null error; the callback is
                    // called without a null check here, so it must not be null.
                    callback.onError(null, templateDrug);
                } else {
                    callback.onError(error, null);
                }
            }
        });
    }


    @Override
    public void delTemplate(String templateId, final ErrorCallback<String> callback) {
        final ApiRequest<String> apiRequest = new StringApiRequest(mContext, ApiUrls.presTemplateDeleteByDoc);
        apiRequest.put("templateId", templateId);
        apiRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                // Unlike detail and list, a null callback is allowed here, and the reply is then
                // dropped.
                if (callback != null) {
                    // The raw reply string is passed on unparsed, together with any error.
                    callback.onError(error, result);
                }
            }
        });
    }


    @Override
    public void getDrugList(final ErrorCallback<TemplateDrug> callback) {
        final ApiRequest<String> apiRequest = new StringApiRequest(mContext, ApiUrls.presTemplateListForDoc);
        // No parameters are added; on success the reply is parsed as one TemplateDrug.
        apiRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                if (error == null) {
                    TemplateDrug templateDrug = JsonParseUtils.parseObject(result,TemplateDrug.class);
                    // As in templateDetail, the callback is used without a null check, so it must
                    // be given.
                    callback.onError(null, templateDrug);
                } else {
                    callback.onError(error, null);
                }
            }
        });
    }

    @Override
    public void addTemplate(TemplateDrug.ListBean listBean, final ErrorCallback<String> callback) {
        final ApiRequest<String> apiRequest = new StringApiRequest(mContext, ApiUrls.presTemplateAdd);
        Gson converter = new Gson();
        // The whole ListBean goes to the server as a single Gson JSON string under the "data" key.
        apiRequest.put("data", converter.toJson(listBean));
        apiRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                // A null callback is allowed, and the reply is then dropped.
                if (callback != null) {
                    callback.onError(error, result);
                }
            }
        });
    }

}
