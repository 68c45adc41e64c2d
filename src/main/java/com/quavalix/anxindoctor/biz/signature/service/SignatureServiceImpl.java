/*
 * Works as a routed signature service: each request method sends one call to an e-signature
 * endpoint. Most of them pass the outcome to an ErrorCallback whose first argument is the error
 * and whose second is the result, so success arrives as (null, data) and failure as (e, null).
 * Some handlers override showToast to send specific response codes into follow-up work, such as a
 * certification status lookup or an EventBus event. Navigation methods open pages by route path.
 * The certification dialog chooses between the phone page and the face flow, which opens a web
 * view.
 */
package com.quavalix.anxindoctor.biz.signature.service;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.BizServiceImpl;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.event.FinishTreatGuideEvent;
import com.quavalix.anxindoctor.event.PhoneCertificationFailedEvent;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.router.module.signature.SignatureService;
import com.quavalix.anxindoctor.util.AppManager;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.vo.CertificationStatus;
import com.quavalix.anxindoctor.vo.PhoneCertificationInfo;
import com.quavalix.anxindoctor.vo.SignatureCount;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered under this path so callers can get the service by route instead of holding a direct
 * reference.
 */
@Route(path = "/Signature/service")
public class SignatureServiceImpl extends BizServiceImpl implements SignatureService {

    /**
     * Shows no toast when the status request itself fails. Status 2 sends PhoneCertificationFailedEvent, and
     * any other status shows msg.
     */
    private void checkCertificationResult(String authId, String msg) {
        // Reuses the public status lookup, whose callback gets a null error on success, so e ==
        // null marks a usable status body.
        getPhoneCertificationResult(authId, (e, data) -> {
            if (e == null) {
                if (JsonParseUtils.getInt(data, "status") == 2) {
                    EventBus.getDefault().post(new PhoneCertificationFailedEvent());
                } else {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    @Override
    public void checkRecipe(int bizType, ErrorCallback<String> callback) {
        // Sends bizType along with the client platform and version name, and returns the raw
        // response string without parsing it.
        ApiRequest<String> apiRequest = new StringApiRequest(mContext, ApiUrls.esignCheckSignStatus);
        apiRequest.put("bizType", bizType);
        apiRequest.put("osType", AppManager.getInstance().getPlatform());
        apiRequest.put("productVersion", AppManager.getInstance().getVersionName());
        apiRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String data) {
                if (e == null) {
                    callback.onError(null, data);
                } else {
                    callback.onError(e, null);
                }
            }
        });
    }

    @Override
    public void commitPhoneCertification(String code, String authId, ErrorCallback<String> callback) {
        ApiRequest<String> apiRequest = new StringApiRequest(mContext, ApiUrls.esignSubmitMobile3FactorVerifyCode);
        apiRequest.put("authId", authId);
        apiRequest.put("code", code);
        apiRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void showToast(boolean isShowError) {
                // Code 600: query the certification result instead of showing the error directly
                if (this.code == 600) {
                    // The handler's data string becomes the message to show when the status lookup
                    // does not report 2, and the usual error toast is skipped for this code.
                    checkCertificationResult(authId, this.data);
                } else {
                    super.showToast(isShowError);
                }
            }

            @Override
            public void onComplete(Throwable e, String data) {
                if (e == null) {
                    callback.onError(null, data);
                } else {
                    callback.onError(e, null);
                }
            }
        });
    }

