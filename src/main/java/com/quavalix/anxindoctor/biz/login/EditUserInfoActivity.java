/*
 * Collects a doctor's photo, name, hospital, title and department, and submits them. onCreate
 * builds the views, then the listeners, then pre-fills from the locally stored Doctor. Each picker
 * result, name edit or accepted crop re-runs checkInfoStatus to enable or disable the submit
 * button. Submitting uploads a newly picked photo through commonCmdService first, then sends every
 * field through meModule's service, and hands over to loginService only on success. A clinic-time
 * row shows the state of the first setting item fetched from bizSettingModule.
 */
package com.quavalix.anxindoctor.biz.login;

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

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.album.ImagePickerHelper;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.db.entity.SettingItem;
import com.quavalix.anxindoctor.event.RefreshDataEvent;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.PermissionHelper;
import com.quavalix.anxindoctor.util.PreferenceUtils;
import com.quavalix.anxindoctor.view.EditTextField;
import com.quavalix.anxindoctor.view.SelectItemView;
import com.quavalix.anxindoctor.vo.FileInfo;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/login/view/editUser")
public class EditUserInfoActivity extends BaseActivity implements ImagePickerHelper.ImageResultListener {
    @Autowired(name = "/login/service")
    LoginService loginService;
    @Autowired(name = "/common/service")
    CommonService commonService;
    @Autowired
    MeModule meModule;
    @Autowired
    CommonCmdService commonCmdService;
    @Autowired
    BizSettingModule bizSettingModule;
    private Button submit;
    private TextView icon_hint_tv;
    private ActionClickListener clickListener;
    private ImageView userIcon;
    /**
     * Set true either by an icon on the saved doctor record or by an accepted crop; only the
     * latter also sets picUri.
     */
    private boolean hasIcon = false;
    private Uri picUri;
    /**
     * Holds the crop output from getCameraImageSuccess until the request-107 result promotes it to
     * picUri.
     */
    private Uri tempUri;
    private ImagePickerHelper openAlbumManage;
    private PermissionHelper permissionHelper;
    private String name;
    /**
     * These ids come from the saved doctor or from picker results, and each must be non-empty
     * before submission is allowed.
     */
    private String hospitalId;
    private String deptId;
    private String titleId;
    private EditTextField user_name_ll;
    private SelectItemView hospital_name_ll;
    private SelectItemView other_name_ll;
    private SelectItemView department_name_ll;
    private SelectItemView interrogation_ll;

    /**
     * Also drives the UI. A missing icon shows the red hint and returns before any other check;
     * otherwise the hint is hidden and name is refreshed from the field, so submitDoctorInfo sends
     * the current text. Example: icon present, name typed, hospital and department chosen but no
     * title gives false, and the button stays disabled.
     */
    private boolean checkInfoStatus() {

        if (!hasIcon) {
            setIconHint(true);
            return false;
        }
        icon_hint_tv.setVisibility(View.GONE);

        name = user_name_ll.getEditText().getText().toString();
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (TextUtils.isEmpty(hospitalId)) {
            return false;
        }
        if (TextUtils.isEmpty(deptId)) {
            return false;
        }
        if (TextUtils.isEmpty(titleId)) {
            return false;
        }
        return true;
    }

    private void enableBtn(boolean status) {
        submit.setEnabled(status);
    }

    private void onSettingItemsLoaded(Throwable e, List<SettingItem> settingItems) {
        // A successful call with an empty list leaves the row untouched; only the first item is
        // read, and an isSet of 1 marks it as set.
        if (e == null && settingItems.size() > 0) {
            SettingItem clinicSettingItem = settingItems.get(0);
            if (clinicSettingItem.getIsSet() == 1) {
                interrogation_ll.setSelectedText("已设置");
            } else {
                interrogation_ll.resetHint("门诊时间");
            }
        }
    }

    private void initView() {
        titleBar.setHeader("", getString(R.string.fill_info), "", R.drawable.back_icon, 0, 0);
        titleBar.setBackVisible(false);
        icon_hint_tv = findById(R.id.icon_hint_tv);
        userIcon = findById(R.id.user_icon_iv);
        submit = findViewById(R.id.submit_btn);
        submit.setEnabled(false);

        user_name_ll = new EditTextField(this, R.id.user_name_ll, "姓名", "");
        user_name_ll.getRightText().setVisibility(View.GONE);
        // Caps the name at 6 characters.
        user_name_ll.setMaxLength(6);
        user_name_ll.setRightLayoutVisibility(View.GONE);

        openAlbumManage = new ImagePickerHelper(this);
        // The permission helper comes from the picker, so onRequestPermissionsResult feeds results
        // back to the picker's own menu.
        permissionHelper = openAlbumManage.getPickerMenu();
    }

