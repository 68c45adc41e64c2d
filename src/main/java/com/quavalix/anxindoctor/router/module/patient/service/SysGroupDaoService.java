/*
 * Adds a single count query, by int type, to DaoHelper.
 */
package com.quavalix.anxindoctor.router.module.patient.service;

import com.quavalix.anxindoctor.db.DaoHelper;

public interface SysGroupDaoService<T> extends DaoHelper<T> {
    int getGroupCountByType(int type);
}
