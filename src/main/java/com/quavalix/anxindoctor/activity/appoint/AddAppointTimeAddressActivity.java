/*
 * Creates or edits one appointment address. originAddress holds the starting values and
 * editedAddress holds a working copy that the user changes by picking a county on a selection
 * screen and typing the detail address. Each change re-evaluates the changed flag, which decides
 * whether leaving asks for confirmation. Saving checks the text, may first ask for confirmation
 * when the original is in use, and sends SaveAddressRequest. On success it returns addressId and
 * isEdit to the caller. onCreate must load the addresses before initViews reads originAddress, and
 * isNotHomePage attaches the listeners only after initViews has filled the text field.
 */
package com.quavalix.anxindoctor.activity.appoint;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.api.request.SaveAddressRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.common.SelectProvinceActivity;
import com.quavalix.anxindoctor.dialog.DialogUtils;
import com.quavalix.anxindoctor.db.entity.Hospital;
import com.quavalix.anxindoctor.db.helper.DoctorDaoHelper;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.vo.Address;
import com.quavalix.anxindoctor.widgets.TitleBar;

/**
 * 添加或修改预约地址页
 */

public class AddAppointTimeAddressActivity extends BaseActivity implements TitleBar.TitleBarListener {


    private TextView provinceTv;
    private View provinceLayout;
    private EditText addressEdit;

    /**
     * Passed to SelectProvinceActivity and matched again in onActivityResult.
     */
    private final int selectRequestCode = 88;

    private boolean isEdit;
    /**
     * Working copy that is sent on save; originAddress stays the baseline for the comparisons in
     * updateChanged.
     */
    private Address editedAddress;
    private Address originAddress;

