/*
 * Screen routed at /me/view/certificate that shows a doctor's certification pictures in a group of
 * three upload slots and submits replacements. onCreate loads the stored Doctor and creates the
 * slot group. initStatus then chooses listeners and texts by authority_status, and initImageData
 * fills the slots with sample pictures or stored URLs. Picking an image for a slot prepares it in
 * the background and uploads it, writing its save name into paths at that slot, after which
 * verifyData enables or disables submit. Submitting fills untouched slots with old file names for
 * re-submission, sends paths, re-fetches the doctor and closes the screen.
 */
package com.quavalix.anxindoctor.biz.me;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.album.ImagePickerHelper;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.event.HomepageInfoChangedEvent;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.PermissionHelper;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.view.ImageItemHolder;
import com.quavalix.anxindoctor.view.UploadImageItem;
import com.quavalix.anxindoctor.view.UploadItemGroupView;
import com.quavalix.anxindoctor.vo.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生的认证资质信息。
 */
@Route(path = "/me/view/certificate")
public class CertificateNewActivity extends BaseActivity implements ImagePickerHelper.ImageResultListener {
    /**
     * 上传出错时写入 paths 的标记，表示这个图片是上传出错的图片
     */
    private static final String UPLOAD_ERR = "upload_err";
    /**
     * 参考样例的图片列表
     */
    private int[] exampleIds = {R.drawable.word_card, R.drawable.qualification_authentication1, R.drawable.qualification_authentication2};
    /**
     * 已提交的认证图片地址列表
     */
    private List<String> pics;
    /**
     * Upload state per slot, indexed like pics: null until that slot is uploaded, then the save
     * name or UPLOAD_ERR. mergeUr and verifyData compare against its length of 3.
     */
    private String[] paths = new String[3];

