/*
 * Generic persistence contract for one entity type, with keys passed as plain Objects;
 * BaseDaoHelper implements it.
 */
package com.quavalix.anxindoctor.db;

import java.util.List;

/**
 * 需要实现的方法的接口.
 */
public interface DaoHelperInterface<T> {

    void saveList(List<T> data);

    void save(T data);

    void deleteAll();

    void deleteData(Object key);

    T find(Object key);

    List<T> findAll();

    boolean hasKey(Object key);

    long getTotalCount();

}
