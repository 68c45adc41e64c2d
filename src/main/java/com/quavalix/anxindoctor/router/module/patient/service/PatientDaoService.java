/*
 * Declares patient-table operations over DaoHelper: partial saves, pay-type updates, and sorted
 * lookups filtered by a group id, an id list or a name keyword.
 */
package com.quavalix.anxindoctor.router.module.patient.service;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.Patient;

import java.util.List;

public interface PatientDaoService<T> extends DaoHelper<T> {
    void savePart(List<Patient> patients);

    boolean updatePayUserType(String patientId, int payUserType);

    List<Patient> findAndSortPatient();

    List<Patient> findAndSortPatientByName(String keyword);

    List<Patient> findGroupUser(String groupId);

    List<Patient> findGroupUser(List<String> patientIdList);

    List<Patient> findGroupUserByName(List<String> patientIdList, String keyword);
}
