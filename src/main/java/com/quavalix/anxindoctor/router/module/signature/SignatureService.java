/*
 * A contract for electronic signatures: certification status and recipe checks by bizType, a phone
 * certification flow, signature image upload and count, and three methods that open screens.
 */
package com.quavalix.anxindoctor.router.module.signature;

import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.router.module.BizService;
import com.quavalix.anxindoctor.vo.CertificationStatus;
import com.quavalix.anxindoctor.vo.PhoneCertificationInfo;
import com.quavalix.anxindoctor.vo.SignatureCount;

/**
 * 电子签名
 */
public interface SignatureService extends BizService {
    void checkRecipe(int bizType, ErrorCallback<String> callback);

    void commitPhoneCertification(String code, String authId, ErrorCallback<String> callback);

    void commitSignatureImage(String saveName, ErrorCallback<String> callback);

    void getCertificationStatus(int bizType, ErrorCallback<CertificationStatus> callback);

    void getFaceUrl(ErrorCallback<String> callback);

    /**
     * Takes the same PhoneCertificationInfo type that getPhoneCertificationInfo returns through
     * its callback.
     */
    void getPhoneCertificationCode(PhoneCertificationInfo param, ErrorCallback<String> callback);

    void getPhoneCertificationInfo(ErrorCallback<PhoneCertificationInfo> callback);

    void getPhoneCertificationResult(String authId, ErrorCallback<String> callback);

    void getSignatureCount(ErrorCallback<SignatureCount> callback);

    void startPhoneVerify();

    /**
     * Unlike the other start methods, it needs a BaseActivity and an int certificationType.
     */
    void startSignatureDialog(BaseActivity activity, int certificationType);

    void startSignatureWebView(String url);
}
