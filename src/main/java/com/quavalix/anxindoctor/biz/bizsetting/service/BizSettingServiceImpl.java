/*
 * Opens the settings screens by route path through RouterManager and passes any page arguments in
 * a Bundle. Every start method goes through toPageByPath, so navigation behaviour is set in one
 * place. Only the doctor-notice screen reads local data first: it loads a stored setting item
 * through the injected helper and hands that item's values to the page.
 */
package com.quavalix.anxindoctor.biz.bizsetting.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.SettingItem;
import com.quavalix.anxindoctor.router.module.bizsetting.service.BizSettingService;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/bizSetting/service")
public class BizSettingServiceImpl implements BizSettingService {

    /**
     * Injected in the constructor from the itemSetting route and used only by
     * startSetDoctorNotice.
     */
    @Autowired(name = "/bizSetting/dao/itemSetting")
    DaoHelper<SettingItem> settingItemDaoHelper;

    public BizSettingServiceImpl() {
        RouterManager.getInstance().inject(this);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void startSettingMain() {
        toPageByPath("/bizSetting/view/main", null);
    }

    @Override
    public void startClinicSetting() {
        toPageByPath("/bizSetting/view/clinicSetting", null);
    }

    @Override
    public void startPushSetting() {
        toPageByPath("/bizSetting/view/pushSetting", null);
    }

    @Override
    public void startPrivateDoctorSetting() {
        toPageByPath("/bizSetting/view/privateDoctorSetting", null);
    }

    @Override
    public void startAskSetting() {
        toPageByPath("/bizSetting/view/askSetting", null);
    }

    @Override
    public void toPrivateDoctorSetting() {
        toPageByPath("/bizSetting/view/privateDoctorGuide", null);
    }

    @Override
    public void treatSetting(boolean isGuide) {
        Bundle bundle = new Bundle();
        // The flag is passed under the key IS_GUIDE.
        bundle.putBoolean("IS_GUIDE", isGuide);
        toPageByPath("/bizSetting/view/treatSetting", bundle);
    }

    @Override
    public void startFastReply() {
        toPageByPath("/bizSetting/view/fastReply", null);
    }

    @Override
    public void startCreateFastReply(String type) {
        Intent intent = new Intent();
        // The type argument is stored under the key id; the Intent only serves to build the Bundle
        // that getExtras returns.
        intent.putExtra("id", type);
        toPageByPath("/bizSetting/view/createFast", intent.getExtras());
    }

    @Override
    public void startCallSetting() {
        toPageByPath("/bizSetting/view/callSetting", null);
    }

    @Override
    public void startSetDoctorNotice() {
        // The int 7 is boxed to an Integer, which SettingItemDaoHelper.find narrows to key 7L. A
        // row with that key must already be stored, because getIsSet is called on the result
        // directly.
        SettingItem settingItem = settingItemDaoHelper.find(7);
        Bundle bundle = new Bundle();
        // isSet is passed under the key isNo and the description under notice.
        bundle.putInt("isNo", settingItem.getIsSet());
        bundle.putString("notice", settingItem.getDes());
        toPageByPath("/bizSetting/view/setDoctorNotice", bundle);
    }

    @Override
    public void toPageByPath(String path, Bundle bundle) {
        // A null bundle is passed on unchanged for pages that take no arguments.
        RouterManager.getInstance().navigate(path, bundle);
    }
}