    private void onHospitalClick(View v) {
        selectHospital();
    }

    private void onOtherNameClick(View v) {
        selectOtherName();
    }

    private void onDepartmentClick(View v) {
        selectHospitalDepartment();
    }

    private void onDoctorInfoSubmitted(Throwable e, String iconPath) {
        // On success the progress bar is left open while loginService takes over; only failure
        // closes it here.
        if (e == null) {
            loginService.startAppForNetUpdateDoctor("");
        } else {
            closeProgressBar();
        }
    }

    private void onIconUploaded(Throwable e, FileInfo fileInfo) {
        // The server's save name, not the local path, is what gets attached to the doctor record.
        if (e == null && fileInfo != null) {
            submitDoctorInfo(fileInfo.getSaveName());
        } else {
            closeProgressBar();
            showToast("头像上传失败");
        }
    }

    @Override
    public void finishWithAnimation() {
        // Going back from this screen sends the user to login before the normal finish runs.
        loginService.startLogin();
        super.finishWithAnimation();
    }

    @Override
    public void getImageListSuccess(List<String> list) {

    }

    @Override
    public void getCameraImageSuccess(Uri mimagePath) {
        Logger.warn(TAG, "getCameraImageSuccess:" + mimagePath.toString());
        // The crop result is only stored here; it is decoded and shown when onActivityResult sees
        // request code 107.
        tempUri = ImageUtils.cropImage(mimagePath, this);
    }

    public void initData() {
        // Must run before any injected service field is touched below.
        RouterManager.getInstance().inject(this);
        loginService.attachActivity(this);
        Doctor doctor = meModule.getMeDaoService().findDoctor();
        // With no saved doctor, nothing is pre-filled and the button keeps the disabled state set
        // in initView.
        if (doctor != null) {
            String icon = doctor.getIcon();
            if (TextUtils.isEmpty(icon)) {
                // false selects the grey prompt rather than the red error.
                setIconHint(false);
            } else {
                hasIcon = true;
                ImageUtils.loadCircleIcon(mActivity, icon, userIcon);
                icon_hint_tv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(doctor.getName())) {
                name = doctor.getName();
                user_name_ll.setText(name);
            }
            if (doctor.getHospital() != null) {
                hospitalId = doctor.getHospital().get_id();
                hospital_name_ll.setSelectedText(doctor.getHospital().getName());
            }
            if (doctor.getDept() != null) {
                deptId = doctor.getDept().get_id();
                department_name_ll.setSelectedText(doctor.getDept().getName());
            }
            if (doctor.getTitle() != null) {
                titleId = doctor.getTitle().get_id();
                other_name_ll.setSelectedText(doctor.getTitle().getName());
            }
            // Only reached when a doctor exists; ids the record lacked are written as null.
            setSelectId();
            enableBtn(checkInfoStatus());
        }
    }

