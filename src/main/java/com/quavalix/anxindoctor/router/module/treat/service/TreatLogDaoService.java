/*
 * Declares the stored-message access for one online treatment, keyed by treat id: single messages,
 * the latest one, lists, images and counts by type. It also saves a batch and deletes a
 * treatment's whole log.
 */
package com.quavalix.anxindoctor.router.module.treat.service;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.vo.ImageInfo;

import java.util.List;

public interface TreatLogDaoService<T> extends DaoHelper<T> {
    void delLogByTreatId(String treatId);

    T findIllnessById(String treatId);

    T findLongById(long msgId, String treatId);

    List<T> getAllMsg(String treatId);

    List<T> getByTreatIds(List<String> treatIds);

    List<ImageInfo> getImagesByTreatIds(List<String> treatIds);

    T getLastMsg(String treatId);

    int getMsgCountByType(String treatId, int type);

    void saveList(List<T> list, String treatId);
}
