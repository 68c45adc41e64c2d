/*
 * Runs event uploads as queued background work. startUploadList and startUploadSingle enqueue an
 * intent under one job id. onHandleWork reloads the config, fetches pending events from storage
 * and sends either the first event or the whole list. upload marks the batch as uploading and
 * posts it as a single JSON array to SERVER_URL. onUploadFinished then stores the final status on
 * every event in the batch and records the last-upload time.
 */
package com.quavalix.eventsdk;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import com.quavalix.eventsdk.g.SdkConstants;
import com.quavalix.eventsdk.i.HttpUtil;
import com.quavalix.eventsdk.j.AppLog;
import com.quavalix.eventsdk.model.EventModel;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventUploadService extends JobIntentService {
    private static final String TAG = "EventUploadService";

    private static final String UPLOAD_LIST_ACTION = "ACTION_UPLOAD_LIST";
    private static final String UPLOAD_SINGLE_ACTION = "ACTION_UPLOAD_SINGLE";

    /**
     * JobIntentService requires the same job id for every enqueue of one service class, so both
     * actions share it.
     */
    private static final int JOB_ID = 10111;

    /**
     * Each event is marked uploading and saved before it is serialized. An event whose stored
     * string does not parse as a JSON object is left out of the array but still gets the final
     * status from onUploadFinished.
     */
    private JSONArray buildJsonArray(List<EventModel> list) {
        JSONArray jsonArray = new JSONArray();

        for (EventModel eventModel : list) {
            eventModel.setStatus(SdkConstants.STATUS_UPLOADING);
            // The uploading status is saved before the request. Events already sent out are stored
            // with that status before any response arrives.
            EventManager.getInstance().getStorage().saveOrUpdate(eventModel);

            String jsonStr = eventModel.getEventContentStr();
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    private void upload(List<EventModel> list) {
        JSONArray array = buildJsonArray(list);
        AppLog.debug(TAG, " array : " + array.toString());
        // The request blocks this worker thread, which JobIntentService runs off the main thread.
        HttpUtil.HttpResult response = HttpUtil.post(SdkConstants.SERVER_URL, array.toString());
        AppLog.debug(TAG, "response.getResult:" + response.getBody());
        // Only a 200 response counts as success; any other code, including other 2xx codes, marks
        // the whole batch failed.
        boolean success = response.getResponseCode() == HttpURLConnection.HTTP_OK;
        onUploadFinished(list, success);
    }

    /**
     * 上传全部
     */
    public static void startUploadList(Context context) {
        Intent intent = new Intent(UPLOAD_LIST_ACTION);
        JobIntentService.enqueueWork(context, EventUploadService.class, JOB_ID, intent);
    }

    /**
     * 上传单个
     */
    public static void startUploadSingle(Context context) {
        Intent intent = new Intent(UPLOAD_SINGLE_ACTION);
        JobIntentService.enqueueWork(context, EventUploadService.class, JOB_ID, intent);
    }

    /**
     * One status is applied to the whole batch: uploaded after a 200 response, failed otherwise. The
     * last-upload time is stamped after a failure too, so INTERVAL_TIME mode waits a full interval
     * before it tries again.
     */
    private void onUploadFinished(List<EventModel> list, boolean success) {
        int status = SdkConstants.STATUS_UPLOADED;
        if (!success) {
            status = SdkConstants.STATUS_FAILED;
        }

        for (EventModel content : list) {
            content.setStatus(status);
            EventManager.getInstance().getStorage().saveOrUpdate(content);
        }

        UploadPrefs.setLastUploadTime(System.currentTimeMillis());

        AppLog.info(TAG, "EventUpload:done");
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Log.w(TAG, "onHandleIntent:" + intent.getAction());

        EventManager manager = EventManager.getInstance();
        List<EventModel> upList = new ArrayList<>();
        // The config is reloaded here so that the upload count saved most recently is used.
        UploadConfig config = manager.loadUploadConfig();
        List<EventModel> list = manager.getStorage().findUploadList(config.getUploadCount());

        String action = intent.getAction();
        // An intent with any other action leaves upList empty, and nothing is sent.
        if (UPLOAD_SINGLE_ACTION.equals(action)) {
            if (list.size() > 0) {
                // The first event in the order findUploadList returns is the one sent.
                upList.add(list.get(0));
            }
        } else if (UPLOAD_LIST_ACTION.equals(action)) {
            upList.addAll(list);
        }

        if (upList.size() > 0) {
            upload(upList);
        }
    }
}
