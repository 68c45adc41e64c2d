/*
 * Declares search-history reads: separate group and patient histories, plus findDescendByType,
 * which filters by an int type.
 */
package com.quavalix.anxindoctor.router.module.patient.service;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.SearchHistory;

import java.util.List;

public interface SearchHistoryDaoService<T> extends DaoHelper<T> {
    List<SearchHistory> getGroupHistory();

    List<SearchHistory> getPatientHistory();

    List<SearchHistory> findDescendByType(int type);
}
