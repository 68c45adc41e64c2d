/*
 * Holds one prescription or suggestion record and keeps its drugs in two forms: drugIds, a string
 * that JsonParseUtils.parseStringList turns into a list of ids, and drugList, a list of Drug
 * objects. getDrugListFromDb goes from ids to Drug objects by looking up each id through the
 * DaoHelper registered under "/recipe/dao/drug". getDrugIdListByDrugs goes back from Drug objects
 * to ids. The no-arg constructor stamps createTime, while the eleven-argument one takes every
 * value it sets, createTime included, from its caller.
 */
package com.quavalix.anxindoctor.db.entity;

import android.text.TextUtils;

import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;

public class Recipe {
    //处方图片
    public static int TYPE_RX = 1;
    //建议
    public static int TYPE_SUGGEST = 2;
    private String recordId;
    private String saveName;
    private String url;
    private String prescriptionId;
    private String pid;
    private String bizId;
    private String illnessId;
    /**
     * Starts at 0, which is neither TYPE_RX nor TYPE_SUGGEST, until setType is called; neither
     * constructor sets it.
     */
    private int type;
    private String diagnose;
    private String drugIds;
    private List<Drug> drugList;
    private List<String> drugIdList;
    private Integer bizType;
    private String presNum;
    private String imageUrl;
    /**
     * Holds seconds, not milliseconds, when set by the no-arg constructor.
     */
    private Long createTime;

    public String getBizId() {
        return bizId;
    }

    public Integer getBizType() {
        return bizType;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getDiagnose() {
        return diagnose;
    }

    /**
     * Returns a fresh empty list when drugIds is null or empty; otherwise returns whatever
     * parseStringList gives for it. The result is rebuilt on every call, and changing it does not
     * touch drugIds.
     */
    public List<String> getDrugIdListByDb() {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(drugIds)) {
            return JsonParseUtils.parseStringList(drugIds, "");
        }
        return list;
    }

    /**
     * Collects ids in list order, skipping drugs whose id is null or empty and keeping duplicates;
     * a null drugList gives an empty list.
     */
    public List<String> getDrugIdListByDrugs() {
        List<String> list = new ArrayList<>();
        if (drugList != null) {
            for (Drug drug : drugList) {
                if (!TextUtils.isEmpty(drug.getDrugId())) {
                    list.add(drug.getDrugId());
                }
            }
        }
        return list;
    }

    public String getDrugIds() {
        return drugIds;
    }

    /**
     * Creates and stores an empty list on first use, so the returned list is the field itself and
     * adding to it changes this recipe.
     */
    public List<Drug> getDrugList() {
        if (drugList == null) {
            drugList = new ArrayList<>();
        }
        return drugList;
    }

    /**
     * Replaces drugList with a new list on every call, making one find per id from
     * getDrugIdListByDb. Ids for which the lookup returns null are dropped, so three ids with one
     * unknown yield two drugs.
     */
    public List<Drug> getDrugListFromDb() {
        DaoHelper drugDao = (DaoHelper) RouterManager.getInstance().getByPath("/recipe/dao/drug");
        drugList = new ArrayList<>();
        for (String id : getDrugIdListByDb()) {
            Drug drug = (Drug) drugDao.find(id);
            if (drug != null) {
                drugList.add(drug);
            }
        }
        return drugList;
    }

    public String getIllnessId() {
        return illnessId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPid() {
        return pid;
    }

    public String getPresNum() {
        return presNum;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getSaveName() {
        return saveName;
    }

    public Integer getStatus() {
        return status;
    }

    private Integer status;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    public void setDrugIds(String drugIds) {
        this.drugIds = drugIds;
    }

    public void setDrugList(List<Drug> drugList) {
        this.drugList = drugList;
    }

    public void setIllnessId(String illnessId) {
        this.illnessId = illnessId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPresNum(String presNum) {
        this.presNum = presNum;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * createTime is System.currentTimeMillis() divided by 1000 with integer division, so 12,345 ms
     * becomes 12.
     */
    public Recipe() {
        createTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Leaves recordId, saveName, url, type and drugList unset; drugList stays null until
     * getDrugList or getDrugListFromDb fills it.
     */
    public Recipe(String prescriptionId, String pid, String diagnose, String presNum, String imageUrl, Long createTime, String illnessId, Integer bizType, String bizId, String drugIds, Integer status) {
        this.prescriptionId = prescriptionId;
        this.pid = pid;
        this.diagnose = diagnose;
        this.presNum = presNum;
        this.imageUrl = imageUrl;
        this.createTime = createTime;
        this.illnessId = illnessId;
        this.bizType = bizType;
        this.bizId = bizId;
        this.drugIds = drugIds;
        this.status = status;
    }
}