    public void initListener() {
        clickListener = new ActionClickListener();
        submit.setOnClickListener(clickListener);
        userIcon.setOnClickListener(clickListener);
        openAlbumManage.setListener(this);
        // The select rows are created here, so initListener has to run before initData, which sets
        // their text.
        hospital_name_ll = new SelectItemView(this, R.id.hospital_name_ll, "医院", this::onHospitalClick);
        other_name_ll = new SelectItemView(this, R.id.other_name_ll, "职称", this::onOtherNameClick);
        department_name_ll = new SelectItemView(this, R.id.department_name_ll, "科室", this::onDepartmentClick);
        interrogation_ll = new SelectItemView(this, R.id.interrogation_ll, "门诊时间", view -> {
            // This row resolves MeModule by path each click instead of using the injected field.
            MeModule meModule = ((MeModule) RouterManager.getInstance().getByPath("/me/module"));
            meModule.getBizSettingService().startClinicSetting();
        });

        user_name_ll.setChangeListener(new EditTextField.EditValidationListener() {
            @Override
            public boolean validate(String text) {
                return false;
            }

            @Override
            public void onContentChanged(CharSequence text) {
                // Every keystroke re-validates, which also refreshes name and the icon hint.
                enableBtn(checkInfoStatus());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker sees every result first, then the selections are dispatched below.
        openAlbumManage.onActivityResult(requestCode, resultCode, data);
        // Hospital, department and title selections are told apart by result codes 102, 104 and
        // 106, each carrying a name and an id extra. The crop branch is keyed on request code 107
        // instead and is only reached when the result code matched none of these.
        if (resultCode == 102) {
            if (data != null) {
                hospital_name_ll.setSelectedText(data.getStringExtra("hospitalName"));
                hospitalId = data.getStringExtra("hospitalId");
            }
        } else if (resultCode == 104) {
            if (data != null) {
                department_name_ll.setSelectedText(data.getStringExtra("departmentName"));
                deptId = data.getStringExtra("departmentId");
            }
        } else if (resultCode == 106) {
            if (data != null) {
                other_name_ll.setSelectedText(data.getStringExtra("titleName"));
                titleId = data.getStringExtra("titleId");
            }
        } else if (requestCode == 107) {
            if (data != null) {
                Bitmap bm = ImageUtils.decodeStreamFromUri(tempUri, this);
                userIcon.setImageBitmap(bm);
                hasIcon = true;
                picUri = tempUri;
            }
        }
        // Runs after every result, including unrelated ones, so the button always reflects the
        // current fields.
        enableBtn(checkInfoStatus());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.edit_user_info_1, R.color.white);
        initView();
        initListener();
        initData();
        // Direct call so the clinic row is filled once at start without waiting for an event.
        checkTimeOnLine(new RefreshDataEvent());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.handleResult(requestCode, grantResults);
    }

    public void selectHospital() {
        // Hospital, department and title pickers are started with request codes 101, 103 and 105
        // respectively.
        commonService.startSelectHospital(mActivity, 101);
    }

    public void selectHospitalDepartment() {
        commonService.startSelectDepartment(mActivity, 103);
    }

    public void selectOtherName() {
        commonService.startSelectTitle(mActivity, 105);
    }

    private void setSelectId() {
        // Stores the ids exactly as held, including null.
        PreferenceUtils.putString("titleId", titleId);
        PreferenceUtils.putString("hospitalId", hospitalId);
        PreferenceUtils.putString("departmentId", deptId);
    }

    public void setIconHint(boolean isError) {
        icon_hint_tv.setVisibility(View.VISIBLE);
        if (!isError) {
            icon_hint_tv.setText(R.string.input_icon);
            icon_hint_tv.setTextColor(getResources().getColor(R.color.shenhui));
        } else {
            icon_hint_tv.setText(R.string.input_icon_not);
            icon_hint_tv.setTextColor(getResources().getColor(R.color.red_text));
        }
    }

    public void submitInfo() {
        // 检查数据是否允许提交
        if (!checkInfoStatus()) {
            return;
        }
        startProgressBar(getString(R.string.editing));
        // When the icon comes only from the saved record, picUri is null and an empty icon path is
        // submitted.
        if (hasIcon && picUri != null) {
            String iconPath = ImageUtils.getRealFilePath(this, picUri);
            // onIconUploaded continues to submitDoctorInfo on success, so the progress bar stays
            // open across both calls.
            commonCmdService.upLoad(iconPath, 1, this::onIconUploaded);
        } else {
            submitDoctorInfo("");
        }
    }

    private void submitDoctorInfo(String iconPath) {
        // name is the value captured by the most recent checkInfoStatus call.
        meModule.getMeService().editDoctorInfos(iconPath, name, hospitalId, deptId, titleId, this::onDoctorInfoSubmitted);
    }

    // 刷新门诊时间的设置状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkTimeOnLine(RefreshDataEvent empty) {
        // onSettingItemsLoaded receives the result and reads only its first item.
        bizSettingModule.getBizSetCmdService().fetchSettingItem(this::onSettingItemsLoaded, 1);
    }

    private class ActionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.submit_btn) {
                submitInfo();
            } else if (viewId == R.id.user_icon_iv) {
                // Photos taken with the camera come back through getCameraImageSuccess.
                openAlbumManage.showImageDialog("选择照片");
            }
        }
    }
}
