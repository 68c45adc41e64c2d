/*
 * Contract for a per-entity storage helper: save, bulk save, delete, lookup, key check and count;
 * a BaseService for routing.
 */
package com.quavalix.anxindoctor.db;

import com.quavalix.anxindoctor.router.module.BaseService;

import java.util.List;

public interface DaoHelper<T> extends BaseService {

    void save(T object);

    void saveList(List<T> list);

    void deleteData(Object key);

    void deleteAll();

    T find(Object key);

    List<T> findAll();

    boolean hasKey(Object key);

    long getTotalCount();

    T findFirst();

}
