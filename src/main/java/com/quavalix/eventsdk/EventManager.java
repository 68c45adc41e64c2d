/*
 * Coordinates event tracking. track hands an event to EventDispatcher. Its worker thread calls
 * onWorkerMessage, which rewrites the f and t values through customMapping, saves the event with
 * EventDbDao and then runs uploadIfNeeded. That method uses the UploadConfig loaded through
 * UploadPrefs to decide whether to start EventUploadService. getInstance creates the single
 * instance lazily, and only after setContext has supplied a context; until then it returns null.
 */
package com.quavalix.eventsdk;

import android.content.Context;
import android.os.Message;

import com.quavalix.eventsdk.g.UploadStrategy;
import com.quavalix.eventsdk.h.EventDbDao;
import com.quavalix.eventsdk.j.EventUtils;
import com.quavalix.eventsdk.j.InitCallback;
import com.quavalix.eventsdk.model.EventContent;
import com.quavalix.eventsdk.model.EventModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理类
 */
public class EventManager {
    private static EventManager instance;

    /**
     * 注册ApplicationContext
     */
    private static Context appContext;

    /**
     * 初始化回调
     */
    private static InitCallback initCallback;

    /**
     * 自定义映射
     */
    public static Map<String, String> customMapping = new HashMap<>();

    /**
     * 事件存储
     */
    private EventDbDao storage = null;

    /**
     * 分配器
     */
    private EventDispatcher tracker;

    /**
     * 基本数据
     */
    private JSONObject baseContent = null;

    /**
     * 设置
     */
    private UploadPrefs settingsStore = new UploadPrefs();

    /**
     * 配置
     */
    private UploadConfig config;

    public static boolean enabled = true;

    /**
     * 初始化
     */
    private EventManager(Context context) {
        appContext = context;
        storage = EventDbDao.getInstance(context);
        baseContent = new JSONObject();
        tracker = EventDispatcher.getInstance(context, "com.quavalix.anxindoctor.statistics");
    }

    private void notifySuccess() {
        if (initCallback != null) {
            initCallback.onSuccess();
        }
    }

    public static EventManager getInstance() {
        // Without a prior setContext call, appContext is null and this returns null.
        if (instance == null && appContext != null) {
            init(appContext);
        }
        return instance;
    }

    private static void init(Context context) {
        instance = new EventManager(context);
        // The config is loaded before the init callback runs and before any event reaches
        // uploadIfNeeded, which reads config directly.
        instance.loadUploadConfig();
        instance.notifySuccess();
    }

