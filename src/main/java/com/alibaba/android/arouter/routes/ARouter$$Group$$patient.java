/*
 * Registers the 22 routes of the "patient" group into the map the router passes to loadInto: seven
 * providers under dao, module and service paths, and fifteen activities under "/patient/view/".
 * Every key begins with "/patient/" and each RouteMeta is tagged with group "patient", which keeps
 * the group consistent with the paths it serves. Entries are only added, never read back, so the
 * method's sole effect is on the given map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavalix.anxindoctor.biz.patient.AddNewGroupActivity;
import com.quavalix.anxindoctor.biz.patient.AllPatientsActivity;
import com.quavalix.anxindoctor.biz.patient.CheckGroupActivity;
import com.quavalix.anxindoctor.biz.patient.CheckPaintsActivity;
import com.quavalix.anxindoctor.biz.patient.CheckPaintsToGroupActivity;
import com.quavalix.anxindoctor.biz.patient.GroupActivity;
import com.quavalix.anxindoctor.biz.patient.GroupDetailActivity;
import com.quavalix.anxindoctor.biz.patient.HealthRecordListActivity;
import com.quavalix.anxindoctor.biz.patient.IllnessCaseRecordListActivity;
import com.quavalix.anxindoctor.biz.patient.PatientDetailActivity;
import com.quavalix.anxindoctor.biz.patient.PatientDetailNoteActivity;
import com.quavalix.anxindoctor.biz.patient.PatientGroupActivity;
import com.quavalix.anxindoctor.biz.patient.SelectPatientActivity;
import com.quavalix.anxindoctor.biz.patient.SystemGroupActivity;
import com.quavalix.anxindoctor.biz.patient.VisitTreatNoteActivity;
import com.quavalix.anxindoctor.biz.patient.db.GroupDaoServiceImpl;
import com.quavalix.anxindoctor.biz.patient.db.SearchHistoryDaoServiceImpl;
import com.quavalix.anxindoctor.biz.patient.db.SysGroupDaoServiceImpl;
import com.quavalix.anxindoctor.biz.patient.service.PatientCmdServiceImpl;
import com.quavalix.anxindoctor.biz.patient.service.PatientDaoServiceImpl;
import com.quavalix.anxindoctor.biz.patient.service.PatientModuleImpl;
import com.quavalix.anxindoctor.biz.patient.service.PatientServiceImpl;

import java.util.Map;

/**
 * Holds no state; the whole route table is rebuilt on each loadInto call from constant values.
 */
