/*
 * Command contract for doctor settings: push time, notices, fast replies, clinic schedule,
 * private-doctor products and configuration, custom prices, setting items and revisit opening.
 * Most calls answer through ErrorCallback, while one checkPrivateDoctor overload and
 * setRevisitOpen use ValueListener.
 */
package com.quavalix.anxindoctor.router.module.bizsetting.service;

import com.quavalix.anxindoctor.db.entity.FastReply;
import com.quavalix.anxindoctor.db.entity.SettingItem;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.ValueListener;
import com.quavalix.anxindoctor.router.module.BaseService;
import com.quavalix.anxindoctor.vo.ClinicSchedules;
import com.quavalix.anxindoctor.vo.CustomPriceResult;
import com.quavalix.anxindoctor.vo.PrivateConfig;
import com.quavalix.anxindoctor.vo.PrivateProduct;

import java.util.List;

public interface BizSetCmdService extends BaseService {
    void setPushSetting(int push_time, ErrorCallback<String> cb);

    void getPushSetting(ErrorCallback<String> cb);

    void getFastReplays(ErrorCallback<List<FastReply>> cb);

    void commitDoctorNotice(int type, String content, ErrorCallback<String> cb);

    void addReplay(FastReply fastReply, ErrorCallback<FastReply> cb);

    void deleteReply(String id, ErrorCallback<String> cb);

    void getClinicSchedule(ErrorCallback<ClinicSchedules> cb);

    void getPrivateProductList(ErrorCallback<PrivateProduct> cb);

    void getPrivateConfig(ErrorCallback<PrivateConfig> cb);

    /**
     * The configuration is sent as one String rather than a PrivateConfig object.
     */
    void savePrivateConfig(String infoVO, ErrorCallback<String> cb);

    void getCustomPrice(ErrorCallback<CustomPriceResult> cb);

    /**
     * The price is passed as a String, keyed by an int id.
     */
    void saveCustomPrice(int id, String price, ErrorCallback<String> cb);

    /**
     * The varargs ids must come last, so the callback precedes them here, while the int-type
     * overload takes the callback last.
     */
    void fetchSettingItem(ErrorCallback<List<SettingItem>> cb, Object... id);

    void fetchSettingItem(int type, ErrorCallback<List<SettingItem>> cb);

    void checkPrivateDoctor(ErrorCallback<String> cb);

    void checkPrivateDoctor(ValueListener<String> cb);

    void setRevisitOpen(int id, ValueListener<String> listener);
}
