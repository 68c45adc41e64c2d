/*
 * Keeps the four push settings (send SMS, push switch, sound, vibrate) as booleans in app
 * preferences rather than in the database. findSingleton builds a fresh PushSettings from the
 * stored values, and saveSingleton writes all four back.
 */
package com.quavalix.anxindoctor.db.helper;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.util.PreferenceUtil;
import com.quavalix.anxindoctor.vo.PushSettings;

/**
 * 推送设置dao
 */
public class PushSettingDao {

    private static final String TAG = PushSettingDao.class.getSimpleName();
    private static final String SEND_SMS = "send_sms";
    private static final String PUSH_SWITCH = "push_switch";
    private static final String PUSH_SOUND = "push_sound";
    private static final String PUSH_VIBRATE = "push_vibrate";

    public PushSettings findSingleton() {
        PushSettings settings = new PushSettings();
        // Every setting reads as true until it has been saved.
        settings.setIsSendSms(PreferenceUtil.getBoolean(AnXinDoctorApp.getAppContext(), SEND_SMS, true));
        settings.setOpen(PreferenceUtil.getBoolean(AnXinDoctorApp.getAppContext(), PUSH_SWITCH, true));
        settings.setSound(PreferenceUtil.getBoolean(AnXinDoctorApp.getAppContext(), PUSH_SOUND, true));
        settings.setVibrate(PreferenceUtil.getBoolean(AnXinDoctorApp.getAppContext(), PUSH_VIBRATE, true));
        return settings;
    }


    public void saveSingleton(PushSettings settings) {
        // A null settings object writes nothing and leaves the stored values as they are.
        if (settings != null) {
            PreferenceUtil.putBoolean(AnXinDoctorApp.getAppContext(), SEND_SMS, settings.isSendSms());
            PreferenceUtil.putBoolean(AnXinDoctorApp.getAppContext(), PUSH_SWITCH, settings.isOpen());
            PreferenceUtil.putBoolean(AnXinDoctorApp.getAppContext(), PUSH_SOUND, settings.isSound());
            PreferenceUtil.putBoolean(AnXinDoctorApp.getAppContext(), PUSH_VIBRATE, settings.isVibrate());
        }
    }

}