public class ARouter$$Group$$patient implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Arguments in order: route type, target class, stored path, group, null parameter-type
        // map, priority -1, extra Integer.MIN_VALUE; the last three are the same for every entry
        // in this group.
        atlas.put("/patient/dao/group", RouteMeta.build(RouteType.PROVIDER, GroupDaoServiceImpl.class, "/patient/dao/group", "patient", null, -1, Integer.MIN_VALUE));
        atlas.put("/patient/dao/patient", RouteMeta.build(RouteType.PROVIDER, PatientDaoServiceImpl.class, "/patient/dao/patient", "patient", null, -1, Integer.MIN_VALUE));
        // Key "/patient/dao/searchHistory" keeps its capital H, but the stored path is
        // "/patient/dao/searchhistory"; callers must use the key's exact spelling because String
        // keys compare case-sensitively.
        atlas.put("/patient/dao/searchHistory", RouteMeta.build(RouteType.PROVIDER, SearchHistoryDaoServiceImpl.class, "/patient/dao/searchhistory", "patient", null, -1, Integer.MIN_VALUE));
        atlas.put("/patient/dao/sysGroup", RouteMeta.build(RouteType.PROVIDER, SysGroupDaoServiceImpl.class, "/patient/dao/sysgroup", "patient", null, -1, Integer.MIN_VALUE));
        atlas.put("/patient/module", RouteMeta.build(RouteType.PROVIDER, PatientModuleImpl.class, "/patient/module", "patient", null, -1, Integer.MIN_VALUE));
        atlas.put("/patient/service", RouteMeta.build(RouteType.PROVIDER, PatientServiceImpl.class, "/patient/service", "patient", null, -1, Integer.MIN_VALUE));
        // "/patient/service" and "/patient/service/cmd" are separate keys, so the longer path
        // resolves to PatientCmdServiceImpl rather than to the shorter entry's class.
        atlas.put("/patient/service/cmd", RouteMeta.build(RouteType.PROVIDER, PatientCmdServiceImpl.class, "/patient/service/cmd", "patient", null, -1, Integer.MIN_VALUE));
        atlas.put("/patient/view/IllnessCaseRecord", RouteMeta.build(RouteType.ACTIVITY, IllnessCaseRecordListActivity.class, "/patient/view/illnesscaserecord", "patient", null, -1, Integer.MIN_VALUE));
        atlas.put("/patient/view/addNewGroup", RouteMeta.build(RouteType.ACTIVITY, AddNewGroupActivity.class, "/patient/view/addnewgroup", "patient", null, -1, Integer.MIN_VALUE));
        atlas.put("/patient/view/allPatient", RouteMeta.build(RouteType.ACTIVITY, AllPatientsActivity.class, "/patient/view/allpatient", "patient", null, -1, Integer.MIN_VALUE));
        atlas.put("/patient/view/checkGroup", RouteMeta.build(RouteType.ACTIVITY, CheckGroupActivity.class, "/patient/view/checkgroup", "patient", null, -1, Integer.MIN_VALUE));
        atlas.put("/patient/view/checkPaints", RouteMeta.build(RouteType.ACTIVITY, CheckPaintsActivity.class, "/patient/view/checkpaints", "patient", null, -1, Integer.MIN_VALUE));
        atlas.put("/patient/view/checkPaintsToGroup", RouteMeta.build(RouteType.ACTIVITY, CheckPaintsToGroupActivity.class, "/patient/view/checkpaintstogroup", "patient", null, -1, Integer.MIN_VALUE));
        // "/patient/view/detail" has no capitals, so the key and the stored path are the same
        // string.
        atlas.put("/patient/view/detail", RouteMeta.build(RouteType.ACTIVITY, PatientDetailActivity.class, "/patient/view/detail", "patient", null, -1, Integer.MIN_VALUE));
        atlas.put("/patient/view/group", RouteMeta.build(RouteType.ACTIVITY, GroupActivity.class, "/patient/view/group", "patient", null, -1, Integer.MIN_VALUE));
        atlas.put("/patient/view/groupDetail", RouteMeta.build(RouteType.ACTIVITY, GroupDetailActivity.class, "/patient/view/groupdetail", "patient", null, -1, Integer.MIN_VALUE));
        atlas.put("/patient/view/healthRecord", RouteMeta.build(RouteType.ACTIVITY, HealthRecordListActivity.class, "/patient/view/healthrecord", "patient", null, -1, Integer.MIN_VALUE));
        atlas.put("/patient/view/patientDetailNote", RouteMeta.build(RouteType.ACTIVITY, PatientDetailNoteActivity.class, "/patient/view/patientdetailnote", "patient", null, -1, Integer.MIN_VALUE));
        atlas.put("/patient/view/patientGroup", RouteMeta.build(RouteType.ACTIVITY, PatientGroupActivity.class, "/patient/view/patientgroup", "patient", null, -1, Integer.MIN_VALUE));
        atlas.put("/patient/view/selectPatient", RouteMeta.build(RouteType.ACTIVITY, SelectPatientActivity.class, "/patient/view/selectpatient", "patient", null, -1, Integer.MIN_VALUE));
        atlas.put("/patient/view/systemGroup", RouteMeta.build(RouteType.ACTIVITY, SystemGroupActivity.class, "/patient/view/systemgroup", "patient", null, -1, Integer.MIN_VALUE));
        // Last of fifteen activity entries; key "/patient/view/visitTreatNote" is stored as path
        // "/patient/view/visittreatnote".
        atlas.put("/patient/view/visitTreatNote", RouteMeta.build(RouteType.ACTIVITY, VisitTreatNoteActivity.class, "/patient/view/visittreatnote", "patient", null, -1, Integer.MIN_VALUE));
    }
}
