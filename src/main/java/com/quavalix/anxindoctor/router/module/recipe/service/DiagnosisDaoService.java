/*
 * Adds findAllOrderDesc, which lists Diagnosisillness entities, to the generic DaoHelper.
 */
package com.quavalix.anxindoctor.router.module.recipe.service;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.Diagnosisillness;

import java.util.List;

public interface DiagnosisDaoService<T> extends DaoHelper<T> {
    List<Diagnosisillness> findAllOrderDesc();
}
