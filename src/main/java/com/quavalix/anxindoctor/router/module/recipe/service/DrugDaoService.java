/*
 * Unlike the generic DAO interfaces here, it fixes DaoHelper's type to Drug instead of taking a
 * type parameter.
 */
package com.quavalix.anxindoctor.router.module.recipe.service;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.Drug;

import java.util.List;

public interface DrugDaoService extends DaoHelper<Drug> {
    List<Drug> findAllOrderDesc();
}
