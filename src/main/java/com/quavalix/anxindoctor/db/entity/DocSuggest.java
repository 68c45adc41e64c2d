/*
 * Holds one piece of advice that a doctor issues during a consultation, together with the
 * patient's details, as a row stored by DocSuggestDao. Illness ids are persisted as a JSON text
 * field, while illnessList lives only in memory and is filled by callers through setIllnessList.
 * getIllnessFromDb turns the stored JSON into illness models by looking up each id through a DAO
 * obtained from RouterManager. getIdListByIllness goes the other way, from the in-memory list back
 * to plain ids.
 */
package com.quavalix.anxindoctor.db.entity;

import android.text.TextUtils;

import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * greenDao表
 * 问诊时医生开具的建议
 */
public class DocSuggest {

    private String treatId;//问诊id
    private long ct;//开具建议时间戳
    private String suggestId;//建议模板id
    private String suggestDes;//建议描述
    //患者信息
    private String deptName; // 科室名称
    private String pid;// 患者id
    private String name;// 姓名
    private int sex;//性别
    private long ageTimestamp;// 年龄(时间戳)
    private int isOpenAdd;
    private String illnessIdsJson; //疾病id列表（json）
    /**
     * Not a table column: DocSuggestDao neither reads nor writes it, so it stays null after
     * loading until setIllnessList is called.
     */
    private List<IllnessModel> illnessList; //疾病列表

    /**
     * The parameter order matches the column order used by DocSuggestDao.readEntity. Swapping two
     * parameters of the same type would silently swap their columns.
     */
    public DocSuggest(String treatId, long ct, String suggestId, String suggestDes, String deptName, String pid, String name, int sex, long ageTimestamp, int isOpenAdd, String illnessIdsJson) {
        this.treatId = treatId;
        this.ct = ct;
        this.suggestId = suggestId;
        this.suggestDes = suggestDes;
        this.deptName = deptName;
        this.pid = pid;
        this.name = name;
        this.sex = sex;
        this.ageTimestamp = ageTimestamp;
        this.isOpenAdd = isOpenAdd;
        this.illnessIdsJson = illnessIdsJson;
    }

    public DocSuggest() {
    }

    public long getAgeTimestamp() {
        return ageTimestamp;
    }

    public long getCt() {
        return ct;
    }

    public String getDeptName() {
        return deptName;
    }

    /**
     * Reads only the in-memory illnessList, never illnessIdsJson, and skips null entries. A null
     * or empty list gives an empty list, never null. For example, [A, null, B] gives [idA, idB].
     */
    public List<String> getIdListByIllness() {
        List<String> idList = new ArrayList<>();
        if (getIllnessList() == null || getIllnessList().size() == 0) {
            return idList;
        }
        for (IllnessModel illnessModel : getIllnessList()) {
            if (illnessModel != null) {
                idList.add(illnessModel.getIllnessId());
            }
        }
        return idList;
    }

    /**
     * Works from illnessIdsJson rather than illnessList. A null or empty JSON string returns an
     * empty list without touching the router.
     */
    public List<IllnessModel> getIllnessFromDb() {
        List<IllnessModel> illnessList = new ArrayList<>();
        if (TextUtils.isEmpty(illnessIdsJson)) {
            return illnessList;
        }
        List<String> idList = JsonParseUtils.parseStringList(illnessIdsJson, "");
        // The DAO is resolved through the router path each time this method runs, and one find
        // call is made per id.
        DaoHelper illnessDao = (DaoHelper) RouterManager.getInstance().getByPath("/recipe/dao/illness");
        for (String id : idList) {
            // Results are added in the order of the parsed ids, so the returned list has one entry
            // per id.
            illnessList.add((IllnessModel) illnessDao.find(id));
        }
        return illnessList;
    }

    public String getIllnessIdsJson() {
        return illnessIdsJson;
    }

    public List<IllnessModel> getIllnessList() {
        return illnessList;
    }

    public int getIsOpenAdd() {
        return isOpenAdd;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public int getSex() {
        return sex;
    }

    public String getSuggestDes() {
        return suggestDes;
    }

    public String getSuggestId() {
        return suggestId;
    }

    public String getTreatId() {
        return treatId;
    }

    public void setAgeTimestamp(long ageTimestamp) {
        this.ageTimestamp = ageTimestamp;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setIllnessIdsJson(String illnessIdsJson) {
        this.illnessIdsJson = illnessIdsJson;
    }

    public void setIllnessList(List<IllnessModel> illnessList) {
        this.illnessList = illnessList;
    }

    public void setIsOpenAdd(int isOpenAdd) {
        this.isOpenAdd = isOpenAdd;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSuggestDes(String suggestDes) {
        this.suggestDes = suggestDes;
    }

    public void setSuggestId(String suggestId) {
        this.suggestId = suggestId;
    }

    public void setTreatId(String treatId) {
        this.treatId = treatId;
    }
}
