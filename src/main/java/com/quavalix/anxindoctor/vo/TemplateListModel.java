/*
 * Groups a list of FlupTemplate entries under a type name string; both are null until set.
 */
package com.quavalix.anxindoctor.vo;

import java.util.List;

public class TemplateListModel {
    private List<FlupTemplate> flupTemplateList;
    private String templateTypeName;

    public List<FlupTemplate> getFlupTemplateList() {
        return this.flupTemplateList;
    }

    public String getTemplateTypeName() {
        return this.templateTypeName;
    }

    public void setFlupTemplateList(List<FlupTemplate> flupTemplateList) {
        this.flupTemplateList = flupTemplateList;
    }

    public void setTemplateTypeName(String templateTypeName) {
        this.templateTypeName = templateTypeName;
    }
}
