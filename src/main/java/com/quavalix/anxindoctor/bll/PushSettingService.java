/*
 * Reads and writes one push-settings record through PushSettingDao and caches it in a static field
 * shared by every instance. The first findSingleton call loads the record, and later calls return
 * the cache. saveSingleton writes the record, then replaces the cache.
 */
package com.quavalix.anxindoctor.bll;

import com.quavalix.anxindoctor.db.helper.PushSettingDao;
import com.quavalix.anxindoctor.vo.PushSettings;

public class PushSettingService {

    private PushSettingDao mPushSettingDao;
    private static PushSettings mPushSettings;

    public PushSettingService() {
        mPushSettingDao = new PushSettingDao();
    }

    public PushSettings findSingleton() {
        if (mPushSettings == null) {
            mPushSettings = mPushSettingDao.findSingleton();
        }
        return mPushSettings;
    }

    public void saveSingleton(PushSettings settings) {
        mPushSettingDao.saveSingleton(settings);
        mPushSettings = settings;
    }
}
