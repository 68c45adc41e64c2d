/*
 * Stores four push switches (SMS, master switch, sound, vibration) as separate boolean preferences
 * of the application context. Each read rebuilds a PushSettings from them. Every key defaults to
 * true, so nothing saved yet reads as all enabled.
 */
package com.quavalix.anxindoctor.biz.push.db;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.util.PreferenceUtils;
import com.quavalix.anxindoctor.vo.PushSettings;

public class PushSettingDao {
    private static final String TAG = "PushSettingDao";

    private static final String PUSH_SWITCH = "push_switch";
    private static final String PUSH_SOUND = "push_sound";
    private static final String PUSH_VIBRATE = "push_vibrate";
    private static final String SEND_SMS = "send_sms";

    /**
     * Builds a new object on each call; changes to it are kept only once it is passed to
     * saveSingleton.
     */
    public PushSettings findSingleton() {
        PushSettings push = new PushSettings();
        push.setIsSendSms(PreferenceUtils.getBoolean(AnXinDoctorApp.getInstance(), SEND_SMS, true));
        push.setOpen(PreferenceUtils.getBoolean(AnXinDoctorApp.getInstance(), PUSH_SWITCH, true));
        push.setSound(PreferenceUtils.getBoolean(AnXinDoctorApp.getInstance(), PUSH_SOUND, true));
        push.setVibrate(PreferenceUtils.getBoolean(AnXinDoctorApp.getInstance(), PUSH_VIBRATE, true));
        return push;
    }

    public void saveSingleton(PushSettings settings) {
        // A null argument is ignored and leaves the stored values as they were; otherwise the four
        // values are written by four separate calls.
        if (settings != null) {
            PreferenceUtils.putBoolean(AnXinDoctorApp.getInstance(), SEND_SMS, settings.isSendSms());
            PreferenceUtils.putBoolean(AnXinDoctorApp.getInstance(), PUSH_SWITCH, settings.isOpen());
            PreferenceUtils.putBoolean(AnXinDoctorApp.getInstance(), PUSH_SOUND, settings.isSound());
            PreferenceUtils.putBoolean(AnXinDoctorApp.getInstance(), PUSH_VIBRATE, settings.isVibrate());
        }
    }

}
