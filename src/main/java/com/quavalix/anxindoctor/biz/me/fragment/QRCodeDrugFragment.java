/*
 * Shows the locally stored doctor's avatar, name, hospital, department and title with a QR code
 * taken from the reply's buyDrugsQr. It reuses the business-card layout, hides its apply button
 * and sets a hint telling patients to scan. onActivityCreated runs initView, initData, then
 * initListener, since the later steps use the views that initView finds. Nothing stored locally is
 * shown first: initData always requests the QR from MeService. isLoad follows the last Glide
 * result, so taps on the QR retry only until a load succeeds.
 */
package com.quavalix.anxindoctor.biz.me.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.vo.QRCode;

/**
 * 开药二维码 ＝ 医生名片(去事掉申请二维码)
 */
public class QRCodeDrugFragment extends BaseFragment {

    private TextView hospital_tv;
    private ImageView icon;
    private TextView dept_tv;
    private ImageView qr_iv;
    private View btn_qr_card;
    private TextView title_tv;
    private TextView doctor_tv;

    /**
     * True after a successful Glide load and false after a failed one; while it is true, taps on
     * qr_iv are ignored.
     */
    private boolean isLoad = false;

    /**
     * Set by ARouter injection and needed by initData and by every QR request.
     */
    @Autowired
    MeModule meModule;
    /**
     * Assigned by QRCodeDrugFragment_ViewBinding and cleared again by its unbind.
     */
    @BindView(R.id.tv_qr_hint)
    TextView tv_qr_hint;

    private String qr_code_uri;


    /**
     * 二维码请求回调
     */

    private void handleQRCode(Throwable throwable, QRCode object) {
        closeProgressBar();
        if (throwable == null && isValid()) {
            // Takes buyDrugsQr from the reply, where the card screen takes url from the same
            // request.
            qr_code_uri = object.getBuyDrugsQr();
            displayImageQRCod(qr_code_uri);
        }
    }

    private void onQrImageClick(View view) {
        // Without a URL, a tap starts a new request; with one, it reloads the same URL under a
        // loading message.
        if (!isLoad) {
            if (TextUtils.isEmpty(qr_code_uri)) {
                getQRCodUriByNet();
                return;
            }
            startProgressBar(R.string.loading_qr);
            displayImageQRCod(qr_code_uri);
        }
    }

    private void displayImageQRCod(String uri) {
        // Callbacks return false, so Glide still delivers the result to qr_iv; they only set
        // isLoad and close the spinner.
        ImageUtils.loadUrlFromDrawable(mContext, uri, qr_iv, new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                isLoad = false;
                closeProgressBar();
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                isLoad = true;
                closeProgressBar();
                return false;
            }
        });
    }

    /**
     * 从网络获取二维码
     */
    private void getQRCodUriByNet() {
        startProgressBar(R.string.wait_time);
        meModule.getMeService().getQRCode((throwable, object) -> handleQRCode(throwable, object));
    }

    @Override
    public String getTitle() {
        return "开药码";
    }

    @Override
    protected void updateUI() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Shares the business-card layout; initView hides the parts that do not apply to this
        // screen.
        View view = inflater.inflate(R.layout.qr_code_business_card_activity, null);
        return view;
    }

    private void initData() {
        Doctor doctor = meModule.getMeDaoService().findDoctor();
        ImageUtils.loadCircleIcon(mContext, doctor.getIcon(), icon);
        doctor_tv.setText(doctor.getName());
        hospital_tv.setText(doctor.getHospital().getName());
        dept_tv.setText(String.format("%s，%s", doctor.getDept().getName(), doctor.getTitle().getName()));
        // The QR image appears only after this request returns.
        getQRCodUriByNet();
    }

    private void initView() {
        icon = (ImageView) getView().findViewById(R.id.doctor_iv);
        doctor_tv = (TextView) getView().findViewById(R.id.doctor_tv);
        hospital_tv = (TextView) getView().findViewById(R.id.hospital_tv);
        title_tv = (TextView) getView().findViewById(R.id.title_tv);
        dept_tv = (TextView) getView().findViewById(R.id.dept_tv);
        qr_iv = (ImageView) getView().findViewById(R.id.qr_iv);
        btn_qr_card = getView().findViewById(R.id.btn_qr_card);
        btn_qr_card.setVisibility(View.GONE);
        tv_qr_hint.setText("让患者扫一扫，即可为他开药");
    }

    public void initListener() {
        qr_iv.setOnClickListener((View view) -> {
            onQrImageClick(view);
        });
        // Returning true consumes long presses on the QR image.
        qr_iv.setOnLongClickListener(v -> true);
        btn_qr_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                meModule.getMeService().toPageByPath("/me/view/applyQR", null);
            }
        });
    }

}
