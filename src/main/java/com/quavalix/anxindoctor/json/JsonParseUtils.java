/*
 * Static helpers that read JSON strings with Gson or org.json and turn them into typed objects,
 * lists, Bundles, maps and single values. Most methods catch parse errors and return a fallback,
 * but the fallback differs: "", 0, an empty collection, null, or an object built from "{}".
 * getCode and getInt go through getIntOrDefault, parseStringList goes through getJsonArray, and
 * the Gson-based methods take their Gson from JsonUtils. parseListFromKey fills objects by
 * reflection through setFieldValue.
 */
package com.quavalix.anxindoctor.json;

import android.os.Bundle;
import android.text.TextUtils;

import com.quavalix.anxindoctor.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParseUtils {

    /**
     * Log tag for the DEBUG-gated messages in parseListFromKey.
     */
    private static final String TAG = "f";
    /**
     * Public and mutable. When true, parseListFromKey logs missing keys and field or element
     * failures.
     */
    public static boolean DEBUG = false;
    public static final String PARSE_ERROR_MSG = "Parse json Err";

    /**
     * Empty or unparsable input falls back to parsing "[]" as the same type, giving an empty list
     * or array. For a type Gson can't read from an array, that fallback itself throws out of this
     * method.
     */
    public static <T> T fromJsonWithType(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return JsonUtils.newGsonWithJsonObjectAdapter().fromJson(
                    "[]", type);
        }
        try {
            return JsonUtils.newGsonWithJsonObjectAdapter().fromJson(
                    json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return JsonUtils.newGsonWithJsonObjectAdapter().fromJson(
                    "[]", type);
        }
    }

    /**
     * Never returns null. Empty input, a missing key or a non-array value leave the list empty,
     * and each element is added as its toString() text, so a nested object becomes its JSON text.
     */
    public static List<String> parseStringList(String json, String key) {
        List<String> resultList = new ArrayList<String>();
        if (TextUtils.isEmpty(json)) {
            return resultList;
        }
        JSONArray array = getJsonArray(json, key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    resultList.add(array.get(i).toString());
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        }
        return resultList;
    }

    /**
     * Unlike parseStringList, empty or failing input gives null rather than an empty list. The
     * cast is unchecked, so type must describe a List.
     */
    public static <T> List<T> parseList(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return (List<T>) JsonUtils.newGsonWithJsonObjectAdapter().fromJson(json, type);
        } catch (Exception e) {
            Logger.printStackTrace(e);
            return null;
        }
    }


    /**
     * Only text starting with "{" is handed to Gson. Anything else, or a failed parse, yields the
     * instance Gson builds from "{}", with fields at their defaults.
     */
    public static <T> T parseObject(String result, Class<T> cls) {
        if (JsonUtils.isJsonObject(result)) {
            try {
                return JsonUtils.newGson().fromJson(result, cls);
            } catch (Exception e) {
            }
        }
        return JsonUtils.newGson().fromJson("{}", cls);
    }

    /**
     * Non-object text is swapped for JsonUtils.EMPTY_OBJECT before parsing. If Gson still fails, a
     * no-arg instance is made reflectively, and null comes back only when that also throws.
     */
    public static <T> T parseObjectOrDefault(String result, Class<T> cls) {
        if (!JsonUtils.isJsonObject(result)) {
            result = JsonUtils.EMPTY_OBJECT;
        }
        try {
            return JsonUtils.newGson().fromJson(result, cls);
        } catch (Exception e) {
            T object = null;
            try {
                object = cls.newInstance();
            } catch (Exception e1) {
            }
            return object;
        }
    }

    /**
     * An empty key means json is itself the array, e.g. ("[1,2]", null). Otherwise json must be an
     * object, and ("{\"list\":[1,2]}", "list") gives [1,2]. A missing key or non-array value makes
     * getJSONArray throw, which ends in null.
     */
    public static JSONArray getJsonArray(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray array = null;
            if (!TextUtils.isEmpty(key)) {
                JSONObject jsonObject = new JSONObject(json);
                array = jsonObject.getJSONArray(key);
            } else {
                array = new JSONArray(json);
            }
            return array;
        } catch (Exception e) {
            Logger.printStackTrace(e);
            return null;
        }
    }

    public static int getInt(String json, String key) {
        return getIntOrDefault(json, key, 0);
    }

    /**
     * 没有取道值给默认值
     */
    public static int getIntOrDefault(String json, String key, int defaultValue) {
        // optInt coerces numeric strings, so {"n":"7"} gives 7. A missing key, a non-numeric value
        // or unparsable json all give defaultValue.
        if (TextUtils.isEmpty(json)) {
            return defaultValue;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.optInt(key, defaultValue);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return defaultValue;
    }

    public static String getList(String json) {
        // optString returns a non-string value as its JSON text, so an array under "list" comes
        // back as text for a later parse.
        return getString(json, "list");
    }

    public static long getLong(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return 0;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.optLong(key, 0);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return 0;
    }

    public static int getCode(String json) {
        // 0 stands both for a real code 0 and for a missing key or bad json. Use getIntOrDefault
        // to tell them apart.
        return getInt(json, "code");
    }

    public static String getMsg(String json) {
        return getString(json, "msg");
    }

    public static JSONObject getMsgObject(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // "msg" must be a JSON object here. When it is a plain string, as getMsg reads it,
            // optJSONObject gives null and so does this method.
            JSONObject msgObj = jsonObject.optJSONObject("msg");
            if (msgObj != null) {
                return msgObj.optJSONObject(key);
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return null;
    }

    public static String getString(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing key or unparsable json gives "", so callers can't tell an empty value from
            // an absent one.
            return jsonObject.optString(key, "");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }

    public static String toJson(Object obj) {
        if (obj == null) {
            return "";
        }
        String resultStr = "";
        try {
            // Uses a plain Gson rather than newGsonWithJsonObjectAdapter, so JSONObject fields are
            // not written by JsonObjectTypeAdapter.
            resultStr = new com.google.gson.Gson().toJson(obj);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return resultStr;
    }


    public static Bundle toBundle(String json) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(json)) {
            return bundle;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            return toBundle(jsonObject);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return bundle;
    }

    public static Bundle toBundle(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        try {
            if (jsonObject == null) {
                return bundle;
            }
            Iterator<String> names = jsonObject.keys();
            while (names.hasNext()) {
                String name = names.next();
                // Every value is stored as a string: {"a":1,"b":{"c":2}} gives a="1" and
                // b="{\"c\":2}".
                bundle.putString(name, jsonObject.optString(name));
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return bundle;
    }

    public static Map<String, Object> toMap(String json) {
        Map<String, Object> maps = new HashMap<String, Object>();
        if (TextUtils.isEmpty(json)) {
            return maps;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values keep their org.json types, so nested objects stay JSONObject or
                // JSONArray. HashMap does not keep key order, unlike JsonUtils.jsonToMap.
                maps.put(key, jsonObject.opt(key));
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return maps;
    }

    /**
     * 根据对象class桁架出list，一定要有一个可以直接反射的无参数构造函数
     */
    public static <T> List<T> parseListFromKey(String json, Class<T> tClass, String keyString) {
        // Builds one tClass per element of the array under keyString. Each field declared on
        // tClass itself takes the element's value of the same name through setFieldValue. A
        // missing key or non-array value makes getJSONArray throw into the outer catch, so the
        // result is null, not an empty list.
        List<T> array = new ArrayList<T>();
        if (TextUtils.isEmpty(json)) {
            return array;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray arr = jsonObject.getJSONArray(keyString);
            int count = 0;
            Object object = null;
            // once an element fails, no later element is added
            boolean flag = true;
            for (int i = 0; i < arr.length(); i++) {
                count++;
                try {
                    JSONObject tempJSONObject = arr.getJSONObject(i);
                    object = tClass.newInstance();
                    // ---------- 反射属性 --------------
                    Field intrinicFields[] = tClass.getDeclaredFields();
                    for (int j = 0; j < intrinicFields.length; j++) {
                        Field field = intrinicFields[j];
                        field.setAccessible(true);
                        try {
                            //有可能这个key是空的
                            Object value = null;
                            try {
                                // A missing key leaves value null, which setFieldValue turns into
                                // the type's default.
                                value = tempJSONObject.get(field.getName());
                            } catch (Exception e) {
                                if (DEBUG) {
                                    Logger.info(TAG, field.getName() + "属性没找到!");
                                }
                            }
                            setFieldValue(object, field, value);
                        } catch (Exception e) {
                            if (DEBUG) {
                                Logger.info(TAG, field.getName());
                            }
                        }
                        field.setAccessible(false);
                    }
                } catch (Exception e) {
                    if (DEBUG) {
                        Logger.info(TAG, "List的长度是(" + count + ")抛出的异常是：" + e);
                    }
                    // Reached when getJSONObject or newInstance fails. This element is dropped
                    // along with all later ones.
                    flag = false;
                }
                if (flag) {
                    array.add((T) object);
                }
            }
        } catch (Exception e) {
            array = null;
        }
        return array;
    }

    private static <T> void setFieldValue(T object, Field field, Object value) {
        try {
            // String.valueOf turns both Java null and JSONObject.NULL into "null". Each branch
            // replaces that with its default: "" for String, 0 for Double, and -1 for Integer and
            // Long.
            String valueString = String.valueOf(value);
            // Types are matched by exact class name, so only String and boxed Double, Integer and
            // Long fields are filled. A primitive int field matches no branch and keeps its value.
            if (field.getType().getName().equals(String.class.getName())) {
                if (valueString == null || "null".equals(valueString)) {
                    valueString = "";
                }
                field.set(object, valueString);
            } else if (field.getType().getName().equals(Double.class.getName())) {
                if (valueString == null || "null".equals(valueString)) {
                    valueString = "0";
                }
                field.set(object, (Double.parseDouble(valueString)));
            } else if (field.getType().getName().equals(Integer.class.getName())) {
                if (valueString == null || "null".equals(valueString)) {
                    valueString = "-1";
                }
                // A failure such as Integer.parseInt("12.5") throws NumberFormatException, a
                // subclass of IllegalArgumentException. It is caught below, and the field keeps
                // its constructed value.
                field.set(object, (Integer.parseInt(valueString)));
            } else if (field.getType().getName().equals(Long.class.getName())) {
                if (valueString == null || "null".equals(valueString)) {
                    valueString = "-1";
                }
                field.set(object, (Long.parseLong(valueString)));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
