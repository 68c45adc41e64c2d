/*
 * Collects a logged-in doctor's profile (avatar, name, title, hospital, department) and shows
 * whether clinic hours are set, then submits it. On creation the form is filled from the locally
 * stored Doctor record and the clinic settings are queried. Picker screens hand their choices back
 * through onActivityResult, and each change re-runs isFormValid to enable or disable the submit
 * button. Submitting uploads a newly cropped avatar first, then sends the profile with the
 * returned save name, or with an empty icon, and calls loadDoctorInfo on success.
 */
package com.quavalix.anxindoctor.activity.basic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ClinicSettingQuery;
import com.quavalix.anxindoctor.api.request.GoodFieldSubmitRequest;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.PicUploadRequest;
import com.quavalix.anxindoctor.activity.BaseLoginActivity;
import com.quavalix.anxindoctor.activity.SelectDepartmentActivity;
import com.quavalix.anxindoctor.activity.SelectHospitalActivity;
import com.quavalix.anxindoctor.activity.SelectTitleActivity;
import com.quavalix.anxindoctor.activity.appoint.ClinicSettingActivity;
import com.quavalix.anxindoctor.album.AlbumPicker;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.db.entity.SettingItem;
import com.quavalix.anxindoctor.db.helper.DoctorDaoHelper;
import com.quavalix.anxindoctor.image.ImageLoader;
import com.quavalix.anxindoctor.util.ImageUtils;
import com.quavalix.anxindoctor.util.LogUtils;
import com.quavalix.anxindoctor.util.PermissionHelper;
import com.quavalix.anxindoctor.util.PreferenceUtil;
import com.quavalix.anxindoctor.view.ContentEditView;
import com.quavalix.anxindoctor.view.FormItemView;
import com.quavalix.anxindoctor.vo.PicInfo;

import java.util.List;

/**
 * 登录以后首页编辑
 *
 */
public class EditUserInfoActivity extends BaseLoginActivity implements AlbumPicker.AlbumPickerCallback {

    /**
     * Intent extra keys read from picker results; the three *_ID keys are also used as preference
     * keys by saveSelectionsToPrefs.
     */
    public static final String EXTRA_HOSPITAL_NAME = "hospitalName";
    public static final String EXTRA_TITLE_NAME = "titleName";
    public static final String EXTRA_DEPARTMENT_NAME = "departmentName";
    public static final String EXTRA_HOSPITAL_ID = "hospitalId";
    public static final String EXTRA_DEPARTMENT_ID = "departmentId";
    public static final String EXTRA_TITLE_ID = "titleId";
    /**
     * The *_RESULT codes are compared against resultCode, not requestCode, in onActivityResult.
     * Only REQUEST_CROP_IMAGE and REQUEST_CLINIC_SETTING are matched as request codes.
     */
    public static final int REQUEST_SELECT_HOSPITAL = 101;
    public static final int REQUEST_SELECT_HOSPITAL_RESULT = 102;
    public static final int REQUEST_SELECT_DEPARTMENT = 103;
    public static final int REQUEST_SELECT_DEPARTMENT_RESULT = 104;
    public static final int REQUEST_SELECT_TITLE = 105;
    public static final int REQUEST_SELECT_TITLE_RESULT = 106;
    public static final int REQUEST_CROP_IMAGE = 107;
    public static final int REQUEST_CLINIC_SETTING = 108;

    private String tag = EditUserInfoActivity.class.getSimpleName();
    private String hospitalId;
    private String departmentId;
    private String userName;
    /**
     * Set by a stored icon path or a returned crop; isFormValid rejects the form while it is
     * false.
     */
    private boolean hasIcon = false;
    private String titleId;

    private ClickListener clickListener;
    /**
     * pendingImageUri holds the file URI from onPhotoUri. selectedImageUri copies it only after a
     * crop returns data, and submitInfo uploads only selectedImageUri.
     */
    private Uri pendingImageUri;
    private Uri selectedImageUri;

    private TextView iconHintView;
    private ContentEditView nameField;
    private FormItemView titleField;
    private FormItemView hospitalField;
    private FormItemView departmentField;
    private FormItemView interrogationField;
    private Button submitButton;
    private ImageView userIconView;

