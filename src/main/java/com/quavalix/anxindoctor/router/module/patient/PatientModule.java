/*
 * Exposes the patient area as a BaseModule: one PatientService, one PatientCmdService, and four
 * DAO services. Each DAO service is parameterized with the entity it handles: Patient,
 * PatientGroup, SystemGroup or SearchHistory.
 */
package com.quavalix.anxindoctor.router.module.patient;

import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.db.entity.SearchHistory;
import com.quavalix.anxindoctor.db.entity.SystemGroup;
import com.quavalix.anxindoctor.router.module.BaseModule;
import com.quavalix.anxindoctor.router.module.patient.service.GroupDaoService;
import com.quavalix.anxindoctor.router.module.patient.service.PatientCmdService;
import com.quavalix.anxindoctor.router.module.patient.service.PatientDaoService;
import com.quavalix.anxindoctor.router.module.patient.service.PatientService;
import com.quavalix.anxindoctor.router.module.patient.service.SearchHistoryDaoService;
import com.quavalix.anxindoctor.router.module.patient.service.SysGroupDaoService;

/**
 * 患者的组件
 */

public interface PatientModule extends BaseModule {
    PatientService getPatientService();

    PatientDaoService<Patient> getPatientDaoService();

    GroupDaoService<PatientGroup> getGroupDaoService();

    SysGroupDaoService<SystemGroup> getSysGroupDaoService();

    SearchHistoryDaoService<SearchHistory> getSearchHistoryDaoService();

    /**
     * Kept apart from getPatientService, as the home and login modules also split their Cmd
     * services from their main services.
     */
    PatientCmdService getPatientCmdService();
}
