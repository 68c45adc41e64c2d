/*
 * Routed at "/patient/module", this class gives one place from which callers reach the patient
 * services. It holds six service references that are filled by router injection when the object is
 * constructed. Each getter returns its field unchanged, so a lookup that found nothing shows up as
 * a null return. Two of the DAO services are typed to the SystemGroup and SearchHistory entities.
 */
package com.quavalix.anxindoctor.biz.patient.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.SearchHistory;
import com.quavalix.anxindoctor.db.entity.SystemGroup;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.router.module.patient.service.GroupDaoService;
import com.quavalix.anxindoctor.router.module.patient.service.PatientCmdService;
import com.quavalix.anxindoctor.router.module.patient.service.PatientDaoService;
import com.quavalix.anxindoctor.router.module.patient.service.PatientService;
import com.quavalix.anxindoctor.router.module.patient.service.SearchHistoryDaoService;
import com.quavalix.anxindoctor.router.module.patient.service.SysGroupDaoService;

@Route(path = "/patient/module")
public class PatientModuleImpl implements PatientModule {
    /**
     * Fields without a name are resolved by their interface type. Named fields are resolved by
     * route path, and the names must match the paths the injector uses.
     */
    @Autowired
    PatientService patientService;

    @Autowired(name = "/patient/dao/patient")
    PatientDaoService patientDaoService;

    @Autowired(name = "/patient/dao/group")
    GroupDaoService groupDaoService;

    @Autowired
    PatientCmdService patientCmdService;

    @Autowired(name = "/patient/dao/sysGroup")
    SysGroupDaoService<SystemGroup> sysGroupDaoService;

    @Autowired(name = "/patient/dao/searchHistory")
    SearchHistoryDaoService<SearchHistory> searchHistoryDaoService;


    /**
     * Injection runs in the constructor, so the fields are populated before any getter can be
     * called. It does not wait for init, which does nothing.
     */
    public PatientModuleImpl() {
        RouterManager.getInstance().inject(this);
    }


    @Override
    public GroupDaoService getGroupDaoService() {
        return groupDaoService;
    }

    @Override
    public PatientCmdService getPatientCmdService() {
        return patientCmdService;
    }

    @Override
    public PatientDaoService getPatientDaoService() {
        return patientDaoService;
    }

    @Override
    public PatientService getPatientService() {
        return patientService;
    }

    @Override
    public SearchHistoryDaoService<SearchHistory> getSearchHistoryDaoService() {
        return searchHistoryDaoService;
    }

    @Override
    public SysGroupDaoService<SystemGroup> getSysGroupDaoService() {
        return sysGroupDaoService;
    }

    /**
     * Left empty: this module keeps no Context, and all of its state comes from injection.
     */
    @Override
    public void init(Context context) {

    }
}