    @Override
    public void commitSignatureImage(String saveName, ErrorCallback<String> callback) {
        // Sends saveName alone and passes the raw response string back without parsing it.
        ApiRequest<String> apiRequest = new StringApiRequest(mContext, ApiUrls.esignAddDocHandleSign);
        apiRequest.put("saveName", saveName);
        apiRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String data) {
                if (e == null) {
                    callback.onError(null, data);
                } else {
                    callback.onError(e, null);
                }
            }
        });
    }

    @Override
    public void getCertificationStatus(int bizType, ErrorCallback<CertificationStatus> callback) {
        ApiRequest<String> apiRequest = new StringApiRequest(mContext, ApiUrls.esignCertState);
        apiRequest.put("osType", AppManager.getInstance().getPlatform());
        apiRequest.put("productVersion", AppManager.getInstance().getVersionName());
        apiRequest.put("bizType", bizType);
        apiRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String data) {
                if (e == null) {
                    // Unlike the methods that return strings, this one parses the body into
                    // CertificationStatus before it reaches the callback.
                    CertificationStatus status = JsonParseUtils.parseObject(data, CertificationStatus.class);
                    callback.onError(null, status);
                } else {
                    callback.onError(e, null);
                }
            }
        });
    }

    @Override
    public void getFaceUrl(ErrorCallback<String> callback) {
        ApiRequest<String> apiRequest = new StringApiRequest(mContext, ApiUrls.esignCertificationFaceScanInfo);
        apiRequest.put("osType", AppManager.getInstance().getPlatform());
        apiRequest.put("productVersion", AppManager.getInstance().getVersionName());
        apiRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String data) {
                if (e == null) {
                    String authUrl = JsonParseUtils.getString(data, "authUrl");
                    String msg = JsonParseUtils.getString(data, "msg");
                    // authUrl takes priority over msg. A non-empty URL opens the web view page and
                    // posts FinishTreatGuideEvent, a non-empty msg alone is toasted, and if both
                    // are empty nothing happens. None of these success cases calls the callback.
                    if (!TextUtils.isEmpty(authUrl)) {
                        startSignatureWebView(authUrl);
                        EventBus.getDefault().post(new FinishTreatGuideEvent());
                    } else if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showToast(msg);
                    }
                } else {
                    callback.onError(e, null);
                }
            }
        });
    }

    @Override
    public void getPhoneCertificationCode(PhoneCertificationInfo param, ErrorCallback<String> callback) {
        ApiRequest<String> apiRequest = new StringApiRequest(mContext, ApiUrls.esignSubmitMobile3FactorCertification);
        // param must not be null, since its getters are called directly.
        apiRequest.put("name", param.getName());
        apiRequest.put("mobile", param.getMobile());
        apiRequest.put("IDCard", param.getIDCard());
        apiRequest.put("osType", AppManager.getInstance().getPlatform());
        apiRequest.put("productVersion", AppManager.getInstance().getVersionName());
        apiRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void showToast(boolean isShowError) {
                // Code 802: log the returned data and post the certification event
                if (code == 802) {
                    // Only the data field of the handler's response is logged, and the normal
                    // error toast is skipped.
                    Logger.warnDefault(JsonParseUtils.getString(response, "data"));
                    EventBus.getDefault().post(new PhoneCertificationFailedEvent());
                } else {
                    super.showToast(isShowError);
                }
            }

            @Override
            public void onComplete(Throwable e, String data) {
                if (e == null) {
                    // The sent-code toast appears on every success, before the caller's callback
                    // runs.
                    ToastUtils.showToast("验证码已发送");
                    callback.onError(null, data);
                } else {
                    callback.onError(e, null);
                }
            }
        });
    }


    @Override
    public void getPhoneCertificationInfo(ErrorCallback<PhoneCertificationInfo> callback) {
        // Sends no parameters and parses the reply into PhoneCertificationInfo, the same type
        // getPhoneCertificationCode takes as input.
        StringApiRequest apiRequest = new StringApiRequest(mContext, ApiUrls.esignPreMobileCertInfo);
        apiRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String data) {
                if (e == null) {
                    PhoneCertificationInfo info = JsonParseUtils.parseObject(data, PhoneCertificationInfo.class);
                    callback.onError(null, info);
                } else {
                    callback.onError(e, null);
                }
            }
        });
    }

    @Override
    public void getPhoneCertificationResult(String authId, ErrorCallback<String> callback) {
        // Returns the raw status body; checkCertificationResult reads its status field from this
        // string.
        ApiRequest<String> apiRequest = new StringApiRequest(mContext, ApiUrls.esignCheckCertificationStatus);
        apiRequest.put("authId", authId);
        apiRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String data) {
                if (e == null) {
                    callback.onError(null, data);
                } else {
                    callback.onError(e, null);
                }
            }
        });
    }

    @Override
    public void getSignatureCount(ErrorCallback<SignatureCount> callback) {
        StringApiRequest apiRequest = new StringApiRequest(mContext, ApiUrls.esignDocCertRemainCount);
        apiRequest.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable e, String data) {
                if (e == null) {
                    SignatureCount signatureCount = JsonParseUtils.parseObject(data, SignatureCount.class);
                    callback.onError(null, signatureCount);
                } else {
                    callback.onError(e, null);
                }
            }
        });
    }

    @Override
    public void startPhoneVerify() {
        Bundle bundle = new Bundle();
        toPageByPath("/Signature/view/signaturePhone", bundle);

    }

    @Override
    public void startSignatureDialog(BaseActivity activity, int certificationType) {
        // The title argument is empty. Only a BUTTON_NEGATIVE click starts certification, and any
        // other button does nothing in this listener.
        GlobalDialogUtils.createTwoBtnDialog(activity, "", "根据《互联网医院管理办法》要求，医生需电子实名认证后，方可进行在线诊疗", "暂不认证", "去认证", (dialog, which) -> {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                // 1: phone verification, 2: face verification
                if (certificationType == 1) {
                    startPhoneVerify();
                } else if (certificationType == 2) {
                    // The face flow ignores the callback. On success getFaceUrl opens the web page
                    // itself, and on failure the error is dropped here.
                    getFaceUrl((e, data) -> {
                    });
                } else {
                    // Any certificationType other than 1 or 2 only shows a generic error toast.
                    AppUtils.showErrorToast();
                }
            }
        });
    }

    @Override
    public void startSignatureWebView(String url) {
        Bundle bundle = new Bundle();
        // The address travels in the bundle under the key url.
        bundle.putString("url", url);
        toPageByPath("/Signature/view/signaturePhoneWebView", bundle);
    }


}
