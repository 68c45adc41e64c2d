/*
 * Shows a doctor's certification pictures and lets the doctor upload up to three replacements,
 * then submits the set. onCreate loads the stored Doctor, builds a row of example pictures and a
 * row of three upload slots, attaches listeners according to authority_status and fills the
 * images. Tapping an upload slot records its index and opens the picker. The picked image is
 * prepared off the main thread and uploaded, its save name is written into paths at that index,
 * and verifyData then decides whether submit is enabled. Submitting fills untouched slots with old
 * file names when needed, sends paths, re-fetches the doctor and closes the screen.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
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
import com.quavalix.anxindoctor.view.ItemGroupView;
import com.quavalix.anxindoctor.vo.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生的认证资质信息。
 */
public class CertificateActivity extends BaseActivity implements ImagePickerHelper.ImageResultListener {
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
     * One entry per upload slot, indexed like pics and the slot views: null until that slot is
     * uploaded, then the server save name or UPLOAD_ERR. mergeUr and verifyData both compare
     * against its length of 3.
     */
    private String[] paths = new String[3];

    private Button submit_btn;
    private ItemGroupView exampleLayout;
    private ItemGroupView uploadListLayout;
    private ImagePickerHelper openAlbumManage;
    /**
     * Slot index of the last tapped upload item; getCameraImageSuccess copies it when the picked
     * image arrives.
     */
    private int clickImageViewId;

    private PermissionHelper permissionHelper;
    private Doctor doctor;
    /**
     * Read once from the stored Doctor. With 0, empty slots are shown and all three must be
     * uploaded before submit; with 3, stored pictures can only be viewed and submit is hidden; any
     * other value shows the stored pictures with a re-submit button, where one new upload is
     * enough.
     */
    private int authority_status;

    @Autowired
    MeModule meModule;
    @Autowired
    CommonService commonService;
    @Autowired
    CommonCmdService commonCmdService;

    private ImageItemHolder.OnImageClickListener showViewClick = new ImageItemHolder.OnImageClickListener() {

        @Override
        public void onItemClick(int position) {
            // There may be fewer stored pictures than slots, so a tap on a slot past the stored
            // list is ignored.
            if (position < pics.size()) {
                commonService.startZoomImage(pics.get(position));
            }
        }
    };

    private ImageItemHolder.OnImageClickListener upViewClick = new ImageItemHolder.OnImageClickListener() {

        @Override
        public void onItemClick(int position) {
            // Remember which slot is being replaced, because the picker result later reaches
            // getCameraImageSuccess without an index.
            clickImageViewId = position;
            openAlbumManage.showImageDialog("请选择图片");
        }
    };
    private ImageItemHolder.OnImageClickListener exampleViewClick = position -> showExampleImage(position);


    private void initData() {
        // Overwrites whatever was injected into commonService and meModule with the instances from
        // RouterManager, so every later call uses these; commonCmdService keeps its injected
        // value.
        commonService = RouterManager.getInstance().getService(CommonService.class);
        meModule = (MeModule) RouterManager.getInstance().getByPath("/me/module");
        doctor = meModule.getMeDaoService().findDoctor();
        authority_status = doctor.getAuthority_status();
        // A null picture list becomes an empty one so pics.size() can be used freely below; an
        // empty list means no stored pictures.
        pics = doctor.getAuth_pics();
        if (pics == null) {
            pics = new ArrayList<>();
        }
        Logger.info(TAG, "IMAGE size：" + pics.size());
    }

    private void initView() {
        submit_btn = (Button) findViewById(R.id.submit_btn);
        TextView const_tv = (TextView) findById(R.id.hint_tv);
        TextView list_top_title_tv = (TextView) findById(R.id.list_top_title_tv);
        list_top_title_tv.setText("上传认证材料");
        const_tv.setText(R.string.upload_intro);

        exampleLayout = new ItemGroupView(this, findById(R.id.image_example_ll));
        exampleLayout.setTexts(R.string.rz_sl_hint_1, R.string.rz_sl_hint_2, R.string.rz_sl_hint_3);
        exampleLayout.setAllTextColor(getResources().getColor(R.color.title_bg));
        exampleLayout.setAllTextSize(getResources().getDimension(R.dimen.minmax_text));

        uploadListLayout = new ItemGroupView(this, findById(R.id.image_upload_ll));
        uploadListLayout.setBackgroundColor(getResources().getColor(R.color.white));
        uploadListLayout.setTexts(R.string.rz_up_hint_1, R.string.rz_up_hint_2, R.string.rz_up_hint_3);
        uploadListLayout.setAllTextSize(getResources().getDimension(R.dimen.min_text));
        uploadListLayout.setAllTextColor(getResources().getColor(R.color.black_light));
        // Submit starts disabled and is only enabled by verifyData after an upload finishes.
        submit_btn.setEnabled(false);
        openAlbumManage = new ImagePickerHelper(this);
        openAlbumManage.setListener(this);
        // The permission helper is taken from the picker so onRequestPermissionsResult can hand
        // results back into the same picker flow.
        permissionHelper = openAlbumManage.getPickerMenu();
    }

