/*
 * Holds one chat log message: a numeric type, content, sender, status, ct, msgId and media details
 * such as a path, a bitmap and a length. Extra data is kept in two forms, the JSONObject extParam
 * and the string extParamStr. Each typed reader first copies extParam into extParamStr whenever
 * extParam is set, then parses that string with JsonParseUtils, so the JSONObject wins over the
 * string. setExtParam(key, value) edits only the string. A reader called later overwrites that
 * string whenever extParam is non-null. The static factories build messages from "doc" with status
 * 1: type 1 for text, 2 for image, 3 for voice.
 */
package com.quavalix.anxindoctor.vo;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.quavalix.anxindoctor.db.entity.DocSuggest;
import com.quavalix.anxindoctor.db.entity.Recipe;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LogBean {
    private String path;
    private Bitmap bitmap;
    private int type;
    private String content;
    private long ct;
    private String extParamStr;
    private JSONObject extParam;
    private String from;
    private String msgId;
    private int status;
    private int len;
    private boolean isExpand;
    private String note;
    private boolean isGuideCall;
    private String logDes;
    private String logTypeDes;
    /**
     * Public and set directly, with no accessor.
     */
    public boolean isLastPatientReply;


    /**
     * ct and msgId come from two separate clock reads, so they can differ by a millisecond. Two
     * logs built in the same millisecond get the same msgId.
     */
    public LogBean(int type) {
        this.type = type;
        ct = System.currentTimeMillis();
        msgId=System.currentTimeMillis()+"";
    }

    public LogBean(String content, String from, int type, int status) {
        this(type);
        this.content = content;
        this.status = status;
        this.from = from;
    }

    /**
     * Uses the type the caller passes, sender "doc" and status 1.
     */
    public static LogBean getBizLog(String content, int type) {
        LogBean bean = new LogBean(content, "doc", type, 1);
        bean.setContent(content);
        return bean;
    }

    /**
     * Type 2. The save name becomes both the content and the path, and extParamStr starts as "{}",
     * so a later setExtParam(key, value) merges into an empty object.
     */
    public static LogBean getImageLog(String saveName, Bitmap bitmap) {
        LogBean bean = new LogBean(saveName, "doc", 2, 1);
        bean.setPath(saveName);
        bean.setBitmap(bitmap);
        bean.setExtParamStr("{}");
        return bean;
    }

    /**
     * Type 1. The text is stored both as content and as path.
     */
    public static LogBean getTextLog(String content) {
        LogBean bean = new LogBean(content, "doc", 1, 1);
        bean.setPath(content);
        return bean;
    }

    /**
     * Type 3, which getUploadType maps to 2.
     */
    public static LogBean getVoiceLog(String path, int len) {
        LogBean bean = new LogBean(path, "doc", 3, 1);
        bean.setPath(path);
        bean.setLen(len);
        return bean;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getContent() {
        return content;
    }

    public long getCt() {
        return ct;
    }

    public DocSuggest getDocSuggest() {
        if (null != extParam) {
            extParamStr = extParam.toString();
        }
        // The result comes from JsonParseUtils.parseObjectOrDefault; what it returns for a missing
        // or bad string is decided there.
        return JsonParseUtils.parseObjectOrDefault(extParamStr, DocSuggest.class);
    }

    /**
     * 根据type将扩展参数的json串解析为对应对象
     */
    public Object getExtObject() {
        if (null != extParam) {
            extParamStr = extParam.toString();
        }
        // Returns null for an empty or null string before the type is checked.
        if (TextUtils.isEmpty(extParamStr)) {
            return null;
        }

        // Types 4 and 12 parse to Recipe and type 9 to Article; for example, type 12 with a recipe
        // string gives a Recipe. Every other type returns null.
        switch (type) {
            case 4:
            case 12:
                return JsonParseUtils.parseObjectOrDefault(extParamStr, Recipe.class);
            case 9:
                return JsonParseUtils.parseObjectOrDefault(extParamStr, Article.class);
            default:
                return null;
        }
    }

    public JSONObject getExtParam() {
        return extParam;
    }

    public String getExtParamStr() {
        return extParamStr;
    }

    public String getFrom() {
        return from;
    }

    public IllnessDes getIllnessDes() {
        if (null != extParam) {
            extParamStr = extParam.toString();
        }
        return JsonParseUtils.parseObjectOrDefault(extParamStr, IllnessDes.class);
    }

    public String getIllnessText() {

        // Reads only the JSONObject and ignores extParamStr. It returns "" when extParam is null,
        // and optString also gives "" when there is no content key.
        return null != extParam ? extParam.optString("content") : "";
    }

    public int getLen() {
        return len;
    }

    public String getLogDes() {
        return logDes;
    }

    public String getLogTypeDes() {
        return logTypeDes;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getNote() {
        return note;
    }

    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public TipBin getTipBin() {
        if (null != extParam) {
            extParamStr = extParam.toString();
        }
        return JsonParseUtils.parseObjectOrDefault(extParamStr, TipBin.class);
    }

    public int getType() {
        return type;
    }

    /**
     * Voice logs (type 3) upload as 2; every other type uploads as 1.
     */
    public int getUploadType() {
        if (type == 3) {
            return 2;
        }
        return 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public boolean isGuideCall() {
        return isGuideCall;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * Merges one pair into extParamStr and writes it back as JSON through Gson; the JSONObject
     * extParam is not changed. For example, after getImageLog, setExtParam("k", "v") turns "{}"
     * into {"k":"v"}. If extParam is also set, the next reader replaces this string.
     */
    public void setExtParam(String key, String value) {
        Map<String, Object> map = null;
        // Parses the existing string only when it is non-empty, so a null or empty string starts
        // from a new map.
        if (!TextUtils.isEmpty(extParamStr)) {
            map = JsonParseUtils.toMap(extParamStr);
        } else {
            map = new HashMap<>();
        }
        map.put(key, value);
        extParamStr = JsonUtils.newGson().toJson(map);
    }

    /**
     * Once this is non-null, every reader that copies it overwrites extParamStr on its next call.
     */
    public void setExtParam(JSONObject extParam) {
        this.extParam = extParam;
    }

    public void setExtParamStr(String extParamStr) {
        this.extParamStr = extParamStr;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGuideCall(boolean guideCall) {
        isGuideCall = guideCall;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public void setLogDes(String logDes) {
        this.logDes = logDes;
    }

    public void setLogTypeDes(String logTypeDes) {
        this.logTypeDes = logTypeDes;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Follows the same copy-then-parse steps as getDocSuggest, with VoiceLog as the target.
     */
    public VoiceLog getVoiceLog() {
        if (null != extParam) {
            extParamStr = extParam.toString();
        }
        return JsonParseUtils.parseObjectOrDefault(extParamStr, VoiceLog.class);
    }

    /**
     * Same copy-then-parse steps, with ImageLog as the target.
     */
    public ImageLog getImageLog() {
        if (null != extParam) {
            extParamStr = extParam.toString();
        }
        return JsonParseUtils.parseObjectOrDefault(extParamStr, ImageLog.class);
    }
}
