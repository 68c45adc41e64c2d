/*
 * Declares group-table queries over DaoHelper, returning group entities, the patient ids in a
 * group and a patient count.
 */
package com.quavalix.anxindoctor.router.module.patient.service;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.PatientGroup;

import java.util.List;

public interface GroupDaoService<T> extends DaoHelper<T> {
    List<PatientGroup> findAllGroup();
    List<String> findAllPatientId(String groupId);
    int getPatientCount(String s);
}
