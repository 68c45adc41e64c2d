/*
 * Disease with an id, a name and a list of SickInfo children. When the list was never set, it is
 * fetched once through a service found by router path and then cached.
 */
package com.quavalix.anxindoctor.db.entity;

import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.common.service.OtherSickDaoService;

import java.util.List;

public class Disease {

    private String diseaseId;
    private String diseaseName;
    private List<SickInfo> subList;

    public Disease() {
    }

    public Disease(String diseaseId, String diseaseName) {
        this.diseaseId = diseaseId;
        this.diseaseName = diseaseName;
    }

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    /** Children come from the server list, or else from the stored sick rows of this disease. */
    public List<SickInfo> getSubList() {
        if (subList == null && diseaseId != null) {
            // Looks up the service registered at /common/dao/otherSick, casts it to
            // OtherSickDaoService and asks for rows matching diseaseId. The result, even an empty
            // list, is cached, so later calls skip the lookup. With a null diseaseId the method
            // returns the current field unchanged.
            subList = ((OtherSickDaoService) RouterManager.getInstance().getByPath("/common/dao/otherSick")).findByDiseaseId(diseaseId);
        }
        return subList;
    }

    public void setSubList(List<SickInfo> subList) {
        this.subList = subList;
    }
}
