/*
 * Lets the doctor upload three authentication pictures next to three example pictures, then submit
 * them. onCreate reads the doctor record first and builds the views, then binds listeners and
 * fills slots by authority_status, so loadDoctor and initViews must both run before isNotHomePage
 * and initConfigDao. A picked picture goes from AlbumPicker to onImagePicked, is compressed off
 * the main thread and uploaded by uploadImage. Its server save name lands in savedNames at the
 * slot's index. updateSubmitState gates the submit button after each upload, and submit sends
 * savedNames, requests doctor info and finishes with RESULT_OK.
 */
package com.quavalix.anxindoctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.GoodFieldSubmitRequest;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.DoctorInfoRequest;
import com.quavalix.anxindoctor.api.PicUploadRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.album.AlbumPicker;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.db.helper.DoctorDaoHelper;
import com.quavalix.anxindoctor.image.ImageLoader;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.util.ImageUtils;
import com.quavalix.anxindoctor.util.PermissionHelper;
import com.quavalix.anxindoctor.util.ToastUtil;
import com.quavalix.anxindoctor.view.ImageGroupView;
import com.quavalix.anxindoctor.view.ImageSlot;
import com.quavalix.anxindoctor.vo.PicInfo;

import java.util.ArrayList;
import java.util.List;

public class AccreditationActivity extends BaseActivity implements AlbumPicker.AlbumPickerCallback {

    /**
     * Marker written into savedNames when a slot's upload fails; updateSubmitState counts it as a
     * failure, and any failure keeps submit disabled.
     */
    private static final String UPLOAD_ERR_TAG = "upload_err";
    private Button submitBtn;
    private AlbumPicker photoPicker;
    private PermissionHelper permissionHelper;
    /**
     * Slot index remembered when an upload slot is tapped, because onImagePicked receives only the
     * URI.
     */
    private int selectedIndex;

    private Doctor doctor;
    /**
     * Copied from the doctor record; initConfigDao branches on 0, 3 and everything else, and
     * isNotHomePage switches on 0 to 3.
     */
    private int authorityStatus;

