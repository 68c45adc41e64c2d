/*
 * Builds the doctor's shareable poster: avatar, name, hospital, department and title, skilled
 * field, and a QR image inside ll_content. initData shows the URL cached under qr_cache, then the
 * doctor's stored qr, then requests a fresh URL from MeService; handleQRCode caches that reply
 * through BizTimeDaoService and loads it. The share buttons capture ll_content as a bitmap, back
 * it with white, and write it as a PNG in the cache directory. That path goes to ShareController
 * for Sina Weibo, WeChat Moments or WeChat. The progress bar started by share closes on a
 * ShareResultEvent or in onPause.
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
import com.quavalix.anxindoctor.event2.EventTracker;
import com.quavalix.anxindoctor.basic.BaseFragment;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.event.ShareResultEvent;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.DensityUtils;
import com.quavalix.anxindoctor.util.StorageUtils;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.router.module.common.service.CommonModule;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.vo.QRCode;
import com.quavalix.anxindoctor.vo.ShareInfo;
import com.quavalix.anxindoctor.wxapi.ShareController;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QRCodeFragment extends BaseFragment {

    /**
     * The ll_content region; doShare captures exactly this view as the poster image.
     */
    private View contentView;
    private TextView hospital_tv;
    private ImageView icon;
    private TextView dept_tv;
    private ImageView qr_iv;
    private TextView title_tv;
    private TextView doctor_tv;

    private boolean isLoad = false;
    /**
     * Fixed name, so each share overwrites the poster file written by the previous one.
     */
    private static String POSTER_FILE_NAME = "posterQr.png";

    /**
     * Both modules are set by ARouter injection; initData uses them, so they must be in place
     * before onActivityCreated.
     */
    @Autowired
    MeModule meModule;
    @Autowired
    CommonModule commonModule;

    /**
     * Current QR URL: it starts from the qr_cache entry, is then overwritten by the doctor's
     * stored qr, and finally by the network reply.
     */
    private String qr_code_uri;
    /**
     * Bound by ButterKnife.bind in onCreateView, before initData writes to it.
     */
    @BindView(R.id.tv_goodAt)
    TextView tv_goodAt;


    /**
     * 二维码请求回调
     */
    private void handleQRCode(Throwable throwable, QRCode object) {
        closeProgressBar();
        if (throwable == null && isValid()) {
            //更新缓存
            qr_code_uri = object.getUrl();
            // Saved under the qr_cache key, which initData reads with findNoteById when the poster
            // opens again.
            commonModule.getBizTimeDaoService().save(new BizUpdateTime("qr_cache", qr_code_uri));
            displayImageQRCod(qr_code_uri);
        }
    }

    private void onQrImageClick(View view) {
        // After a successful load, taps are ignored. Without a URL a tap starts a request;
        // otherwise the same URL loads again, here without a loading message.
        if (!isLoad) {
            if (TextUtils.isEmpty(qr_code_uri)) {
                getQRCodUriByNet();
                return;
            }
            displayImageQRCod(qr_code_uri);
        }
    }

    private void displayImageQRCod(String uri) {
        // Callbacks return false, so Glide still delivers the result to qr_iv; they set isLoad and
        // close any open progress bar, including one opened by a request.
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

    private void doShare(SHARE_MEDIA shareType) {
        // If the capture returns null, nothing is written or shared, and the progress bar stays
        // open until onPause or a ShareResultEvent.
        Bitmap posterBitmap = DensityUtils.captureView(contentView);
        if (posterBitmap != null) {
            posterBitmap = ImageUtils.fillBackground(Color.WHITE, posterBitmap);
            File file = new File(StorageUtils.getCacheDir(), POSTER_FILE_NAME);
            // Writes at quality 100 into the fixed cache file; the returned path is what the share
            // carries.
            String path = ImageUtils.writeBitmapPng(posterBitmap, 100, file);
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.type = 2;
            shareInfo.imagePath = path;
            // A new ShareController is built from mContext for each share, given the ShareInfo,
            // then asked to share it to the chosen platform.
            ShareController shareController = new ShareController(mContext);
            shareController.setShareInfo(shareInfo);
            shareController.shareStoredInfo(mContext, shareType);
        }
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
        return "我的海报";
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

        View view = inflater.inflate(R.layout.qr_code_poster_activity, null);
        ButterKnife.bind(this, view);
        return view;
    }

    private void initData() {
        Doctor doctor = meModule.getMeDaoService().findDoctor();
        Logger.debug(TAG, "initPatientDetailData  getIcon=" + doctor.getIcon());

        ImageUtils.loadCircleIcon(getActivity(), doctor.getIcon(), icon);
        doctor_tv.setText(doctor.getName());
        hospital_tv.setText(doctor.getHospital().getName());
        dept_tv.setText(String.format("%s，%s", doctor.getDept().getName(), doctor.getTitle().getName()));

        String skilled_field = doctor.getSkilled_field();
        // A skilled field that isBlankOrNullText reports as empty shows 暂无 instead of a blank.
        if (StringUtils.isBlankOrNullText(skilled_field)) {
            skilled_field = "暂无";
        }

        // A URL saved by an earlier successful request is shown first, if the qr_cache entry is
        // non-empty.
        String qrCache = commonModule.getBizTimeDaoService().findNoteById("qr_cache");
        if (!TextUtils.isEmpty(qrCache)) {
            qr_code_uri = qrCache;
            displayImageQRCod(qrCache);
        }

        tv_goodAt.setText(String.format("%s", skilled_field));

        // The field then takes the doctor's stored qr, whatever the cache held, and that is loaded
        // into the same qr_iv; the network request after it can replace both.
        qr_code_uri = doctor.getQr();
        displayImageQRCod(qr_code_uri);
        getQRCodUriByNet();
    }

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
        qr_iv.setOnClickListener((View view) -> {
            onQrImageClick(view);
        });
        // Returning true consumes long presses on the QR image.
        qr_iv.setOnLongClickListener(v -> true);
    }

    @Override
    public void onPause() {
        // Closes a spinner still open from a share or a request when the screen is left.
        super.onPause();
        closeProgressBar();
    }

    /**
     * Starts the progress bar, records a tracking event (wb, wxfriends or wxfriend), then shares
     * the poster to the matching platform; only these three ids are bound, so the switch needs no
     * default.
     */
    @OnClick({R.id.btn_sina_wb, R.id.btn_weixin_circle, R.id.btn_weixin})
    void share(View v) {
        startProgressBar();
        switch (v.getId()) {
            case R.id.btn_sina_wb:
                EventTracker.trackDoctorQrcodeShare("wb");
                doShare(SHARE_MEDIA.SINA);
                break;
            case R.id.btn_weixin_circle:
                EventTracker.trackDoctorQrcodeShare("wxfriends");
                doShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.btn_weixin:
                EventTracker.trackDoctorQrcodeShare("wxfriend");
                doShare(SHARE_MEDIA.WEIXIN);
                break;
        }

    }

    /**
     * 分享操作完毕
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareResult(ShareResultEvent event) {
        closeProgressBar();
    }
}