    /**
     * Set only by updateChanged and read by finishWithAnimation to decide whether to prompt before
     * leaving.
     */
    private boolean changed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.appoint_time_address_avtovity, R.color.white);
        initConfigDao();
        initViews();
        isNotHomePage();
    }

    /**
     * In edit mode the baseline comes from the "address" extra. In add mode it starts from the
     * doctor's hospital, using A1, A2 and A3 as province, city and county. The fields are copied
     * one by one into a separate editedAddress, so later edits never touch the baseline.
     */
    private void initConfigDao() {
        editedAddress = new Address();
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            originAddress = (Address) getIntent().getSerializableExtra("address");
        } else {
            originAddress = new Address();
            Hospital hospital = new DoctorDaoHelper().getMe().getHospital();
            if (hospital != null) {
                originAddress.setProvince(hospital.getA1());
                originAddress.setCity(hospital.getA2());
                originAddress.setCounty(hospital.getA3());
            }
        }
        if (originAddress != null) {
            // Copying the id lets an edit save point at the same record.
            editedAddress.setAddressId(originAddress.getAddressId());
            editedAddress.setProvince(originAddress.getProvince());
            editedAddress.setCity(originAddress.getCity());
            editedAddress.setCounty(originAddress.getCounty());
            editedAddress.setAddress(originAddress.getAddress());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == selectRequestCode) {
                // Only the county is replaced. Province and city keep their earlier values, and an
                // empty name leaves everything unchanged.
                String name = data.getStringExtra("name");
                if (!TextUtils.isEmpty(name)) {
                    editedAddress.setCounty(name);
                    showAddress(editedAddress);
                    updateChanged();
                }
            }
        }
    }

    private void isNotHomePage() {
        provinceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked name comes back through onActivityResult under selectRequestCode.
                startActivityByClassForResult(SelectProvinceActivity.class, selectRequestCode);
            }
        });
        addressEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The hint is cleared on focus and is not restored when focus is lost.
                    addressEdit.setHint("");
                }
            }
        });
        addressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke copies the whole text into editedAddress and recomputes changed.
                editedAddress.setAddress(s.toString());
                updateChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updateChanged() {
        // Recomputed from scratch, so undoing an edit can turn the flag back off.
        changed = false;
        if (isEdit) {
            // && binds tighter than ||, so a county change counts even when the address is empty.
            // For example, with original county "A" and address "x", clearing the text gives an
            // empty address and the same county, so changed stays false.
            if (!TextUtils.isEmpty(editedAddress.getAddress()) && !originAddress.getAddress().equals(editedAddress.getAddress())
                    || !originAddress.getCounty().equals(editedAddress.getCounty())) {
                changed = true;
            }
            // Once any change event fires in edit mode, the save button is enabled and stays
            // enabled, even if changed is false.
            titleBar.getRightLayout().setEnabled(true);
        } else {
            // Add mode counts as changed only when both the detail address and the county are
            // non-empty.
            if (!TextUtils.isEmpty(editedAddress.getAddress())&&!TextUtils.isEmpty(editedAddress.getCounty())) {
                changed = true;
            }

        }
    }

    private void initViews() {
        titleBar.setHeader("", isEdit ? "修改地址" : "添加地址", "保存", R.drawable.back_icon, 0, 0);
        titleBar.setTitleBarListener(this);
        provinceTv = (TextView) findView(R.id.province_tv);
        provinceLayout = findView(R.id.province_ll);
        addressEdit = (EditText) findView(R.id.address_et);
        showAddress(originAddress);
        // Add mode can save at once. Edit mode waits for the first change event. The setText below
        // runs before the watcher is attached, so the initial text does not count as an edit.
        titleBar.getRightLayout().setEnabled(!isEdit);
        addressEdit.setText(originAddress.getAddress());
    }

    private void showAddress(Address address) {
        if (address != null) {
            provinceTv.setText(String.format("%1$s %2$s %3$s", address.getProvince(), address.getCity(), address.getCounty()));
        }
    }

    @Override
    public void onTitleBarClick(View v, TitleBar.TitleBarAction action) {
        switch (action) {
            case RIGHT:
                validateAndSave();
                break;
        }
    }

    private void validateAndSave() {
        if (TextUtils.isEmpty(editedAddress.getAddress())) {
            showToast("请填写详细地址");
            return;
        }
        // Exactly 60 characters passes; 61 is rejected.
        if (editedAddress.getAddress().length() > 60) {
            showToast("地址总字数需小于60");
            return;
        }
        if (isEdit) {
            // An isUse of 1 on the original address triggers a confirmation first, and the save
            // then happens only from the dialog.
            if (originAddress.getIsUse() == 1) {
                DialogUtils.dialogEnterCancel(this, "提醒", "保存后，会将该地址关联的所有预约，替换为新地址，是否继续？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            // the confirm button of this dialog reports the neutral button
                            case DialogInterface.BUTTON_NEUTRAL:
                                saveAddress();
                                break;
                        }
                        // Logs the pressed button whatever it was, including cancel.
                        Logger.error(simpleName, "which:" + which);
                    }
                }, "继续保存", "返回");
                // Returning here keeps the save from running before the user answers.
                return;
            }
        }
        saveAddress();
    }

    private void saveAddress() {
        // The loading indicator stays up until the callback dismisses it, whether the request
        // succeeds or fails.
        showLoadingById(R.string.saving);
        new SaveAddressRequest(this, isEdit, editedAddress).execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String result) {
                dismissLoading();
                // On error only the loading indicator is dismissed. The screen stays open and no
                // result is set.
                if (error == null) {
                    if (isEdit) {
                        showToast("修改地址成功");
                    }else{
                        showToast("新地址设置成功");
                    }
                    // The server's addressId is returned so the caller can select the saved
                    // address.
                    String addressId = JsonParseUtils.getString(result, "addressId");
                    Intent intent = new Intent();
                    intent.putExtra("addressId", addressId);
                    intent.putExtra("isEdit", isEdit);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }


    @Override
    public void finishWithAnimation() {
        // The confirm button reports BUTTON_NEUTRAL, as in the save dialog, and calls finish()
        // directly instead of going through super.finishWithAnimation.
        if (changed) {
            DialogUtils.dialogEnterCancel(this, "提醒", "您的设置尚未保存，是否返回？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_NEUTRAL:
                            finish();
                            break;

                    }
                }
            }, "确认", "取消");
        } else {
            super.finishWithAnimation();
        }
    }
}
