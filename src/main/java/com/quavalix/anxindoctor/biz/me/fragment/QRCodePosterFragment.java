/*
 * Shows a doctor's profile poster with a QR code and shares a snapshot of it to social platforms.
 * After the view is created and bound, onActivityCreated runs initView, initData and initListener
 * in that order, because the data step fills the views found first and the listeners attach to
 * qr_iv. The QR image URL lives in qr_code_uri and in a local cache entry keyed "qr_cache": a
 * cached URL is shown at once, then a network request fetches the current one, stores it and shows
 * it. isLoad records whether the last image load succeeded, which decides whether tapping the code
 * reloads it.
 */
package com.quavalix.anxindoctor.biz.me.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.event.SharePlatformMissingEvent;
import com.quavalix.anxindoctor.event2.EventTracker;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.common.service.CommonModule;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.StorageUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.vo.QRCode;
import com.quavalix.anxindoctor.vo.ShareInfo;
import com.quavalix.anxindoctor.wxapi.ShareController;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QRCodePosterFragment extends BaseFragment {
    /**
     * Every share writes its snapshot under this same name in the cache directory.
     */
    private static String POSTER_FILE_NAME = "posterQr.png";
    private ImageView icon;
    private TextView doctor_tv, hospital_tv, title_tv, dept_tv;
    private ImageView qr_iv;
    private String qr_code_uri;
    @BindView(R.id.tv_goodAt)
    TextView tv_goodAt;
    @Autowired
    MeModule meModule;
    @Autowired
    CommonModule commonModule;
    /**
     * Set true only when Glide delivers the QR image and false when the load fails; while it is
     * true, tapping the code does nothing.
     */
    private boolean isLoad = false;
    private View contentView;


    /**
     * Callback for the network QR request. The progress indicator is closed first so it also goes
     * away on failure, and an error or a false isValid() ends here without touching views or the
     * cache. Otherwise the poster URL becomes the current one and is saved under "qr_cache", so
     * the next initData can show it before the network answers. It is then loaded into qr_iv.
     */
    private void handleQRCodeResult(Throwable throwable, QRCode qr) {
        closeProgressBar();
        if (throwable != null || !isValid()) {
            return;
        }
        qr_code_uri = qr.getPosterQr();
        commonModule.getBizTimeDaoService().save(new BizUpdateTime("qr_cache", qr_code_uri));
        displayImageQRCod(qr_code_uri);
    }

    /**
     * Tap handler for the QR image, and a no-op after a successful load. With no known URL it asks
     * the network, whose callback shows the result. With a URL it retries only the image load,
     * showing a loading message that the Glide listener closes.
     */
    private void reloadQRCode(View view) {
        if (!isLoad) {
            if (TextUtils.isEmpty(qr_code_uri)) {
                getQRCodUriByNet();
                return;
            }
            startProgressBar(R.string.loading_qr);
            displayImageQRCod(qr_code_uri);
        }
    }


    private void displayImageQRCod(String url) {
        // Both listener paths close the progress indicator and set isLoad; returning false leaves
        // Glide to apply the image or the failure to qr_iv as it normally would.
        ImageUtils.loadUrlFromDrawable(mContext, url, qr_iv, new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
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
     * Captures contentView as a bitmap, fills its background with white, writes it as a PNG into
     * the cache directory and hands that path to ShareController for the chosen platform. A null
     * snapshot shares nothing.
     */
    private void doShare(SHARE_MEDIA shareMedia) {
        Bitmap bitmap = DensityUtils.createViewBitmap(contentView);
        if (bitmap != null) {
            bitmap = ImageUtils.fillBackground(Color.WHITE,bitmap);
            String fileName = ImageUtils.writeBitmapPng(bitmap,100,new File(StorageUtils.getCacheDir(), POSTER_FILE_NAME));
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.type = 2;
            shareInfo.imagePath = fileName;
            ShareController shareController = new ShareController(mContext);
            shareController.setShareInfo(shareInfo);
            shareController.shareStoredInfo(mContext, shareMedia);
        }
    }

    private void getQRCodUriByNet() {
        startProgressBar(R.string.wait_time);
        // The result arrives in handleQRCodeResult, which closes the indicator started here.
        meModule.getMeService().getQRCode((e, qr) -> handleQRCodeResult(e, qr));
    }

    /**
     * Needs initView to have run, since it writes into the view fields found there. The locally
     * stored doctor record supplies the avatar, the name, the hospital, and the department and
     * title joined by a full-width comma.
     */
    private void initData() {
        Doctor doctor = meModule.getMeDaoService().findDoctor();
        Logger.debug(TAG, "initPatientDetailData  getIcon=" + doctor.getIcon());
        ImageUtils.loadCircleIcon(getActivity(), doctor.getIcon(), icon);
        doctor_tv.setText(doctor.getName());
        hospital_tv.setText(doctor.getHospital().getName());
        dept_tv.setText(String.format("%s，%s", doctor.getDept().getName(), doctor.getTitle().getName()));
        String skilledField = doctor.getSkilled_field();
        // When isBlankOrNullText reports the skill field empty, a placeholder is shown instead.
        if (StringUtils.isBlankOrNullText(skilledField)) {
            skilledField = "暂无";
        }
        // A cached URL is shown straight away so the poster has a code before the network replies.
        String qrCodeUrl = commonModule.getBizTimeDaoService().findNoteById("qr_cache");
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            qr_code_uri = qrCodeUrl;
            displayImageQRCod(qr_code_uri);
        }
        tv_goodAt.setText(String.format("擅长领域：%s", skilledField));

        // Runs even when a cached URL was shown, so a changed code replaces both the displayed
        // image and the cache entry.
        getQRCodUriByNet();
    }


    /**
     * Every lookup goes through getView(), so this only works once onCreateView has returned the
     * layout; contentView is the region later captured for sharing.
     */
    private void initView() {
        icon = (ImageView) getView().findViewById(R.id.doctor_iv);
        doctor_tv = (TextView) getView().findViewById(R.id.doctor_tv);
        hospital_tv = (TextView) getView().findViewById(R.id.hospital_tv);
        title_tv = (TextView) getView().findViewById(R.id.title_tv);
        dept_tv = (TextView) getView().findViewById(R.id.dept_tv);
        qr_iv = (ImageView) getView().findViewById(R.id.qr_iv);
        contentView = getView().findViewById(R.id.ll_content);
    }

    public void initListener() {
        qr_iv.setOnClickListener(view -> reloadQRCode(view));
        // Returning true consumes the long press, so nothing further handles it on the code image.
        qr_iv.setOnLongClickListener(view -> true);
    }

    //分享到
    @OnClick({R.id.btn_weixin, R.id.btn_weixin_circle, R.id.btn_sina_wb})
    void share(View view) {
        // The indicator opened here is closed by shareResult when a SharePlatformMissingEvent
        // arrives on the main thread, or by onPause.
        startProgressBar();
        switch (view.getId()) {
            case R.id.btn_weixin:
                // Each branch reports its platform label to EventTracker before sharing.
                EventTracker.reportDoctorId("wxfriend");
                doShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.btn_weixin_circle:
                EventTracker.reportDoctorId("wxfriends");
                doShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.btn_sina_wb:
                EventTracker.reportDoctorId("wb");
                doShare(SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareResult(SharePlatformMissingEvent event) {
        closeProgressBar();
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qr_code_poster_activity, null);
        // Binding through the generated QRCodePosterFragment_ViewBinding sets tv_goodAt and routes
        // the three share buttons to share.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any indicator still open when the fragment leaves the foreground, such as one
        // started by share.
        closeProgressBar();
    }

    @Override
    public String getTitle() {
        return "我的海报";
    }

}