    /**
     * 提交资质信息
     */
    private void editDoctorInfo() {
        // Only for re-submission: slots the user did not touch get the file names of the earlier
        // pictures, so the request still carries them.
        if (authority_status != 0) {
            mergeUr();
        }
        startProgressBar(R.string.editing);
        // Chains two calls: editDoctorInfos with paths, then on success getDoctorInfo, and only
        // after that onSubmitResult closes the screen. Either failure only closes the progress bar
        // and leaves paths as they are, so the user can retry.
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
            // finish runs before the HomepageInfoChangedEvent is posted.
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
        // Merging runs only when exactly three stored pictures exist, matching the slots one to
        // one; with any other count paths are sent unchanged.
        if (pics.size() == paths.length) {
            for (int i = 0; i < pics.size(); i++) {
                if (TextUtils.isEmpty(paths[i]) && !TextUtils.isEmpty(pics.get(i))) {
                    String url = pics.get(i);
                    // Keeps only the file name between the last slash and the query string. For
                    // example, a/b/photo.jpg?v=2 gives lastQuestion 13, last slash at 3, end 4 and
                    // paths[i] = photo.jpg. Without '?' the whole URL is scanned; without '/' end
                    // is 0 and everything before '?' is kept.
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
            // Success stores the server save name in this slot, replacing any earlier name or
            // UPLOAD_ERR.
            paths[clickImageViewId] = fileInfo.getSaveName();
            uploadListLayout.getItem(clickImageViewId).showUploadingState();
        } else {
            uploadListLayout.getItem(clickImageViewId).showTopFailed();
            // The marker keeps verifyData from enabling submit until this slot is uploaded again
            // successfully.
            paths[clickImageViewId] = UPLOAD_ERR;
            ToastUtils.showResourceToast(R.string.submit_pic_failed);
        }
        Logger.warn(TAG, "index:" + clickImageViewId);
        // Re-checks every slot after each upload result, because uploadImage disabled submit when
        // the upload began.
        verifyData();
    }

    private void uploadImage(Uri uri, final int clickImageViewId) {
        // Blocks submit while an upload is in flight, so a half-finished slot is not sent.
        submit_btn.setEnabled(false);
        commonCmdService.upLoad(ImageUtils.getRealFilePath(mActivity, uri), 1, (e, fileInfo) -> onUploadResult(clickImageViewId, e, fileInfo));
    }

    /**
     * 检查数据是否做完了。
     */
    private void verifyData() {
        // picSize counts slots holding a real save name and errSize counts slots holding
        // UPLOAD_ERR; null or empty slots count as neither.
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
        // count is the number of slots with neither a stored picture nor a new upload. Only
        // indexes within the stored list are checked, so an empty pics list yields 0.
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
        // 0 and errSize 0, so submit is enabled. If the third stored URL were empty, count would
        // be 1 and submit would stay off. With status 0, paths = [name, name, null] gives picSize
        // 2, so submit stays off.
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
            ImageItemHolder imageItemHolder = uploadListLayout.getItem(clickIndex);
            uploadListLayout.getItem(clickIndex).showUploadProgress();
            // Shows the picked image at once from its original URI while the upload copy is being
            // prepared.
            com.quavalix.anxindoctor.image.ImageUtils.loadUrlCached(mActivity, photoUri.toString(), imageItemHolder.getShowImage());
            // Preparation runs in the background and onPostExecute runs on the main thread, where
            // the upload starts or, if preparation returned null, the slot is marked failed. A
            // failed preparation leaves paths unchanged and does not call verifyData.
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
                        uploadListLayout.getItem(clickIndex).showTopFailed();
                    }
                }
            }.execute();
        }
        Logger.warn(TAG, "mPhotoUri：" + photoUri);
    }

    public void initImageData() {
        exampleLayout.setImages(exampleIds);
        if (authority_status == 0) {
            //初始化图片
            uploadListLayout.setAllImages(R.drawable.upload_add_img);
        } else if (authority_status == 3) {
            uploadListLayout.setImageUrls(pics);
            submit_btn.setVisibility(View.GONE);
        } else {
            submit_btn.setText("重新提交");
            // For re-submission, a slot with an empty stored URL gets the add placeholder; the
            // others load their URL and show the uploaded state.
            for (int i = 0; i < pics.size(); i++) {
                ImageView viewById = uploadListLayout.getItem(i).getShowImage();
                if (TextUtils.isEmpty(pics.get(i))) {
                    viewById.setImageResource(R.drawable.upload_add_img);
                } else {
                    com.quavalix.anxindoctor.image.ImageUtils.loadUrlCached(mActivity, pics.get(i), viewById);
                    uploadListLayout.getItem(i).showUploadingState();
                }

            }
        }
    }

    public void initListener() {
        exampleLayout.setAllClickListeners(exampleViewClick);
        submit_btn.setOnClickListener(view -> onSubmitClick(view));
        // Only statuses 0 and 2 make upload slots open the picker, on both click targets; status 3
        // zooms stored pictures, and any other status attaches no slot listener.
        switch (authority_status) {
            case 0:
                uploadListLayout.setAllClickListeners(upViewClick);
                uploadListLayout.setAllSecondClickListeners(upViewClick);
                break;
            case 2:
                uploadListLayout.setAllClickListeners(upViewClick);
                uploadListLayout.setAllSecondClickListeners(upViewClick);
                break;
            case 3:
                uploadListLayout.setAllClickListeners(showViewClick);
                break;
        }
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
        customSetContentView(R.layout.activity_accreditation_2);
        titleBar.setHeader("", getString(R.string.authority), "", R.drawable.back_icon, 0, 0);
        // initData must run first because the view, listener and image steps all read
        // authority_status and pics. initView must come before initListener and initImageData,
        // which use the button and layouts it creates.
        initData();
        initView();
        initListener();
        initImageData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to the helper taken from the picker in initView.
        permissionHelper.handleResult(requestCode, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, not only the first, so both groups are cleared again whenever
        // the window regains focus.
        if (hasFocus) {
            exampleLayout.clearAll();
            uploadListLayout.clearAll();
        }
    }
}
