/*
 * Extends the generic DAO for SickInfo rows split into two kinds by an int type, with lookups,
 * per-type delete, list save, and a per-type max lookup.
 */
package com.quavalix.anxindoctor.router.module.common.service;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.SickInfo;

import java.util.List;

public interface OtherSickDaoService<T> extends DaoHelper<T> {
    List<SickInfo> findByDiseaseId(String diseaseId);

    List<SickInfo> findAll(int type);

    /**
     * The two named values for the type argument used by findAll, deleteByType, saveList,
     * findMaxMt and addData.
     */
    int  SICK_TYPE_FIRST =0;
    int  SICK_TYPE_SECOND =1;
    void deleteByType(int type);

    void saveList(List<SickInfo> sickInfo, int type);

    SickInfo findMaxMt(int type);

    void addData(SickInfo sickInfo, int type);
}
