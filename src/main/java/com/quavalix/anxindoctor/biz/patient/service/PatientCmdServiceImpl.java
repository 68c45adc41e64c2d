/*
 * Exposes the patient API calls as a routed service. Each method builds one request with the
 * context stored by init, runs it with exe and passes both the error and the data to the caller's
 * ErrorCallback.onError. That means onError is also called on success, with a null error. init
 * must run before any request method, or every command is built with a null context.
 * getIllnessCaseRecord is the one method that builds its request inline and parses the JSON reply
 * itself.
 */
package com.quavalix.anxindoctor.biz.patient.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.biz.patient.cmd.AddGroupCmd;
import com.quavalix.anxindoctor.biz.patient.cmd.AddGroupPaintsCmd;
import com.quavalix.anxindoctor.biz.patient.cmd.DeleteGroupCmd;
import com.quavalix.anxindoctor.biz.patient.cmd.DeleteGroupPaintCmd;
import com.quavalix.anxindoctor.biz.patient.cmd.FetchGroupsCmd;
import com.quavalix.anxindoctor.biz.patient.cmd.FetchPaintsCmd;
import com.quavalix.anxindoctor.biz.patient.cmd.GetPatientsOfGroupCmd;
import com.quavalix.anxindoctor.biz.patient.cmd.GetPlanTimeCmd;
import com.quavalix.anxindoctor.biz.patient.cmd.GetSickRecordVisitCmd;
import com.quavalix.anxindoctor.biz.patient.cmd.GetSystemGroupCmd;
import com.quavalix.anxindoctor.biz.patient.cmd.GetSystemGroupListCmd;
import com.quavalix.anxindoctor.biz.patient.cmd.NewPatientCmd;
import com.quavalix.anxindoctor.biz.patient.cmd.PatientGroupCmd;
import com.quavalix.anxindoctor.biz.patient.cmd.SetPaintGroupCmd;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.db.entity.SystemGroup;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.patient.service.PatientCmdService;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.IllnessCaseBean;
import com.quavalix.anxindoctor.vo.NewPatientResult;
import com.quavalix.anxindoctor.vo.PlanTime;
import com.quavalix.anxindoctor.vo.SickRecord;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/patient/service/cmd")
public class PatientCmdServiceImpl implements PatientCmdService {
    /**
     * This context is set only in init and is shared by every command this service creates.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void addGroup(String groupName, String pids, final ErrorCallback<PatientGroup> callback) {
        // AddGroupCmd receives the group name and the pids string as they were given, and its
        // result goes through to the caller unchanged.
        new AddGroupCmd(mContext, groupName, pids).exe(new Request2.ResultHandler<PatientGroup>() {
            @Override
            public void onComplete(Throwable error, PatientGroup data) {
                callback.onError(error, data);
            }
        });
    }

    @Override
    public void addGroupPaints(String groupids, String pids, final ErrorCallback<String> callback) {
        // Both the group ids and the patient ids are passed as single strings; any splitting is
        // done inside AddGroupPaintsCmd.
        new AddGroupPaintsCmd(mContext, groupids, pids).exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String data) {
                callback.onError(error, data);
            }
        });
    }

    @Override
    public void deleteGroup(String groupId, final ErrorCallback<String> callback) {
        // The result of the delete request, whether an error or a reply string, goes straight to
        // the caller.
        new DeleteGroupCmd(mContext, groupId).exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String data) {
                callback.onError(error, data);
            }
        });
    }

    @Override
    public void deleteGroupPaint(String groupId, String pid, final ErrorCallback<String> callback) {
        // This removes one patient from one group; the pair is handed to DeleteGroupPaintCmd
        // unchanged.
        new DeleteGroupPaintCmd(mContext, groupId, pid).exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String data) {
                callback.onError(error, data);
            }
        });
    }

    @Override
    public void getGroups(final ErrorCallback<List<PatientGroup>> callback) {
        // This overload calls the two-argument form with isDelete set to false.
        getGroups(false, callback);
    }

    @Override
    public void getGroups(boolean isDelete, final ErrorCallback<List<PatientGroup>> callback) {
        // isDelete is passed into FetchGroupsCmd; this method adds no filtering of its own.
        new FetchGroupsCmd(mContext, isDelete).exe(new Request2.ResultHandler<List<PatientGroup>>() {
            @Override
            public void onComplete(Throwable error, List<PatientGroup> data) {
                callback.onError(error, data);
            }
        });
    }

    @Override
    public void getIllnessCaseRecord(String pid, int pageIndex, int pageSize, final ErrorCallback<IllnessCaseBean> callback) {
        // Unlike the other methods, this one uses a plain StringApiRequest, so all parameters are
        // added here and the reply arrives as raw JSON.
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.recordRecordsList);
        request.put("pid", pid);
        // pageIndex and pageSize are sent as given; the server decides what a page contains.
        request.put("pageIndex", pageIndex);
        request.put("pageSize", pageSize);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String data) {
                // The reply is parsed only when there is no error. For example, a network failure
                // calls onError(error, null) and never reads data.
                if (error == null) {
                    IllnessCaseBean caseBean = JsonParseUtils.parseObject(data, IllnessCaseBean.class);
                    callback.onError(error, caseBean);
                } else {
                    callback.onError(error, null);
                }
            }
        });
    }

    @Override
    public void getNewPatient(int startIndex, int pageSize, final ErrorCallback<NewPatientResult> callback) {
        // startIndex and pageSize are passed on for paging, and the NewPatientResult reaches the
        // caller without changes.
        new NewPatientCmd(mContext, startIndex, pageSize).exe(new Request2.ResultHandler<NewPatientResult>() {
            @Override
            public void onComplete(Throwable error, NewPatientResult result) {
                callback.onError(error, result);
            }
        });
    }

    @Override
    public void getPaints(long mt, int pageSize, boolean isUpdate, final ErrorCallback<List<Patient>> callback) {
        FetchPaintsCmd cmd = new FetchPaintsCmd(mContext, mt, pageSize);
        // isUpdate becomes the command's find-all setting. It must be set before exe, which sends
        // the request.
        cmd.setIsFindAll(isUpdate);
        cmd.exe(new Request2.ResultHandler<List<Patient>>() {
            @Override
            public void onComplete(Throwable error, List<Patient> data) {
                callback.onError(error, data);
            }
        });
    }

    @Override
    public void getPatientGroup(String pid, final ErrorCallback<ArrayList<PatientGroup>> callback) {
        // PatientGroupCmd is used with its default flag here, so the groups come from the reply's
        // "user_groups" array.
        new PatientGroupCmd(mContext, pid).exe(new Request2.ResultHandler<ArrayList<PatientGroup>>() {
            @Override
            public void onComplete(Throwable error, ArrayList<PatientGroup> data) {
                callback.onError(error, data);
            }
        });
    }

    @Override
    public void getPatientsOfGroup(String groupId, final ErrorCallback<List<Patient>> callback) {
        // The group's members are fetched from the server; the local group tables are not read.
        new GetPatientsOfGroupCmd(mContext, groupId).exe(new Request2.ResultHandler<List<Patient>>() {
            @Override
            public void onComplete(Throwable error, List<Patient> data) {
                callback.onError(error, data);
            }
        });
    }

    @Override
    public void getPlanTime(String pid, final ErrorCallback<PlanTime> callback) {
        // The PlanTime for one patient is returned exactly as GetPlanTimeCmd delivers it.
        new GetPlanTimeCmd(mContext, pid).exe(new Request2.ResultHandler<PlanTime>() {
            @Override
            public void onComplete(Throwable error, PlanTime data) {
                callback.onError(error, data);
            }
        });
    }

    @Override
    public void getSystemGroup(final ErrorCallback<List<SystemGroup>> callback) {
        // The system group list comes from the server; this method does not read or write the
        // local system-group table.
        new GetSystemGroupCmd(mContext).exe(new Request2.ResultHandler<List<SystemGroup>>() {
            @Override
            public void onComplete(Throwable error, List<SystemGroup> data) {
                callback.onError(error, data);
            }
        });
    }

    @Override
    public void getSystemGroupList(int type, int startIndex, int pageSize, final ErrorCallback<List<Patient>> callback) {
        // type, startIndex and pageSize are passed on, so each call fetches one page of one system
        // group's patients.
        new GetSystemGroupListCmd(mContext, type, startIndex, pageSize).exe(new Request2.ResultHandler<List<Patient>>() {
            @Override
            public void onComplete(Throwable error, List<Patient> data) {
                callback.onError(error, data);
            }
        });
    }

    @Override
    public void getVisitDetail(String pid, final ErrorCallback<SickRecord> callback) {
        // The SickRecord is passed to the callback as the command delivers it, or null alongside
        // an error.
        new GetSickRecordVisitCmd(mContext, pid).exe(new Request2.ResultHandler<SickRecord>() {
            @Override
            public void onComplete(Throwable error, SickRecord record) {
                callback.onError(error, record);
            }
        });
    }

    @Override
    public void setPaintGroup(String pid, String code, final ErrorCallback<String> callback) {
        // The code argument is sent to the server as the "groupids" parameter of SetPaintGroupCmd.
        new SetPaintGroupCmd(mContext, pid, code).exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String data) {
                callback.onError(error, data);
            }
        });
    }

}
