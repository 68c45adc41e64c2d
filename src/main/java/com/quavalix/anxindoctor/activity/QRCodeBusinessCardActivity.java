/*
 * Shows the signed-in doctor's business card: avatar, name, hospital, title and department from
 * the local Doctor record, plus a QR code image. The QR address comes from the record, or from the
 * server when the record has none. Either way it is loaded into the image view with a listener
 * that stores the outcome in qrLoaded. Tapping the image retries only while qrLoaded is false.
 * isNotHomePage asks for confirmation and then saves the QR image under a name built from the
 * doctor's uid.
 */
package com.quavalix.anxindoctor.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.SaveImageCmd;
import com.quavalix.anxindoctor.api.cmd.ApiRequest;
import com.quavalix.anxindoctor.api.cmd.FetchQRCodeCmd;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.db.helper.DoctorDaoHelper;
import com.quavalix.anxindoctor.image.ImageLoader;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.widgets.ConfirmDialog;

/**
 * 二维码显示
 */

public class QRCodeBusinessCardActivity extends BaseActivity {
    private static final String TAG = QRCodeBusinessCardActivity.class.getSimpleName();
    private ImageView doctorImage;
    private TextView doctorName;
    private TextView hospitalName;
    private TextView titleName;
    private TextView deptName;
    private ImageView qrImage;
    /**
     * Holds the QR address from the record or the latest successful server reply. Null or empty
     * means none is known, so a tap fetches it again.
     */
    private String qrUrl;
    /**
     * Set by the image load listener: true after a successful load, false after a failure, and
     * unchanged while a load is in progress.
     */
    private boolean qrLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.qr_code_business_card_activity, R.color.white);
        initViews();
        initData();
        initConfigDao();
    }

    private void initViews() {
        titleBar.setup("", getString(R.string.qr_code), "", R.drawable.back_icon, 0, 0);
        doctorImage = (ImageView) findViewById(R.id.doctor_iv);
        doctorName = (TextView) findViewById(R.id.doctor_tv);
        hospitalName = (TextView) findViewById(R.id.hospital_tv);
        titleName = (TextView) findViewById(R.id.title_tv);
        deptName = (TextView) findViewById(R.id.dept_tv);
        qrImage = (ImageView) findViewById(R.id.qr_iv);
    }

    private void initData() {
        DoctorDaoHelper helper = new DoctorDaoHelper();
        // When getMe returns null nothing is filled and qrUrl stays null. A tap on the QR image
        // then starts a server fetch.
        Doctor doctor = helper.getMe();
        LogUtils.info(TAG, "initData  getIcon=" + (doctor != null ? doctor.getIcon() : null));
        if (doctor != null) {
            ImageLoader.loadImage(selfRef, doctor.getIcon(), doctorImage);
            doctorName.setText(doctor.getName());
            if (doctor.getHospital() != null) {
                hospitalName.setText(doctor.getHospital().getName());
            } else {
                hospitalName.setText("");
            }
            // Unlike hospital and department, a null title leaves the title view's text as the
            // layout set it.
            if (doctor.getTitle() != null) {
                if (!TextUtils.isEmpty(doctor.getTitle().getName())) {
                    titleName.setText(doctor.getTitle().getName());
                } else {
                    titleName.setText("");
                }
            }
            if (doctor.getDept() != null && !TextUtils.isEmpty(doctor.getDept().getName())) {
                deptName.setText(doctor.getDept().getName());
            } else {
                deptName.setText("");
            }

            qrUrl = doctor.getQr();
            if (TextUtils.isEmpty(qrUrl)) {
                fetchQrCode();
            } else {
                showLoadingDialog(qrUrl);
            }
        }
    }

    private void fetchQrCode() {
        // The loading message is closed as soon as the request returns, before the image loads. A
        // failed or empty reply leaves qrUrl and qrLoaded unchanged, so the next tap tries again.
        showLoadingById(R.string.wait_time);
        FetchQRCodeCmd cmd = new FetchQRCodeCmd(this);
        cmd.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String result) {
                dismissLoading();
                if (error == null && !TextUtils.isEmpty(result)) {
                    LogUtils.error(TAG, "initData FetchQRCodeCmd qrUrl=" + result);
                    qrUrl = result;
                    showLoadingDialog(result);
                }
            }
        });
    }

    private void showLoadingDialog(String qrUrl) {
        // Both callbacks update qrLoaded and close any loading message. Returning false lets Glide
        // continue with its default handling, so on success it puts the image into qrImage itself.
        ImageLoader.loadImage(selfRef, qrUrl, qrImage, new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                qrLoaded = false;
                dismissLoading();
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                qrLoaded = true;
                dismissLoading();

                return false;
            }
        });
    }

    public void initConfigDao() {
        qrImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps after a successful load do nothing. Without an address a fetch is started;
                // with one, the image load is retried under a loading message.
                if (!qrLoaded) {
                    if (TextUtils.isEmpty(qrUrl)) {
                        fetchQrCode();
                    } else {
                        showLoadingById(R.string.loading_qr);
                        showLoadingDialog(qrUrl);
                    }
                }
            }
        });
        // Returning true consumes the long press, so no click follows it and nothing else happens.
        qrImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    public void isNotHomePage() {
        // The dialog is shown before its title, message and buttons are set. The negative button
        // has no action of its own.
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.show();
        confirmDialog.setTitleText(getString(R.string.save_qr_ode));
        confirmDialog.setMessage(getString(R.string.is_not_sava_qr_code), 0, 0);
        confirmDialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        confirmDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The file name is "qr" followed by the uid, so a uid of 123 gives "qr123" and
                // every save for the same doctor uses the same name.
                String qrName = "qr" + DoctorDaoHelper.getMeUid();
                showLoadingById(R.string.saving);
                SaveImageCmd cmd = new SaveImageCmd(QRCodeBusinessCardActivity.this, qrUrl, qrName);
                cmd.execute(new ApiRequest.ResultCallback<String>() {
                    @Override
                    public void onResult(Throwable error, String result) {
                        dismissLoading();
                        // A non-empty result is shown as given. An empty one is reported as a
                        // failed save, whatever the error value is.
                        if (!TextUtils.isEmpty(result)) {
                            showToast(result);
                        } else {
                            showToast(R.string.image_save_failure);
                        }
                    }
                });
            }
        });
    }
}
