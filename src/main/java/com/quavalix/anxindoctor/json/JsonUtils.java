/*
 * Supplies Gson instances and cheap JSON shape checks, and hand-maps JSON into app entities with
 * org.json. Nested structures are parsed by re-serialising the inner value to text and calling the
 * matching single-item parser, e.g. province to cities to areas via "son", or an income's "user"
 * through parsePatient. Missing keys become "", 0 or INVALID_VALUE through the opt getters.
 * Malformed text mostly yields null, but parsePatientList returns an empty list. Doctor and Chat
 * go through Gson via JsonParseUtils.parseObject rather than manual mapping.
 */
package com.quavalix.anxindoctor.json;

import android.text.TextUtils;

import com.quavalix.anxindoctor.db.entity.Area;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.db.entity.City;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.db.entity.Hospital;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.db.entity.Province;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.vo.Income;
import com.quavalix.anxindoctor.vo.NativeParameter;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Public and not final, so reassigning it changes what isEmptyJson and
     * JsonParseUtils.parseObjectOrDefault treat as the empty object.
     */
    public static String EMPTY_OBJECT = "{}";
    public static String EMPTY_ARRAY = "[]";
    /**
     * Default that makes a value absent from the JSON read as -1, used for a patient's birth, sex,
     * isRegistered and ct.
     */
    public static int INVALID_VALUE = -1;
    private static final String TAG = "d";

    /**
     * Builds a new instance on each call with no custom adapters. Neither builder here registers
     * the Double, Integer or Long adapters.
     */
    public static com.google.gson.Gson newGson() {
        return new GsonBuilder().create();
    }

    /**
     * Routes JSONObject-typed fields through JsonObjectTypeAdapter, so they survive a Gson round
     * trip as JSON text.
     */
    public static com.google.gson.Gson newGsonWithJsonObjectAdapter() {
        return new GsonBuilder()
                .registerTypeAdapter(JSONObject.class,
                        new JsonObjectTypeAdapter()).create();
    }

    public static boolean isJsonLike(String json) {
        // Only the first character is checked and nothing is trimmed, so " {}" gives false and
        // "{oops" gives true.
        return !TextUtils.isEmpty(json) && (json.startsWith("{") || json.startsWith("["));
    }

    public static boolean isJsonArray(String json) {
        return !TextUtils.isEmpty(json) && json.startsWith("[");
    }

    public static boolean isEmptyJson(String json) {
        // Uses exact text comparison, so "{ }" or "[ ]" do not count as empty.
        return TextUtils.isEmpty(json) || EMPTY_OBJECT.equals(json) || EMPTY_ARRAY.equals(json);
    }

    public static boolean isJsonObject(String json) {
        return !TextUtils.isEmpty(json) && json.startsWith("{");
    }

    /**
     * json转为map
     */
    public static Map<String, Object> jsonToMap(String jsonStr) {
        // LinkedHashMap keeps keys in the order keys() yields them. Unparsable text is logged and
        // yields an empty map.
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> keyInterator = jsonObject.keys();
            while (keyInterator.hasNext()) {
                String key = keyInterator.next();
                result.put(key, jsonObject.opt(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @return key 不存在或值为 null 时返回 null
     */
    public static String optStringOrNull(JSONObject jsonObject, String key) {
        // isNull is true for both a missing key and an explicit JSON null, so neither comes back
        // as text.
        if (jsonObject.isNull(key)) {
            return null;
        }
        return jsonObject.optString(key, null);
    }

    //参数
    public static NativeParameter parseNativeParameter(String json) {
        // Never returns null. Bad JSON leaves a NativeParameter with unset fields, and missing
        // keys become "" via optString.
        NativeParameter nativeParameter = new NativeParameter();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String name = jsonObject.optString("name");
            String parameter = jsonObject.optString("parameter");
            nativeParameter.setName(name);
            nativeParameter.setParameter(parameter);
        } catch (Exception e) {
            Logger.errorMessage("JsonUtils", e);
        }
        return nativeParameter;
    }

    //省市区--------------
    public static Area parseArea(String json) {
        // Bad JSON gives null, and missing keys become "" via optString.
        try {
            JSONObject jsonObject = new JSONObject(json);
            Area a = new Area();
            a.setCode(jsonObject.optString("code"));
            a.setName(jsonObject.optString("name"));
            a.setPid(jsonObject.optString("pid"));
            return a;
        } catch (JSONException e) {
            Logger.warn(TAG, "user parse " + e.getMessage());
            return null;
        }
    }

    public static List<Area> parseAreaList(String json) {
        // Returns null, not an empty list, when json isn't a JSON array. Each element is
        // re-serialised and handed to parseArea.
        try {
            List<Area> users = new ArrayList<Area>();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject userJson = jsonArray.optJSONObject(i);
                Area u = parseArea(userJson.toString());
                users.add(u);
            }
            return users;
        } catch (JSONException e) {
            Logger.warn(TAG, "user parse " + e.getMessage());
            return null;
        }
    }

    public static List<Chat> parseChatList(String json) {
        // Same shape as parseAreaList, but each element goes through the Gson-based parseChat.
        try {
            List<Chat> users = new ArrayList<Chat>();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject userJson = jsonArray.optJSONObject(i);
                Chat u = parseChat(userJson.toString());
                users.add(u);
            }
            return users;
        } catch (JSONException e) {
            Logger.warn(TAG, "chats parse " + e.getMessage());
            return null;
        }
    }

    public static List<Chat> parseChatListFromItems(String json) {
        // Each element holds its chat under "chat". A missing "chat" yields "", which parseChat
        // still turns into a Chat built from "{}", so the null check does not drop that element.
        try {
            List<Chat> users = new ArrayList<Chat>();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject userJson = jsonArray.optJSONObject(i);
                String chatJson = userJson.optString("chat");
                Chat u = parseChat(chatJson);
                if (u != null) {
                    users.add(u);
                }
            }
            return users;
        } catch (JSONException e) {
            Logger.warn(TAG, "user parse " + e.getMessage());
            return null;
        }
    }

    public static City parseCity(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            City c = new City();
            c.setCode(jsonObject.optString("code"));
            c.setName(jsonObject.optString("name"));
            c.setPid(jsonObject.optString("pid"));
            {
                // "son" holds the city's area array, which optString hands over as JSON text. When
                // "son" is missing, the "" fails inside parseAreaList, leaving areas null while
                // the city is still returned.
                List<Area> areas = parseAreaList(jsonObject.optString("son"));
                c.setAreas(areas);
            }
            return c;
        } catch (JSONException e) {
            Logger.warn(TAG, "user parse " + e.getMessage());
            return null;
        }
    }

    public static List<City> parseCityList(String json) {
        // Returns null for non-array input. Each element is mapped with parseCity and carries its
        // own area list.
        try {
            List<City> users = new ArrayList<City>();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject userJson = jsonArray.optJSONObject(i);
                City u = parseCity(userJson.toString());
                users.add(u);
            }
            return users;
        } catch (JSONException e) {
            Logger.warn(TAG, "user parse " + e.getMessage());
            return null;
        }
    }

    public static Doctor parseDoctor(String json) {
        // The "hospital" value is parsed separately and set over whatever Gson filled in. With no
        // "hospital" key, the doctor gets a Hospital built from "{}" rather than null.
        Doctor doctor = JsonParseUtils.parseObject(json, Doctor.class);
        Hospital c = JsonParseUtils.parseObject(JsonParseUtils.getString(json, "hospital"), Hospital.class);
        if (doctor != null) {
            doctor.setHospital(c);
        }
        return doctor;
    }

    public static Chat parseChat(String json) {
        Chat chat = JsonParseUtils.parseObject(json, Chat.class);
        if (chat != null) {
            // The unread count and flag are reset whatever the JSON held.
            chat.setUnreadNum(0);
            chat.setIsUnread(false);
        }
        return chat;
    }

    public static Income parseIncome(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Income income = new Income();
            income.set_id(jsonObject.optString("_id"));
            income.setPrice(jsonObject.optString("price"));
            // Only the nested user's pid is kept. A missing "user" gives "", which parsePatient
            // fails to parse, returning null, so the income's user stays unset.
            Patient u = parsePatient(jsonObject.optString("user"));
            if (u != null) {
                income.setUser(u.getPid());
            }
            income.setType(jsonObject.optInt("type"));
            income.setCt(jsonObject.optLong("ct"));
            income.setFirst(jsonObject.optInt("first"));
            income.setRt(jsonObject.optLong("rt"));
            return income;
        } catch (JSONException e) {
            Logger.warn(TAG, "income parse " + e.getMessage());
            return null;
        }
    }

    public static List<Income> parseIncomeList(String json) {
        try {
            List<Income> incomes = new ArrayList<Income>();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject userJson = jsonArray.optJSONObject(i);
                Income income = parseIncome(userJson.toString());
                incomes.add(income);
            }
            return incomes;
        } catch (JSONException e) {
            Logger.warn(TAG, "income parse " + e.getMessage());
            return null;
        }
    }

    public static Patient parsePatient(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Patient p = new Patient();
            p.setPid(jsonObject.optString("pid"));
            p.setName(jsonObject.optString("name"));
            // Absence shows as -1 for birth, sex, isRegistered and ct, but as 0 for rt,
            // remindTime, mt and the other time fields.
            long birth = jsonObject.optLong("birth", INVALID_VALUE);
            p.setBirth(birth);
            p.setRt(jsonObject.optLong("rt"));
            p.setRemindTime(jsonObject.optLong("remindTime"));
            p.setSourceDes(jsonObject.optString("sourceDes"));
            p.setRelationDes(jsonObject.optString("relationDes"));
            // Unlike the other strings, mobile stays null when absent or JSON null instead of
            // becoming "".
            p.setMobile(optStringOrNull(jsonObject, "mobile"));
            p.setPayUserType(jsonObject.optInt("payUserType", Patient.DEFAULT_ICON_TYPE));
            p.setSex(jsonObject.optInt("sex", INVALID_VALUE));
            p.setMt(jsonObject.optLong("mt", 0));
            p.setIcon(jsonObject.optString("icon"));
            p.setMark(jsonObject.optString("mark"));
            p.setIsNew(jsonObject.optString("isNew", ""));
            p.setPlanId(jsonObject.optString("planId", ""));
            p.setTaskTime(jsonObject.optLong("taskTime", 0));
            p.setIsRegistered(jsonObject.optInt("isRegistered", INVALID_VALUE));

            p.setCt(jsonObject.optLong("ct", INVALID_VALUE));
            p.setFirstBizTime(jsonObject.optLong("firstBizTime", 0));
            p.setPrivateStartTime(jsonObject.optLong("privateStartTime", 0));
            p.setPrivateEndTime(jsonObject.optLong("privateEndTime", 0));

            return p;
        } catch (JSONException e) {
            Logger.warn(TAG, "user parse " + e.getMessage());
            return null;
        }
    }

    public static List<Patient> parsePatientList(String json) {
        List<Patient> patients = new ArrayList<Patient>();
        // Input that StringUtils.isBlankOrNullText accepts, and bad JSON, both give an empty list,
        // never null, unlike the other list parsers here. Null patients are skipped.
        if (StringUtils.isBlankOrNullText(json)) {
            return patients;
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject userJson = jsonArray.optJSONObject(i);
                Patient u = parsePatient(userJson.toString());
                if (u != null) {
                    patients.add(u);
                }
            }
            return patients;
        } catch (JSONException e) {
            Logger.warn(TAG, "user parse " + e.getMessage());
            return patients;
        }
    }

    public static Province parseProvince(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Province p = new Province();
            p.setCode(jsonObject.optString("code"));
            p.setName(jsonObject.optString("name"));
            p.setPid(jsonObject.optString("pid"));

            {
                // "son" nests the province's cities, each of which nests its areas the same way,
                // so one call builds the whole three-level tree.
                List<City> cities = parseCityList(jsonObject.optString("son"));
                p.setCities(cities);
            }
            return p;
        } catch (JSONException e) {
            Logger.warn(TAG, "user parse " + e.getMessage());
            return null;
        }
    }

    public static List<Province> parseProvinceList(String json) {
        // Returns null for non-array input. Each province is also logged at debug level with its
        // index and raw JSON.
        try {
            List<Province> users = new ArrayList<Province>();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject userJson = jsonArray.optJSONObject(i);
                users.add(parseProvince(userJson.toString()));
                Logger.debug(TAG, "parseProvinceListFromStr i=" + i + ", province=" + userJson.toString());
            }
            return users;
        } catch (JSONException e) {
            Logger.warn(TAG, "user parse " + e.getMessage());
            return null;
        }
    }
}