    private Button submit_btn;
    /**
     * Bound by ButterKnife, like ll_warning below; both must be bound before initView and
     * initStatus use them.
     */
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.ll_warning)
    View ll_warning;
    private UploadItemGroupView uploadListLayout;
    private ImagePickerHelper openAlbumManage;
    /**
     * Slot index of the last tapped upload item, copied by getCameraImageSuccess when the picked
     * image arrives.
     */
    private int clickImageViewId;

    private PermissionHelper permissionHelper;
    private Doctor doctor;
    private int authority_status;

    @Autowired
    MeModule meModule;
    @Autowired
    CommonService commonService;
    @Autowired
    CommonCmdService commonCmdService;

    private UploadImageItem.ItemClickListener showViewClick = new UploadImageItem.ItemClickListener() {

        @Override
        public void onItemClick(int position) {
            // A tap on a slot past the stored picture list is ignored, since there is no URL to
            // zoom.
            if (position < pics.size()) {
                commonService.startZoomImage(pics.get(position));
            }
        }
    };

    private UploadImageItem.ItemClickListener upViewClick = new UploadImageItem.ItemClickListener() {

        @Override
        public void onItemClick(int position) {
            // Remember which slot is being replaced, because the picker result later arrives
            // without an index.
            clickImageViewId = position;
            openAlbumManage.showImageDialog("请选择图片");
        }
    };
    private ImageItemHolder.OnImageClickListener exampleViewClick = position -> showExampleImage(position);


    private void initData() {
        // Overwrites whatever was injected into commonService and meModule with the RouterManager
        // instances; commonCmdService keeps its injected value.
        commonService = RouterManager.getInstance().getService(CommonService.class);
        meModule = (MeModule) RouterManager.getInstance().getByPath("/me/module");
        doctor = meModule.getMeDaoService().findDoctor();
        authority_status = doctor.getAuthority_status();
        // A null list becomes empty so pics.size() is always usable; an empty list means no stored
        // pictures.
        pics = doctor.getAuth_pics();
        if (pics == null) {
            pics = new ArrayList<>();
        }
        Logger.info(TAG, "IMAGE size：" + pics.size());


    }

    private void initStatus() {
        // Statuses 0 and 2 make the main tap pick a new image and the second target zoom the
        // stored picture, then reset every slot; 2 also reveals the warning that initView hid.
        // Status 1 hides submit and the title, and 3 hides the title and only allows zooming. Any
        // other value changes nothing here.
        switch (authority_status) {
            case 0:
                uploadListLayout.setAllSecondClickListeners(showViewClick);
                uploadListLayout.setAllClickListeners(upViewClick);
                uploadListLayout.resetAll();
                tv_top_title.setText("请上传认证资料");
                break;
            case 1:
                submit_btn.setVisibility(View.GONE);
                tv_top_title.setVisibility(View.GONE);
                tv_top_title.setText("请等待审核");
                break;
            case 2:
                uploadListLayout.setAllSecondClickListeners(showViewClick);
                uploadListLayout.setAllClickListeners(upViewClick);
                uploadListLayout.resetAll();
                ll_warning.setVisibility(View.VISIBLE);
                tv_top_title.setText("请上传认证资料");
                break;
            case 3:
                tv_top_title.setVisibility(View.GONE);
                uploadListLayout.setAllSecondClickListeners(showViewClick);
                break;
        }
    }

    private void initView() {
        submit_btn = (Button) findViewById(R.id.submit_btn);

        uploadListLayout = new UploadItemGroupView(this, findById(R.id.image_upload_ll));
        // Hidden by default; only status 2 in initStatus shows it. INVISIBLE keeps its space in
        // the layout.
        ll_warning.setVisibility(View.INVISIBLE);
        openAlbumManage = new ImagePickerHelper(this);
        openAlbumManage.setListener(this);
        permissionHelper = openAlbumManage.getPickerMenu();
    }

    /**
     * 提交资质信息
     */
    private void editDoctorInfo() {
        // For re-submission, untouched slots are refilled with the file names of the stored
        // pictures.
        if (authority_status != 0) {
            mergeUr();
        }
        startProgressBar(R.string.editing);
        // Chains editDoctorInfos, then on success getDoctorInfo, then onSubmitResult, which closes
        // the screen. Either failure only closes the progress bar and keeps paths for a retry.
        meModule.getMeService().editDoctorInfos(paths, (e, s) ->
                onEditInfoResult(e, s));
    }

    private void onEditInfoResult(Throwable e, String s) {
        if (e == null) {
            meModule.getMeService().getDoctorInfo((e1, doctor) ->
                    onSubmitResult(e1, doctor));
        } else {
            closeProgressBar();
        }
    }

    private void onSubmitResult(Throwable e, Doctor doctor) {
        if (e == null) {
            ToastUtils.showResourceToast(R.string.submit_suc);
            finish();
            bus.post(new HomepageInfoChangedEvent(2, ""));
        } else {
            closeProgressBar();
        }
    }

    private void onSubmitClick(View view) {
        editDoctorInfo();
    }

    /**
     * 将新上传的图片和之前的图片进行组装：没有重新上传的位置，用原图片地址中的文件名补上
     */
    private void mergeUr() {
        // Runs only when exactly three stored pictures exist, matching the slots one to one;
        // otherwise paths are sent unchanged.
        if (pics.size() == paths.length) {
            for (int i = 0; i < pics.size(); i++) {
                if (TextUtils.isEmpty(paths[i]) && !TextUtils.isEmpty(pics.get(i))) {
                    String url = pics.get(i);
                    // Keeps the file name between the last slash and '?'. For example,
                    // a/b/photo.jpg?v=2 gives lastQuestion 13, end 4 and photo.jpg. Without '?'
                    // the whole URL is scanned; without '/' end is 0.
                    int lastQuestion = url.lastIndexOf("?");
                    if (lastQuestion < 0) {
                        lastQuestion = url.length();
                    }
                    int end = url.substring(0, lastQuestion).lastIndexOf("/") + 1;
                    Logger.info(TAG, "start: " + end);
                    paths[i] = url.substring(end, lastQuestion);
                    Logger.info(TAG, "old uri id=" + i + "     " + paths[i]);
                }
            }
        }
    }

    /**
     * 显示认证样例
     *
     * @param newCount 点击样例位置
     */
    private void showExampleImage(int newCount) {
        // newCount indexes exampleIds, so it must be 0 to 2.
        commonService.startZoomImage(exampleIds[newCount]);
    }

    private void onUploadResult(int clickImageViewId, Throwable e, FileInfo fileInfo) {
        if (e == null) {
            // Success stores the save name here; failure stores UPLOAD_ERR, which keeps submit
            // disabled until this slot is uploaded again successfully.
            paths[clickImageViewId] = fileInfo.getSaveName();
            uploadListLayout.getItem(clickImageViewId).showText();
        } else {
            uploadListLayout.getItem(clickImageViewId).showTopImageFailure();
            paths[clickImageViewId] = UPLOAD_ERR;
            ToastUtils.showResourceToast(R.string.submit_pic_failed);
        }
        Logger.warn(TAG, "index:" + clickImageViewId);
        // Re-checks every slot, because uploadImage disabled submit when the upload began.
        verifyData();
    }

    private void uploadImage(Uri uri, final int clickImageViewId) {
        // Blocks submit while an upload is in flight.
        submit_btn.setEnabled(false);
        commonCmdService.upLoad(ImageUtils.getRealFilePath(mActivity, uri), 1, (e, fileInfo) -> onUploadResult(clickImageViewId, e, fileInfo));
    }

    /**
     * 检查数据是否做完了。
     */
    private void verifyData() {
        // picSize counts real save names and errSize counts UPLOAD_ERR markers; null or empty
        // slots count as neither.
        int picSize = 0;
        int errSize = 0;
        for (int i = 0; i < paths.length; i++) {
            if (!TextUtils.isEmpty(paths[i])) {
                if (UPLOAD_ERR.equals(paths[i])) {
                    errSize++;
                } else {
                    picSize++;
                }
            }
        }
        int count = 0;
        // Counts slots with neither a stored picture nor a new upload, only over the stored list,
        // so an empty pics list gives 0.
        for (int i = 0; i < pics.size(); i++) {
            if (TextUtils.isEmpty(pics.get(i)) && TextUtils.isEmpty(paths[i])) {
                count++;
            }
        }
        /**
         * 如果没有上传的图片，那么只有三个图片全部上传信息才是有效的。
         * 如果已经上传过一些图片，那么只要有上传的照片，就可以点击提交了。
         */
        boolean enable;
        if (authority_status == 0) {
            enable = picSize == paths.length;
        } else {
            enable = picSize > 0;
        }
        // Example: status 2, three stored URLs, paths = [null, name, null] gives picSize 1, count
        // 0 and errSize 0, so submit is enabled. With status 0, [name, name, null] gives picSize 2
        // and submit stays off.
        if (count > 0) {
            enable = false;
        } else if (errSize > 0) {
            enable = false;
        }
        submit_btn.setEnabled(enable);
    }

    /**
     * 获取拍照的数据
     */
    @Override
    public void getCameraImageSuccess(final Uri photoUri) {
        if (photoUri != null) {
            // Captures the slot now so a later tap on another slot cannot redirect this upload.
            final int clickIndex = clickImageViewId;
            UploadImageItem imageItemHolder = uploadListLayout.getItem(clickIndex);
            uploadListLayout.getItem(clickIndex).showProgress();
            com.quavalix.anxindoctor.image.ImageUtils.loadUrlCached(mActivity, photoUri.toString(), imageItemHolder.getShowImage());
            // Preparation runs in the background. On the main thread, a null result marks the slot
            // failed without touching paths or calling verifyData; otherwise the upload starts.
            new AsyncTask<Void, Void, Uri>() {
                @Override
                protected Uri doInBackground(Void... voids) {
                    return ImageUtils.prepareUploadImage(getApplicationContext(), photoUri, 1080);
                }

                @Override
                protected void onPostExecute(Uri uri) {
                    super.onPostExecute(uri);
                    if (uri != null) {
                        uploadImage(uri, clickIndex);
                    } else {
                        showToast("图片处理失败！");
                        uploadListLayout.getItem(clickIndex).showTopImageFailure();
                    }
                }
            }.execute();
        }
        Logger.warn(TAG, "mPhotoUri：" + photoUri);
    }

    public void initImageData() {
        // Status 0 fills the slots with the sample pictures; 3 fills them with stored URLs and
        // hides submit; any other status uses stored URLs and a re-submit label.
        if (authority_status == 0) {
            uploadListLayout.setImageResources(exampleIds);
        } else if (authority_status == 3) {
            uploadListLayout.setImageUrls(pics);
            submit_btn.setVisibility(View.GONE);
        } else {
            submit_btn.setText("重新提交");
            uploadListLayout.setImageUrls(pics);
        }
    }

    public void initListener() {
        // Slot listeners are set in initStatus, so only submit is wired here.
        submit_btn.setOnClickListener(view -> onSubmitClick(view));
    }

    /**
     * 选择照片之后的回调
     */
    @Override
    public void getImageListSuccess(List<String> photos) {
        //获取选择的图片信息，不需要处理
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the picker can finish its camera or album flow and call back into this
        // activity's listener methods.
        openAlbumManage.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come before initStatus and initImageData, which branch on
        // authority_status. initView must come before initStatus, which uses uploadListLayout and
        // the ll_warning that initView hid.
        customSetContentViewStyleOne(R.layout.activity_accreditation_3);
        titleBar.setTitle(getString(R.string.authority));
        initData();
        initView();
        initListener();
        initStatus();
        initImageData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to the helper taken from the picker in initView.
        permissionHelper.handleResult(requestCode, grantResults);
    }
}
