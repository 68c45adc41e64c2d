/*
 * Holds one entry of a treatment log, either as a stored database row or as an object shown in
 * memory. The factory methods getTextLog, getImageLog, getVoiceLog and getBizLog build entries
 * created on this device, with a sender of "doc" and status 1. TreatLogDao rebuilds stored rows
 * through the fourteen-argument constructor. Each type's extra data is held as JSON in
 * extParamStr, or in extParam when a JSONObject is set. The lazy getters first copy extParam over
 * extParamStr, then parse the string into VoiceLog, ImageLog, IllnessDes, DocSuggest, Recipe or
 * Article objects. The status, bitmap, extParam, expand flag and parsed objects have no column and
 * exist only in memory.
 */
package com.quavalix.anxindoctor.db.entity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.json.JsonUtils;
import com.quavalix.anxindoctor.vo.Article;
import com.quavalix.anxindoctor.vo.IllnessDes;
import com.quavalix.anxindoctor.vo.ImageLog;
import com.quavalix.anxindoctor.vo.VoiceLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TreatLog {

    /**
     * Nullable primary key; it stays null until the DAO inserts the row and writes the SQLite row
     * id back through setAutoId.
     */
    private Long autoId;
    /**
     * The constructor that takes a type sets this and ct from two separate clock reads, so the two
     * can differ by a millisecond.
     */
    private long msgId;
    private long ct;
    private String from;
    private int type;
    private String logTypeDes;
    private String logDes;
    /**
     * The persisted JSON payload; every parsing getter overwrites it with extParam.toString()
     * whenever extParam is non-null.
     */
    private String extParamStr;
    private String content;
    private int len;
    private boolean isLocalCreate;
    private String treatId;
    private String note;
    private String path;

    /**
     * Not a database column: a row read back through the DAO keeps this default of 3, while the
     * factory methods set 1.
     */
    private int status = 3;

    private Bitmap bitmap;

    /**
     * These parsed objects are filled on first access from extParamStr and then reused.
     */
    private VoiceLog voiceLog;
    private ImageLog imageLog;
    private IllnessDes illnessDes;
    private DocSuggest docSuggest;
    /**
     * When set, it takes precedence over extParamStr at parse time.
     */
    private JSONObject extParam;

    private boolean isExpand;


    /**
     * The text is stored in both content and path.
     */
    public static TreatLog getTextLog(String content) {
        TreatLog treatLog = new TreatLog(content, "doc", 1, 1);
        treatLog.setPath(content);
        return treatLog;

    }

    /**
     * The file path doubles as content. Starting the payload at "{}" means setExtParam(key, value)
     * extends a JSON object instead of building a new map.
     */
    public static TreatLog getImageLog(String path, Bitmap bitmap) {
        TreatLog treatLog = new TreatLog(path, "doc", 2, 1);
        treatLog.setPath(path);
        treatLog.setBitmap(bitmap);
        treatLog.setLocalCreate(true);
        treatLog.setExtParamStr("{}");
        return treatLog;
    }

    /**
     * len is the only place the voice length is kept.
     */
    public static TreatLog getVoiceLog(String content, int len) {
        TreatLog treatLog = new TreatLog(content, "doc", 3, 1);
        treatLog.setPath(content);
        treatLog.setLen(len);
        return treatLog;
    }


    /**
     * Accepts any type code; the bracketed label comes from getLogDesByType, so codes outside 1–7
     * get the default label.
     */
    public static TreatLog getBizLog(String content, int type) {
        TreatLog treatLog = new TreatLog(content, "doc", type, 1);
        treatLog.setContent(content);
        return treatLog;
    }

    /**
     * Runs for every factory and for the four-argument constructor. It marks the entry as created
     * on this device, stamps both times, and fills logTypeDes from the label table.
     */
    public TreatLog(int type) {
        this.type = type;
        isLocalCreate = true;
        ct = System.currentTimeMillis();
        msgId = System.currentTimeMillis();
        setLogTypeDes(getLogDesByType(type));
    }


    /**
     * Maps type codes 1 to 7 to fixed labels, with a default for any other code; getLogTypeDes
     * falls back to this when logTypeDes is empty.
     */
    public String getLogDesByType(int type) {
        switch (type) {
            case 1:
                return "[文本]";
            case 2:
                return "[图片]";
            case 3:
                return "[语音]";
            case 4:
                return "[医嘱建议]";
            case 5:
                return "[电子处方]";
            case 6:
                return "[病情描述]";
            case 7:
                return "[转诊建议]";
            default:
                return "[未知消息]";
        }
    }

    /**
     * this(type) runs first, so timestamps and label are set before content, sender and status;
     * the given status replaces the default 3.
     */
    public TreatLog(String content, String from, int type, int status) {
        this(type);
        this.content = content;
        this.status = status;
        this.from = from;
    }

    /**
     * Parses the current payload into a map, or starts an empty one when extParamStr is null or
     * empty. It puts the key, replacing any earlier value, and writes the map back as Gson JSON.
     * Only extParamStr changes; extParam and any parsed object already cached stay as they were.
     */
    public void setExtParam(String key, String value) {
        Map<String, Object> map;
        if (!TextUtils.isEmpty(extParamStr)) {
            map = JsonParseUtils.toMap(extParamStr);
        } else {
            map = new HashMap<>();
        }
        map.put(key, value);
        extParamStr = JsonUtils.newGson().toJson(map);
    }

    /**
     * Used by TreatLogDao.readEntity. It bypasses the type constructor, so status keeps 3 and
     * bitmap, extParam and the parsed objects stay null.
     */
    public TreatLog(Long autoId, long msgId, long ct, String from, int type,
            String logTypeDes, String logDes, String extParamStr, String content,
            int len, boolean isLocalCreate, String treatId, String note,
            String path) {
        this.autoId = autoId;
        this.msgId = msgId;
        this.ct = ct;
        this.from = from;
        this.type = type;
        this.logTypeDes = logTypeDes;
        this.logDes = logDes;
        this.extParamStr = extParamStr;
        this.content = content;
        this.len = len;
        this.isLocalCreate = isLocalCreate;
        this.treatId = treatId;
        this.note = note;
        this.path = path;
    }

    public TreatLog() {
    }

    @Override
    public String toString() {
        return "TreatLog{" +
                "msgId=" + msgId +
                ", extParam=" + extParam +
                ", ct=" + ct +
                ", from='" + from + '\'' +
                ", type=" + type +
                ", logTypeDes='" + logTypeDes + '\'' +
                ", logDes='" + logDes + '\'' +
                ", extParamStr='" + extParamStr + '\'' +
                ", content='" + content + '\'' +
                ", len=" + len +
                ", isLocalCreate=" + isLocalCreate +
                ", treatId='" + treatId + '\'' +
                ", status=" + status +
                ", bitmap=" + bitmap +
                ", path='" + path + '\'' +
                '}';
    }

    /**
     * Parses only while voiceLog is null. Once a non-null result is cached, later edits to
     * extParamStr are not seen until setVoiceLog replaces it.
     */
    public VoiceLog getVoiceLog() {
        if (voiceLog == null) {
            if (extParam != null) {
                extParamStr = extParam.toString();
            }
            voiceLog = JsonParseUtils.parseObjectOrDefault(extParamStr, VoiceLog.class);
        }
        return voiceLog;
    }

    /**
     * Re-parses whenever the cached image has no thumbnail, not only on first access. It
     * substitutes an empty ImageLog for a null parse result, so callers never get null.
     */
    public ImageLog getImageLog() {
        if (imageLog == null || TextUtils.isEmpty(imageLog.getThumbIcon())) {
            if (extParam != null) {
                extParamStr = extParam.toString();
            }
            imageLog = JsonParseUtils.parseObjectOrDefault(extParamStr, ImageLog.class);
            if (imageLog == null) {
                imageLog = new ImageLog();
            }
        }
        return imageLog;
    }

    /**
     * Same lazy parse-once pattern as getVoiceLog, for the condition payload.
     */
    public IllnessDes getIllnessDes() {
        if (illnessDes == null) {
            if (extParam != null) {
                extParamStr = extParam.toString();
            }
            illnessDes = JsonParseUtils.parseObjectOrDefault(extParamStr, IllnessDes.class);
        }
        return illnessDes;
    }

    public DocSuggest getDocSuggest() {
        if (docSuggest == null) {
            if (extParam != null) {
                extParamStr = extParam.toString();
            }
            docSuggest = JsonParseUtils.parseObjectOrDefault(extParamStr, DocSuggest.class);
        }
        return docSuggest;
    }

    /**
     * Nothing is cached here: each call parses afresh. It returns null when the payload is empty
     * or the type is neither 5 nor 9.
     */
    public Object getExtObject() {
        if (extParam != null) {
            extParamStr = extParam.toString();
        }
        if (!TextUtils.isEmpty(extParamStr)) {
            // type 5 carries a recipe, type 9 an article
            if (type == 5) {
                return JsonParseUtils.parseObjectOrDefault(extParamStr, Recipe.class);
            } else if (type == 9) {
                return JsonParseUtils.parseObjectOrDefault(extParamStr, Article.class);
            }
        }
        return null;
    }

    public int getUploadType() {
        // voice logs (type 3) upload as type 2, everything else as type 1
        if (type == 3) {
            return 2;
        }
        return 1;
    }

    public Long getAutoId() {
        return autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getCt() {
        return ct;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Because of this fallback and the default branch in getLogDesByType, the value returned is
     * never null. The DAO therefore always stores a label, e.g. for type 2 with an empty
     * logTypeDes.
     */
    public String getLogTypeDes() {
        if (TextUtils.isEmpty(logTypeDes)) {
            return getLogDesByType(type);
        }
        return logTypeDes;
    }

    public void setLogTypeDes(String logTypeDes) {
        this.logTypeDes = logTypeDes;
    }

    public String getLogDes() {
        return logDes;
    }

    public void setLogDes(String logDes) {
        this.logDes = logDes;
    }

    public String getExtParamStr() {
        return extParamStr;
    }

    public void setExtParamStr(String extParamStr) {
        this.extParamStr = extParamStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    /**
     * TreatLogDao uses this getter and setIsLocalCreate; isLocalCreate and setLocalCreate read and
     * write the same field.
     */
    public boolean getIsLocalCreate() {
        return this.isLocalCreate;
    }

    public void setIsLocalCreate(boolean isLocalCreate) {
        this.isLocalCreate = isLocalCreate;
    }

    public boolean isLocalCreate() {
        return isLocalCreate;
    }

    public void setLocalCreate(boolean localCreate) {
        isLocalCreate = localCreate;
    }

    public String getTreatId() {
        return treatId;
    }

    public void setTreatId(String treatId) {
        this.treatId = treatId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public JSONObject getExtParam() {
        return extParam;
    }

    /**
     * Stores the object only; extParamStr is updated from it the next time a parsing getter runs.
     */
    public void setExtParam(JSONObject extParam) {
        this.extParam = extParam;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVoiceLog(VoiceLog voiceLog) {
        this.voiceLog = voiceLog;
    }

    public void setImageLog(ImageLog imageLog) {
        this.imageLog = imageLog;
    }

    /**
     * Plain in-memory flag with no column; a reloaded entry starts false.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
