/*
 * Implements the me-section operations behind the "/me/service" route. It makes network calls for
 * the doctor profile, feedback, invitations, QR codes, the delegate and private-doctor orders,
 * opens pages by route path, dials a service number and keeps the local AccountConfig. Network
 * methods either run a dedicated command or build a StringApiRequest and parse its JSON string.
 * Either way, results reach ErrorCallback.onError, which carries the error or the result. init
 * must run first, because requests and string lookups read the context it stores.
 */
package com.quavalix.anxindoctor.biz.me.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.biz.income.cmd.AddFeedBacksCmd;
import com.quavalix.anxindoctor.biz.me.cmd.DoctorInfoCmd;
import com.quavalix.anxindoctor.biz.me.cmd.EditDoctorInfosCmd;
import com.quavalix.anxindoctor.biz.me.cmd.GetFeedBacksCmd;
import com.quavalix.anxindoctor.biz.me.cmd.GetInviteDoctorListCmd;
import com.quavalix.anxindoctor.biz.me.cmd.GetQRCodeCmd;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.json.JsonUtils;
import com.quavalix.anxindoctor.util.Constants;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.vo.AccountConfig;
import com.quavalix.anxindoctor.vo.FeedBackCommon;
import com.quavalix.anxindoctor.vo.InviteDoctor;
import com.quavalix.anxindoctor.vo.PrivateOrder;
import com.quavalix.anxindoctor.vo.QRCode;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/me/service")
public class MeServiceImpl implements MeService {

