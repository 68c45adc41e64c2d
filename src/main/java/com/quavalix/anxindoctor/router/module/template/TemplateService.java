/*
 * A contract for prescription templates: add, delete and fetch detail by templateId, list the
 * drugs, and open screens.
 */
package com.quavalix.anxindoctor.router.module.template;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.router.module.BizService;
import com.quavalix.anxindoctor.vo.TemplateDrug;

/**
 * 处方模板
 */
public interface TemplateService extends BizService {
    void addTemplate(TemplateDrug.ListBean listBean, ErrorCallback<String> callback);

    void delTemplate(String templateId, ErrorCallback<String> callback);

    void getDrugList(ErrorCallback<TemplateDrug> callback);

    /**
     * Overloaded with and without a templateId; neither form takes a callback.
     */
    void startEditTemplate();

    void startEditTemplate(String templateId);

    void startMain();

    void templateDetail(String templateId, ErrorCallback<TemplateDrug.ListBean> callback);
}
