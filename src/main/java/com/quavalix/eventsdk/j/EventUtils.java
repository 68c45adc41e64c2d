/*
 * Small helpers for the event SDK. isNetworkAvailable checks the active connection. jsonToMap
 * turns a JSON object string into a map. toJson serializes the common EventContent properties.
 */
package com.quavalix.eventsdk.j;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.quavalix.eventsdk.model.EventContent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EventUtils {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // A null context, no ConnectivityManager or no active network all give false.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Top-level keys only; an empty or broken string gives an empty map.
     */
    public static Map<String, Object> jsonToMap(String json) {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values keep their JSON types: a nested object stays a JSONObject and an array a
                // JSONArray, so only the top level becomes map entries.
                map.put(key, object.get(key));
            }
        } catch (Exception e) {
            // Parsing fails in the JSONObject constructor, before any key is read, so a broken
            // string returns an empty map.
            AppLog.error("EventUtils", "jsonToMap error", e);
        }
        return map;
    }

    public static String toJson(EventContent content) {
        // EventContent is a HashMap, so JSONObject's map constructor takes its entries; a null
        // content gives "{}".
        return content == null ? "{}" : new JSONObject(content).toString();
    }
}