    /**
     * URLs of pictures already on the doctor record, read by slot index; loadDoctor replaces null
     * with an empty list, so it is never null afterwards.
     */
    private List<String> authPics;
    /**
     * One save name per upload slot: null until uploaded, the error marker after a failure. The
     * whole array is what submit sends, and its length of 3 is the slot count the submit rules
     * use.
     */
    private String[] savedNames = new String[3];
    private ImageGroupView uploadGroup;
    private ImageGroupView exampleGroup;
    private int[] exampleImageIds = new int[]{
            R.drawable.word_card, R.drawable.qualification_authentication1, R.drawable.qualification_authentication2
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_accreditation_2);
        titleBar.setHeader("", getString(R.string.authority), "", R.drawable.back_icon, 0, 0);
        loadDoctor();
        initViews();
        isNotHomePage();
        initConfigDao();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Both groups are refreshed each time the window regains focus, including on return from
        // the picker or the viewer.
        if (hasFocus) {
            exampleGroup.refresh();
            uploadGroup.refresh();
        }
    }

    /**
     * Submit starts disabled, and only updateSubmitState turns it on. The permission helper is the
     * picker's own, so the permission results forwarded later reach the picker.
     */
    private void initViews() {
        submitBtn = (Button) findViewById(R.id.submit_btn);
        TextView hintView = (TextView) findView(R.id.hint_tv);
        TextView exampleHintTV = (TextView) findView(R.id.list_top_title_tv);
        exampleHintTV.setText("上传认证材料");
        hintView.setText(R.string.upload_intro);
        exampleGroup = new ImageGroupView(this, findView(R.id.image_example_ll));
        exampleGroup.setHints(R.string.rz_sl_hint_1, R.string.rz_sl_hint_2, R.string.rz_sl_hint_3);
        exampleGroup.setTextColor(getResources().getColor(R.color.title_bg));
        exampleGroup.setTextSize(getResources().getDimension(R.dimen.minmax_text));
        uploadGroup = new ImageGroupView(this, findView(R.id.image_upload_ll));
        uploadGroup.setBackgroundColor(getResources().getColor(R.color.white));
        uploadGroup.setHints(R.string.rz_up_hint_1, R.string.rz_up_hint_2, R.string.rz_up_hint_3);
        uploadGroup.setTextSize(getResources().getDimension(R.dimen.min_text));
        uploadGroup.setTextColor(getResources().getColor(R.color.black_light));
        submitBtn.setEnabled(false);
        photoPicker = new AlbumPicker(this);
        photoPicker.setCallback(this);
        permissionHelper = photoPicker.getPermissionHelper();
    }

    /**
     * The result of getMe is dereferenced at once, so a doctor record must exist before this
     * screen opens.
     */
    private void loadDoctor() {
        DoctorDaoHelper doctorHelper = new DoctorDaoHelper();
        doctor = doctorHelper.getMe();
        authorityStatus = doctor.getAuthority_status();
        authPics = doctor.getAuth_pics();
        // A missing list becomes empty so later size() and get() calls need no null checks.
        if (authPics == null) {
            authPics = new ArrayList<>();
        }

        LogUtils.debug(simpleName, "image size：" + authPics.size());
    }

    /**
     * 初始化 数据
     */
    public void initConfigDao() {
        exampleGroup.setImageIds(exampleImageIds);
        // Status 0 starts with empty slots showing the add image; the submit rule for this status
        // then needs all three uploads.
        if (authorityStatus == 0) {
            uploadGroup.showAddButton(R.drawable.upload_add_img);
        } else if (authorityStatus == 3) {
            uploadGroup.setImagePaths(authPics);
            submitBtn.setVisibility(View.GONE);
        } else {
            submitBtn.setText("重新提交");
            ImageSlot slot;
            ImageView imageView;
            for (int i = 0; i < authPics.size(); i++) {
                slot = uploadGroup.getSlot(i);
                imageView = slot.getImageView();
                if (TextUtils.isEmpty(authPics.get(i))) {
                    imageView.setImageResource(R.drawable.upload_add_img);
                } else {
                    ImageLoader.display(selfRef, authPics.get(i), imageView);
                    uploadGroup.getSlot(i).showSuccess();
                }
            }
        }
    }

    /**
     * Opens the viewer for a picture URL passed as picUrl; an empty or null URL does nothing.
     */
    private void showLoadingDialog(String status) {
        if (!TextUtils.isEmpty(status)) {
            Intent intent = new Intent(getApplicationContext(), ImageViewerActivity.class);
            intent.putExtra("picUrl", status);
            startActivity(intent);
        }
    }

    /**
     * 监听初始化：
     */
    public void isNotHomePage() {
        exampleGroup.setOnSlotClickListener(viewExampleListener);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        switch (authorityStatus) {
            case 0:
                uploadGroup.setOnSlotClickListener(pickPicListener);
                uploadGroup.setOnSlotLongClickListener(pickPicListener);
                break;
            case 1:
                break;
            case 2:
                uploadGroup.setOnSlotClickListener(pickPicListener);
                uploadGroup.setOnSlotLongClickListener(pickPicListener);
                break;
            case 3:
                uploadGroup.setOnSlotClickListener(viewPicListener);
                break;
        }
    }

    private void viewImageById(int picId) {
        Intent intent = new Intent(getApplicationContext(), ImageViewerActivity.class);
        intent.putExtra("picId", picId);
        intent.putExtra("picType", 1);
        startActivityWithAnim(intent);
    }

    /**
     * Before a resubmission, fills each slot the doctor did not replace with the file name cut
     * from its existing URL, so unchanged pictures are sent again. Runs only when authPics has
     * exactly as many entries as savedNames.
     */
    private void fillSavedNames() {

        if (authPics.size() == savedNames.length) {
            int start;
            int end;
            for (int i = 0; i < authPics.size(); i++) {
                if (TextUtils.isEmpty(savedNames[i]) && TextUtils.isEmpty(authPics.get(i))) {
                    continue;
                }
                // Only slots with no new save name and a non-empty URL reach the extraction below.
                if (!TextUtils.isEmpty(savedNames[i]) || TextUtils.isEmpty(authPics.get(i))) {
                    continue;
                }
                // The name runs from after the last slash to before any query: "dir/pic.jpg?v=2"
                // gives end 11 and start 4, so "pic.jpg". Without "?" the name runs to the end of
                // the string.
                end = authPics.get(i).lastIndexOf("?");
                if (end < 0) {
                    end = authPics.get(i).length();
                }
                start = authPics.get(i).substring(0, end).lastIndexOf("/") + 1;
                LogUtils.debug(simpleName, "start: " + start);
                savedNames[i] = authPics.get(i).substring(start, end);
                LogUtils.debug(simpleName, "old uri id=" + i + "     " + savedNames[i]);
            }
        }
    }

    /**
     * Status 0 needs all three slots uploaded; any other status needs at least one new upload. In
     * every status, a failed slot or a slot with neither a URL nor a new name disables submit.
     * Example: status 2, authPics ["a", "", "c"], savedNames [null, "n", null] gives one success,
     * no failure and no empty slot, so it is enabled.
     */
    private void updateSubmitState() {
        int successNum = 0, failNum = 0;
        for (int i = 0; i < savedNames.length; i++) {
            if (!TextUtils.isEmpty(savedNames[i])) {
                if (UPLOAD_ERR_TAG.equals(savedNames[i])) {
                    failNum++;
                } else {
                    successNum++;
                }
            }
        }
        int oldNum = 0;
        for (int i = 0; i < authPics.size(); i++) {
            if (TextUtils.isEmpty(authPics.get(i)) && TextUtils.isEmpty(savedNames[i])) {
                oldNum++;
            }
        }
        boolean enable;
        if (authorityStatus != 0) {
            enable = successNum > 0;
        } else {
            enable = successNum == savedNames.length;
        }
        enable = oldNum <= 0 && (failNum <= 0) && enable;
        submitBtn.setEnabled(enable);
    }

    private void uploadImage(Uri uri, final int index) {
        // Submit stays disabled until an upload callback re-evaluates it.
        submitBtn.setEnabled(false);
        new PicUploadRequest(getApplicationContext(), ImageUtils.getFilePath(getApplicationContext(), uri), 1).execute(new ApiRequest.ResultCallback<PicInfo>() {
            @Override
            public void onResult(Throwable error, PicInfo picInfo) {
                if (error == null) {
                    // Each call captured its own final index, so overlapping uploads to different
                    // slots write their own entries.
                    savedNames[index] = picInfo.getSaveName();
                    uploadGroup.getSlot(index).showSuccess();
                } else {
                    uploadGroup.getSlot(index).showFailure();
                    savedNames[index] = UPLOAD_ERR_TAG;
                    ToastUtil.show(R.string.submit_pic_failed);
                }
                LogUtils.error(simpleName, "index:" + index);
                updateSubmitState();
            }
        });
    }

    /**
     * For any status but 0, unchanged slots are first filled from existing URLs. Success needs
     * both the submit request and the following doctor info request to succeed; after either
     * failure only the loading dialog is dismissed and the screen stays open.
     */
    private void submit() {
        if (authorityStatus != 0) {
            fillSavedNames();
        }
        showLoadingById(R.string.editing);//提交信息
        new GoodFieldSubmitRequest(this, savedNames).execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String aBoolean) {
                if (error == null) {
                    new DoctorInfoRequest(selfRef).execute(new ApiRequest.ResultCallback<Doctor>() {
                        @Override
                        public void onResult(Throwable error, Doctor aBoolean) {
                            if (error == null) {
                                ToastUtil.show(R.string.submit_suc);
                                Intent intent = new Intent();
                                setResult(Activity.RESULT_OK, intent);
                                finishWithAnimation();
                            } else {
                                dismissLoading();
                            }
                        }
                    });
                } else {
                    dismissLoading();
                }
            }
        });
    }

    /**
     * The bounds check covers slots beyond the number of existing pictures.
     */
    private ImageSlot.OnSlotClickListener viewPicListener = new ImageSlot.OnSlotClickListener() {
        @Override
        public void onSlotClick(int index) {
            if (index < authPics.size()) {
                showLoadingDialog(authPics.get(index));
            }
        }
    };
    private ImageSlot.OnSlotClickListener noopListener = new ImageSlot.OnSlotClickListener() {
        @Override
        public void onSlotClick(int index) {

        }
    };

    /**
     * The index is stored before the picker opens, because the pick result arrives later in
     * onImagePicked.
     */
    private ImageSlot.OnSlotClickListener pickPicListener = new ImageSlot.OnSlotClickListener() {
        @Override
        public void onSlotClick(int index) {
            selectedIndex = index;
            photoPicker.show("请选择图片");
        }
    };
    private ImageSlot.OnSlotClickListener viewExampleListener = new ImageSlot.OnSlotClickListener() {
        @Override
        public void onSlotClick(int index) {
            viewImageById(exampleImageIds[index]);
        }
    };

    /**
     * A null URI only logs. The index is copied to a final local so a later tap cannot redirect
     * this upload. The slot is cleared and previews the original while a compressed copy is made
     * in the background. If compression returns null, the slot shows failure, and savedNames and
     * the submit state stay as they were.
     */
    @Override
    public void onImagePicked(final Uri uri) {
        if (uri != null) {
            final int index = selectedIndex;
            ImageSlot slot = uploadGroup.getSlot(selectedIndex);
            uploadGroup.getSlot(index).clear();
            ImageLoader.display(selfRef, uri.toString(), slot.getImageView());
            new AsyncTask<Void, Void, Uri>() {

                @Override
                protected Uri doInBackground(Void... params) {
                    return ImageUtils.compressImage(getApplicationContext(), uri, 1080);
                }

                @Override
                protected void onPostExecute(Uri uri) {
                    super.onPostExecute(uri);
                    if (uri != null) {
                        uploadImage(uri, index);
                    } else {
                        showToast("图片处理失败！");
                        uploadGroup.getSlot(index).showFailure();
                    }
                }
            }.execute();
        }
        LogUtils.error(simpleName, "mPhotoUri：" + uri);
    }

    @Override
    public void onImageListSelected(List<String> fileNames) {


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @android.support.annotation.NonNull String[] permissions,
                                           @android.support.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * Every activity result is forwarded to the picker with its request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoPicker.onActivityResult(requestCode, resultCode, data);
    }

}