    public static void setInitCallback(InitCallback initCallback) {
        EventManager.initCallback = initCallback;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * 是否是映射的KEY
     */
    public boolean hasMappedKey(String f, String t) {
        // True when either key is present.
        return customMapping.containsKey(f) || customMapping.containsKey(t);
    }

    /**
     * 是否主动检查需要上传的场景
     */
    public boolean uploadIfNeeded() {
        boolean isMax;
        // The same findUploadList query the upload service runs decides both the count checks and
        // whether anything is sent. Example for AT_MAX_COUNT with uploadCount 10: a list of 10
        // starts an upload, a list of 9 does not.
        UploadStrategy strategy = UploadStrategy.fromMode(config.getUploadMode());
        List<EventModel> uploadList = storage.findUploadList(config.getUploadCount());
        switch (strategy) {
            case AT_MAX_COUNT: // 检测数据库量
                isMax = uploadList.size() >= config.getUploadCount();
                break;
            case DEFAULT_MODE:
                // 默认模式是实时上传，如果网络不可取，则会进行累积上传
                isMax = EventUtils.isNetworkAvailable(appContext) || uploadList.size() >= config.getUploadCount();
                break;
            case NEVER:
                isMax = false;
                break;
            case INTERVAL_TIME: // 检测时间间隔
                long diff = System.currentTimeMillis() - UploadPrefs.getLastUploadTime();
                // intervalTime is in seconds and is scaled to milliseconds. Example: with interval
                // 180 the threshold is 180000 ms, so an upload done 100000 ms ago gives false.
                isMax = diff >= config.getIntervalTime() * 1000;
                break;
            default:
                // Any strategy not handled above uploads on every event.
                isMax = true;
                break;
        }
        // isMax is returned even when the list is empty, but a job is only started when there is
        // something to send.
        if (isMax && uploadList.size() > 0) {
            // In single mode each job sends just the first event of the list.
            if (config.isSingle()) {
                EventUploadService.startUploadSingle(appContext);
            } else {
                EventUploadService.startUploadList(appContext);
            }
        }
        return isMax;
    }

    public UploadConfig loadUploadConfig() {
        this.config = settingsStore.loadConfig();
        return config;
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * 获取事件SQL持有类
     */
    public EventDbDao getStorage() {
        return storage;
    }


    public void resetUploadTime() {
        // With the stored time at 0, the INTERVAL_TIME difference equals the current epoch
        // milliseconds, so the next check passes.
        UploadPrefs.setLastUploadTime(0);
    }

    /**
     * 自定义添加KEY参数
     */
    public JSONObject buildPayload(Map<String, Object> data) {
        // The base is copied through a JSON round trip so that baseContent is not changed, then
        // data is laid over the copy; data keys replace base keys. With no base properties set, the
        // result holds the data alone; it is an empty object when baseContent is null or copying
        // fails.
        JSONObject payloadJson = new JSONObject();
        try {
            if (baseContent != null) {
                JSONObject baseTmp = new JSONObject(baseContent.toString());
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    baseTmp.put(entry.getKey(), entry.getValue());
                }
                return baseTmp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payloadJson;
    }

    public void putBaseProperty(String key, Object value) {
        try {
            // Writes into the current baseContent. A later setBaseContent replaces the whole
            // object, so properties put before it are lost.
            baseContent.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跟踪
     */
    public void track(EventModel content) {
        tracker.enqueue(content);
    }

    /**
     * 处理工作消息
     */
    public void onWorkerMessage(Message msg) {
        EventModel content = (EventModel) msg.obj;
        // 存储
        mapCustomValues(content);
        // Mapping runs before the save, so the stored event holds the mapped values.
        storage.saveOrUpdate(content);
        // 检查上传
        uploadIfNeeded();
    }

    public void saveUploadConfig(UploadConfig uploadConfig) {
        settingsStore.saveConfig(uploadConfig);
        // Reloading picks up the defaults saveConfig applied to non-positive count and interval.
        loadUploadConfig();
    }


    public void setDistinctId(String distinctId, String distinctType) {
        putBaseProperty("distinct_id", distinctId);
        putBaseProperty("distinct_type", distinctType);
    }

    /**
     * 设置基本的公共属性
     */
    public void setBaseContent(EventContent eventContent) {
        String content = EventUtils.toJson(eventContent);
        try {
            // On a parse failure, baseContent keeps its previous object.
            baseContent = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 缩短KEY参数
     */
    public boolean mapCustomValues(EventModel event) {
        if (event == null) {
            return false;
        }

        // The event's own map is changed in place. Values are looked up in customMapping by the
        // stored value, not by key.
        Map<String, Object> valueMap = event.getCustomContent();

        // 如果没有自定义内容，直接结束
        if (!valueMap.containsKey("f") && !valueMap.containsKey("t")) {
            // An event with neither key counts as fully mapped.
            return true;
        }

        boolean f = false;
        boolean t = false;

        if (valueMap.containsKey("f")) {
            Object val = valueMap.get("f");
            if (customMapping.containsKey(val)) {
                String customValue = customMapping.get(val);
                valueMap.put("f", customValue);
                f = true;
            }
        }

        if (valueMap.containsKey("t")) {
            Object val = valueMap.get("t");
            if (customMapping.containsKey(val)) {
                String customValue = customMapping.get(val);
                valueMap.put("t", customValue);
                t = true;
            }
        }
        // True only when both keys exist and both were mapped. Example: f mapped and t absent
        // gives false, although f has still been rewritten.
        return f && t;
    }
}