    /**
     * Permission helper owned by albumPicker, fed from onRequestPermissionsResult.
     */
    private PermissionHelper pickResult;
    private AlbumPicker albumPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.edit_user_info_1, R.color.white);
        // Order matters: initViews creates submitButton, userIconView and albumPicker, which
        // initListeners wires up. initListeners creates hospitalField, titleField and
        // departmentField, which fillFromDoctor writes into.
        initViews();
        initListeners();
        fillFromDoctor();
        loadClinicSettings();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker sees every result first so it can handle its own request codes before the
        // checks below.
        albumPicker.onActivityResult(requestCode, resultCode, data);
        if (resultCode == REQUEST_SELECT_HOSPITAL_RESULT && data != null) {
            hospitalField.setValue(data.getStringExtra(EXTRA_HOSPITAL_NAME));
            hospitalId = data.getStringExtra(EXTRA_HOSPITAL_ID);
            setSubmitEnabled(isFormValid());
        }
        if (resultCode == REQUEST_SELECT_DEPARTMENT_RESULT && data != null) {
            departmentField.setValue(data.getStringExtra(EXTRA_DEPARTMENT_NAME));
            departmentId = data.getStringExtra(EXTRA_DEPARTMENT_ID);
            setSubmitEnabled(isFormValid());
        }
        if (resultCode == REQUEST_SELECT_TITLE_RESULT && data != null) {
            titleField.setValue(data.getStringExtra(EXTRA_TITLE_NAME));
            titleId = data.getStringExtra(EXTRA_TITLE_ID);
            setSubmitEnabled(isFormValid());
        }
        // When the crop returns no data the previous avatar and URIs stay as they were, but the
        // button state is still recomputed.
        if (requestCode == REQUEST_CROP_IMAGE) {
            if(data!=null){
                // Decodes pendingImageUri, so this depends on onPhotoUri having stored that URI
                // before the crop result arrives.
                Bitmap bitmap = ImageUtils.decodeUri(pendingImageUri, this);
                userIconView.setImageBitmap(bitmap);
                hasIcon = true;
                selectedImageUri = pendingImageUri;
            }
            setSubmitEnabled(isFormValid());
        }

        // Coming back from clinic settings re-queries the status so the field reflects any change
        // made there.
        if(requestCode == REQUEST_CLINIC_SETTING){
            loadClinicSettings();
            setSubmitEnabled(isFormValid());
        }
    }

    private void loadClinicSettings() {
        new ClinicSettingQuery(this, 1).execute(new ApiRequest.ResultCallback<List<SettingItem>>() {
            @Override
            public void onResult(Throwable error, List<SettingItem> response) {
                // Only the first setting is inspected: isSet == 1 shows "已设置", and any other value
                // shows the hint. An error or an empty list leaves the field untouched.
                if (error == null && response.size() > 0) {
                    if(response.get(0).getIsSet() == 1){//已设置门诊时间
                        interrogationField.setValue("已设置");
                    }else{
                        interrogationField.setHint("门诊时间");
                    }
                }
            }
        });
    }

    @Override
    public void onNavigateBack() {
        // Back from this screen opens LoginActivity before the inherited navigation runs.
        LogUtils.info(tag, "onBackPressed Enter...");
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivityWithAnim(intent);
        super.onNavigateBack();
    }

    private void initViews() {
        titleBar.setup("", getString(R.string.fill_info), "", R.drawable.back_icon, 0, 0);
        titleBar.setRightButtonEnabled(false);
        iconHintView = (TextView) findView(R.id.icon_hint_tv);
        userIconView = (ImageView) findView(R.id.user_icon_iv);
        submitButton = (Button) findViewById(R.id.submit_btn);
        // Stays disabled until isFormValid passes.
        submitButton.setEnabled(false);
        // Name is capped at 6 characters, and its action view and divider are hidden.
        nameField = new ContentEditView(this, R.id.user_name_ll, "姓名", "");
        nameField.getActionView().setVisibility(View.GONE);
        nameField.setMaxLength(6);
        nameField.setDividerVisible(View.GONE);

        // Created here so initListeners can attach this activity as its callback.
        albumPicker = new AlbumPicker(this);
        pickResult = albumPicker.getPermissionHelper();

    }

    /**
     * isForce false shows the grey "input icon" prompt; true shows the red "icon missing" text.
     */
    public void showIconHint(boolean isForce) {
        iconHintView.setVisibility(View.VISIBLE);
        if (!isForce) {
            iconHintView.setText(R.string.input_icon);
            iconHintView.setTextColor(getResources().getColor(R.color.shenhui));
        } else {
            iconHintView.setText(R.string.input_icon_not);
            iconHintView.setTextColor(getResources().getColor(R.color.red_text));
        }
    }

    /**
     * With no stored Doctor nothing is filled, and the submit button keeps the disabled state set
     * in initViews.
     */
    public void fillFromDoctor() {
        DoctorDaoHelper doctorDaoHelper = new DoctorDaoHelper();
        Doctor doctor = doctorDaoHelper.getMe();
        if (doctor != null) {
            String path = doctor.getIcon();
            if (TextUtils.isEmpty(path)) {
                showIconHint(false);
            } else {
                hasIcon = true;
                ImageLoader.load(selfRef, path, userIconView);
                iconHintView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(doctor.getName())) {
                userName = doctor.getName();
                nameField.setText(userName);
            }
            if (doctor.getHospital() != null) {
                hospitalId = doctor.getHospital().get_id();
                hospitalField.setValue(doctor.getHospital().getName());
            }
            if (doctor.getDept() != null) {
                departmentId = doctor.getDept().get_id();
                departmentField.setValue(doctor.getDept().getName());
            }
            if (doctor.getTitle() != null) {
                titleId = doctor.getTitle().get_id();
                titleField.setValue(doctor.getTitle().getName());
            }
            // Persists the three IDs as loaded; any the record lacked are written as null.
            saveSelectionsToPrefs();
            setSubmitEnabled(isFormValid());
        }
    }

    private void saveSelectionsToPrefs() {
        PreferenceUtil.put(AnXinDoctorApp.getInstance(), EXTRA_TITLE_ID, titleId);
        PreferenceUtil.put(AnXinDoctorApp.getInstance(), EXTRA_HOSPITAL_ID, hospitalId);
        PreferenceUtil.put(AnXinDoctorApp.getInstance(), EXTRA_DEPARTMENT_ID, departmentId);
    }

    /**
     * Also builds the form item views, which is why fillFromDoctor must run after this.
     */
    public void initListeners() {
        clickListener = new ClickListener();
        submitButton.setOnClickListener(clickListener);
        userIconView.setOnClickListener(clickListener);
        albumPicker.setCallback(this);
        hospitalField = new FormItemView(this, R.id.hospital_name_ll, "医院", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHospitalSelect();
            }
        });

        titleField = new FormItemView(this, R.id.other_name_ll, "职称", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTitleSelect();
            }
        });
        departmentField = new FormItemView(this, R.id.department_name_ll, "科室", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDepartmentSelect();
            }
        });
        interrogationField = new FormItemView(this, R.id.interrogation_ll, "门诊时间", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityByClassForResult(ClinicSettingActivity.class, REQUEST_CLINIC_SETTING);
            }
        });
        // Every edit of the name re-validates the whole form.
        nameField.setTextChangeListener(new ContentEditView.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence ss) {
                setSubmitEnabled(isFormValid());
            }

            @Override
            public boolean isValid(String value) {
                return false;
            }
        });
    }

    public void openHospitalSelect() {
        Intent intent = new Intent(getApplicationContext(), SelectHospitalActivity.class);
        startActivityForResultWithAnim(intent, REQUEST_SELECT_HOSPITAL);
    }

    public void openDepartmentSelect() {
        Intent intent = new Intent(getApplicationContext(), SelectDepartmentActivity.class);
        startActivityForResultWithAnim(intent, REQUEST_SELECT_DEPARTMENT);
    }

    public void openTitleSelect() {
        Intent intent = new Intent(getApplicationContext(), SelectTitleActivity.class);
        startActivityForResultWithAnim(intent, REQUEST_SELECT_TITLE);
    }

    /**
     * Sends the profile with the current field values. On success it continues with
     * loadDoctorInfo; on failure it only dismisses the loading indicator.
     */
    private void saveLoginDocId(String icon) {
        new GoodFieldSubmitRequest(this, icon, userName, hospitalId, departmentId, titleId).execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String response) {
                if (error == null) {
                    loadDoctorInfo();
                } else {
                    dismissLoading();
                }
            }

        });
    }

    public void submitInfo() {
        LogUtils.info(tag, " picuri=" + selectedImageUri);
        if (isFormValid()) {
            showLoading(getString(R.string.editing));
            // No avatar at all, or only a stored one and no new crop: skip the upload and submit
            // an empty icon name.
            if (!hasIcon || selectedImageUri == null) {
                saveLoginDocId("");
                return;
            }
            String filePath = ImageUtils.getFilePath(this, selectedImageUri);
            // Uploads the cropped image. The server's save name from PicInfo becomes the icon sent
            // with the profile.
            new PicUploadRequest(this, filePath, 1).execute(new ApiRequest.ResultCallback<PicInfo>() {
                @Override
                public void onResult(Throwable error, PicInfo response) {
                    if (error == null && response!=null) {
                        String icon = response.getSaveName();
                        saveLoginDocId(icon);
                    } else {
                        // A failed or empty upload stops the flow here, so the profile is not
                        // submitted.
                        dismissLoading();
                        showToast3("头像上传失败");
                    }
                }
            });

        }

    }

    /**
     * Has side effects: it switches the icon hint and refreshes userName from the edit text.
     * Without an icon it returns false at once, which also replaces the grey prompt that
     * fillFromDoctor shows with the red one. Example: icon present, name "张三", hospitalId "h1",
     * departmentId "d1", titleId null gives false.
     */
    private boolean isFormValid() {
        boolean str = false;
        if (!hasIcon) {
            showIconHint(true);
        } else {
            iconHintView.setVisibility(View.GONE);
            userName = nameField.getEditView().getText().toString();
            if (!TextUtils.isEmpty(userName)
                    && !TextUtils.isEmpty(hospitalId) && !TextUtils.isEmpty(departmentId) && !TextUtils.isEmpty(titleId)) {
                str = true;
            }
        }
        return str;
    }

    private void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the album picker's permission helper so it can continue a pending
        // pick.
        pickResult.handleResult(requestCode, grantResults);
    }

    @Override
    public void onPhotoUri(Uri photoUri) {
        // Keeps a file URI for the crop branch of onActivityResult to decode.
        pendingImageUri = ImageUtils.toFileUri(photoUri, this);
    }

    @Override
    public void onPhotosSelected(List<String> photoPaths) {

    }

    /**
     * Dispatches by view id: the avatar opens the album picker, and the submit button runs
     * submitInfo.
     */
    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.user_icon_iv:
                    albumPicker.show("选择照片");
                    break;
                case R.id.submit_btn:
                    submitInfo();
                    break;
                default:
                    break;
            }
        }
    }

}