    /**
     * Set only by init; requests and getString calls read it.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    @Override
    public void getDoctorInfo(final ErrorCallback<Doctor> callback) {
        // Here a null callback is allowed and the result is dropped; the other network methods
        // call their callback without a null check.
        DoctorInfoCmd cmd = new DoctorInfoCmd(mContext);
        cmd.exe(new Request2.ResultHandler<Doctor>() {
            @Override
            public void onComplete(Throwable e, Doctor result) {
                if (callback != null) {
                    callback.onError(e, result);
                }
            }
        });
    }

    @Override
    public void editDoctorInfos(String name, String hospital, String dept, String title, String address, ErrorCallback<String> callback) {
        // Sends the five text fields as one edit; the command builds the request body.
        EditDoctorInfosCmd cmd = new EditDoctorInfosCmd(mContext, name, hospital, dept, title, address);
        cmd.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String result) {
                callback.onError(e, result);
            }

        });
    }

    @Override
    public void callService(Context context) {
        // Dials the service number stored in configuration; the two-argument overload ignores an
        // empty one.
        callService(context, ConfigDao.getServiceCall());

    }

    @Override
    public void getFeedBacks(final ErrorCallback<List<FeedBackCommon>> callback) {
        GetFeedBacksCmd cmd = new GetFeedBacksCmd(mContext);
        cmd.exe(new Request2.ResultHandler<List<FeedBackCommon>>() {
            @Override
            public void onComplete(Throwable e, List<FeedBackCommon> result) {
                callback.onError(e, result);
            }
        });
    }

    @Override
    public void startCreateFeedback(Activity activity, int REQ_CREATE_FEEDBACK) {
        // The request code is handed through so the calling activity can tell the feedback
        // screen's result apart in its result callback.
        RouterManager.getInstance().navigateForResult("/me/view/createFeedback", null, activity, REQ_CREATE_FEEDBACK);
    }

    @Override
    public void getFeedBacksCommon(final ErrorCallback<List<FeedBackCommon>> callback) {
        // The FAQ response is a JSON string: getList extracts its list part, and the TypeToken
        // keeps the generic element type so items parse as FeedBackCommon.
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.feedbackFaqList);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String result) {
                if (e == null) {
                    TypeToken<List<FeedBackCommon>> token = new TypeToken<List<FeedBackCommon>>() {
                    };
                    List<FeedBackCommon> feedBackCommons = JsonParseUtils.parseList(JsonParseUtils.getList(result), token.getType());
                    // The error argument is null on success, so whether parsing produced a list
                    // shows only in the list itself.
                    callback.onError(null, feedBackCommons);
                } else {
                    callback.onError(e, null);
                }
            }
        });

    }

    /**
     * Builds a numbered, newline-separated list of the checked service names in the map's fixed
     * order, not in checkedList's order. With [oneClinicChecked, freeChatChecked], the free-chat
     * entry comes first as "1、" plus its text, then the clinic entry as "2、" plus its text.
     * Unknown keys are ignored and the final newline is trimmed.
     */
    @Override
    public String getServerItemString(List<String> checkedList) {
        Map<String, String> nameMap = getServerMap();
        // A null list gives an empty string, and so does an empty list, since no entry then
        // matches.
        if (checkedList == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        // i counts matches only, so numbering runs 1, 2, 3 with no gaps for unchecked entries.
        int i = 1;
        for (Map.Entry<String, String> o : nameMap.entrySet()) {
            for (int j = 0; j < checkedList.size(); j++) {
                if (TextUtils.equals(checkedList.get(j), o.getKey())) {
                    result.append(i).append("、").append(o.getValue()).append("\n");
                    i++;
                    // Stopping at the first match means a key listed twice in checkedList is
                    // numbered once.
                    break;
                }
            }
        }

        return result.toString().trim();
    }

    private Map<String, String> getServerMap() {
        // LinkedHashMap keeps insertion order, which fixes the display order used by
        // getServerItemString. The keys must equal the strings callers put in checkedList.
        Map<String, String> nameMap = new LinkedHashMap<>();
        nameMap.put("freeChatChecked", mContext.getString(R.string.server_item_11));
        nameMap.put("twoCallChecked", mContext.getString(R.string.server_item_22));
        nameMap.put("oneClinicChecked", mContext.getString(R.string.server_item_3));
        nameMap.put("oneInHospitalChecked", mContext.getString(R.string.server_item_4));
        nameMap.put("oneSurgeryChecked", mContext.getString(R.string.server_item_5));
        return nameMap;
    }

    @Override
    public void getInviteDoctorList(int pageIndex, int pageSize, final ErrorCallback<List<InviteDoctor>> callback) {
        // pageIndex and pageSize go to the command unchanged; the paging rules are the command's.
        GetInviteDoctorListCmd cmd = new GetInviteDoctorListCmd(mContext, pageIndex, pageSize);
        cmd.exe(new Request2.ResultHandler<List<InviteDoctor>>() {
            @Override
            public void onComplete(Throwable e, List<InviteDoctor> result) {
                callback.onError(e, result);
            }
        });
    }

    @Override
    public void getQRCode(final ErrorCallback<QRCode> callback) {
        GetQRCodeCmd cmd = new GetQRCodeCmd(mContext);
        cmd.exe(new Request2.ResultHandler<QRCode>() {
            @Override
            public void onComplete(Throwable e, QRCode result) {
                callback.onError(e, result);
            }
        });
    }

    @Override
    public void getDelegateInfo(final ErrorCallback<Doctor> callback) {
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.doctorMyAgentWorker);
        // The request is set with setShowToast(false); errors still reach the callback.
        request.setShowToast(false);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String result) {
                if (e == null) {
                    // The delegate's data is read from the response into a Doctor object.
                    Doctor doctor = JsonParseUtils.parseObject(result, Doctor.class);
                    callback.onError(e, doctor);
                } else {
                    callback.onError(e, null);
                }
            }
        });
    }


    @Override
    public void addFeedBack(String content, final ErrorCallback<FeedBackCommon> callback) {
        AddFeedBacksCmd cmd = new AddFeedBacksCmd(mContext, content);
        cmd.exe(new Request2.ResultHandler<FeedBackCommon>() {
            @Override
            public void onComplete(Throwable e, FeedBackCommon o) {
                callback.onError(e, o);
            }
        });
    }

    @Override
    public void getFeedBacksDetail(String feedId, final ErrorCallback<FeedBackCommon> callback) {
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.feedbackDetail);
        // The id of the feedback to fetch is sent as feedId.
        request.put("feedId", feedId);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String s) {
                if (e == null) {
                    FeedBackCommon feedBackCommon = JsonParseUtils.parseObject(s, FeedBackCommon.class);
                    callback.onError(null, feedBackCommon);
                } else {
                    callback.onError(e, null);
                }
            }
        });
    }

    @Override
    public void startAppSetting() {
        // Each start method below only picks a route path and optional extras, then delegates to
        // toPageByPath.
        toPageByPath("/me/view/appSetting", null);
    }

    @Override
    public void startMyQRCode() {
        toPageByPath("/me/view/MyQRCode", null);

    }

    @Override
    public void startQRCode() {
        Bundle b = new Bundle();
        // This extra is the only difference from startMyQRCode, which opens the same page with no
        // extras.
        b.putBoolean("is_my_qr", true);
        toPageByPath("/me/view/MyQRCode", b);
    }

    @Override
    public void startInviteDoctor() {
        toPageByPath("/me/view/inviteDoctor", null);
    }

    @Override
    public void startInfo() {
        toPageByPath("/me/view/info", null);
    }

    @Override
    public void editDoctorInfos(boolean delegate, String agentId, final ErrorCallback<String> callback) {
        // This overload sends only the delegate flag and agent id rather than profile text fields.
        EditDoctorInfosCmd cmd = new EditDoctorInfosCmd(mContext, delegate, agentId);
        cmd.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String result) {
                callback.onError(e, result);
            }

        });
    }

    @Override
    public AccountConfig getAccountConfig() {
        // AccountConfig is kept as a JSON note under the key "AccountConfig" in the biz-time
        // table, and parseObjectOrDefault turns it back into an object.
        String updateTime = ((BizTimeDaoService) RouterManager.getInstance().getByPath("/common/dao/bizTime")).findNoteById("AccountConfig");
        return JsonParseUtils.parseObjectOrDefault(updateTime, AccountConfig.class);
    }

    @Override
    public void saveAccountConfig(AccountConfig config) {
        // Serialises with Gson and stores under the same "AccountConfig" key that getAccountConfig
        // reads, so the two keys must stay equal.
        BizUpdateTime updateTime = new BizUpdateTime("AccountConfig", JsonUtils.newGson().toJson(config));
        ((BizTimeDaoService) RouterManager.getInstance().getByPath("/common/dao/bizTime")).save(updateTime);
    }


    @Override
    public void getPrivateDoctorOrderList(int pageIndex, int pageSize, final ErrorCallback<List<PrivateOrder>> callback) {
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.doctorPrivateBizListForDoc);
        // The paging values are sent as given; no range is checked here.
        request.put("pageIndex", pageIndex);
        request.put("pageSize", pageSize);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String s) {
                if (e == null) {
                    TypeToken<List<PrivateOrder>> token = new TypeToken<List<PrivateOrder>>() {
                    };
                    List<PrivateOrder> list = JsonParseUtils.parseList(JsonParseUtils.getList(s), token.getType());
                    // A null parse result is reported as PARSE_JSON_ERROR, so a success here
                    // always carries a non-null list.
                    if (list != null) {
                        callback.onError(null, list);
                    } else {
                        callback.onError(Constants.PARSE_JSON_ERROR, null);
                    }
                } else {
                    callback.onError(e, null);
                }

            }
        });
    }

    @Override
    public void getPrivateDoctorOrderDetail(String id, final ErrorCallback<PrivateOrder> callback) {
        // A null or empty id fails at once with PARAM_ERROR, and no request is sent.
        if (TextUtils.isEmpty(id)) {
            callback.onError(Constants.PARAM_ERROR, null);
            return;
        }
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.doctorPrivateBizDetailForDoc);
        request.put("dataId", id);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String s) {
                if (e == null) {
                    PrivateOrder order = JsonParseUtils.parseObject(s, PrivateOrder.class);
                    // As with the order list, a null parse result becomes PARSE_JSON_ERROR, so a
                    // success always carries an order.
                    if (order != null) {
                        callback.onError(null, order);
                    } else {
                        callback.onError(Constants.PARSE_JSON_ERROR, null);
                    }
                } else {
                    callback.onError(e, null);
                }
            }
        });
    }

    @Override
    public void startPrivateDoctorOrderDetail(String id) {
        Bundle b = new Bundle();
        // The order id travels under the "id" key.
        b.putString("id", id);
        toPageByPath("/me/view/privateDoctorOrderDetail", b);
    }

    @Override
    public void editDoctorInfos(String[] values, final ErrorCallback<String> callback) {
        // This overload passes the raw values array to the command, which decides how the values
        // map to fields.
        EditDoctorInfosCmd cmd = new EditDoctorInfosCmd(mContext, values);
        cmd.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String result) {
                callback.onError(e, result);
            }
        });
    }

    @Override
    public void startFeedbackDetail(String feedId) {
        // An Intent is used only to collect extras; getExtras hands them over as the Bundle for
        // navigation.
        Intent intent = new Intent();
        intent.putExtra("feedId", feedId);
        toPageByPath("/me/view/feedbackDetail", intent.getExtras());
    }

    @Override
    public void startFeedbackDetail(FeedBackCommon feedBackCommon) {
        Intent intent = new Intent();
        // Opens the same page as the id overload, but passes the whole feedback object under
        // "feedback" instead of an id under "feedId".
        intent.putExtra("feedback", feedBackCommon);
        toPageByPath("/me/view/feedbackDetail", intent.getExtras());
    }

    @Override
    public void startCertificate() {
        toPageByPath("/me/view/certificate", null);
    }

    @Override
    public void startGoodField(boolean isfield) {
        Bundle bundle = new Bundle();
        // The isfield flag travels under the key of the same name.
        bundle.putBoolean("isfield", isfield);
        toPageByPath("/me/view/goodField", bundle);
    }

    @Override
    public void toPageByPath(String path, Bundle bundle) {
        // Every start method ends here; a null bundle opens the page without extras.
        RouterManager.getInstance().navigate(path, bundle);
    }

    @Override
    public void sendApplyQr(int type, final ErrorCallback<String> callback) {
        ApiRequest<String> request = new StringApiRequest(mContext, ApiUrls.activityWeeklySendMail);
        // The type is sent as given, and the raw response string goes to the callback without
        // parsing.
        request.put("type", type);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String s) {
                callback.onError(e, s);
            }
        });
    }

    @Override
    public void callService(Context context, String serviceNO) {
        // A null or empty number does nothing. Otherwise the number passes through
        // StringUtils.extractDigits into a tel: URI, and ACTION_DIAL opens the dialer with it
        // filled in rather than placing the call.
        if (!TextUtils.isEmpty(serviceNO)) {
            Uri callUri = Uri.parse("tel:" + StringUtils.extractDigits(serviceNO));
            context.startActivity(new Intent(Intent.ACTION_DIAL, callUri));
        }
    }
}
