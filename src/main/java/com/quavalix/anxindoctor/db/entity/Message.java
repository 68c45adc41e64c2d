/*
 * Holds one chat message: identifiers, sender, content fields, a length, a time value in ct, send
 * status, chat type and extra parameters. The eighteen constructor arguments are the fields
 * MessageDao stores. extParam, expand, guideCall, lastPatientReply, chatCount and isFreeAppoint
 * have no column there and live only in memory. Extra parameters reach JSON parsing through
 * getExtJson, which prefers the in-memory map over the stored string.
 */
package com.quavalix.anxindoctor.db.entity;

import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.ChatExtParam;
import com.quavalix.anxindoctor.vo.IllnessDes;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    private String messageId;
    private String chatId;
    private String pid;
    private String msgId;
    private int msgIndex;
    private int type;
    private String from;
    private String body;
    private String bodys;
    private String path;
    private String text;
    private String note;
    private String illness;
    private int len;
    private long ct;
    private String extParamStr;
    private int sendStatus;
    private int chatType;
    /** Business parameters as the server sends them; stored as JSON in extParamStr. */
    private Map<String, Object> extParam;
    /**
     * This field and the ones below it have no MessageDao column, so a message built from a
     * database row starts with false or 0 in each of them.
     */
    private boolean expand;
    private boolean guideCall;
    private boolean lastPatientReply;
    private int chatCount;
    private int isFreeAppoint;

    public Message() {
    }

    /**
     * Parameters follow MessageDao's column order, and MessageDao.readEntity passes all eighteen
     * values by position, so the int and String parameters must not be reordered.
     */
    public Message(String messageId, String chatId, String pid, String msgId, int msgIndex, int type, String from, String body, String bodys, String path, String text, String note, String illness, int len, long ct, String extParamStr, int sendStatus, int chatType) {
        this.messageId = messageId;
        this.chatId = chatId;
        this.pid = pid;
        this.msgId = msgId;
        this.msgIndex = msgIndex;
        this.type = type;
        this.from = from;
        this.body = body;
        this.bodys = bodys;
        this.path = path;
        this.text = text;
        this.note = note;
        this.illness = illness;
        this.len = len;
        this.ct = ct;
        this.extParamStr = extParamStr;
        this.sendStatus = sendStatus;
        this.chatType = chatType;
    }

    /** A message the doctor writes now, still to be sent. */
    public Message(String chatId, int chatType) {
        // Sets from to "doc" and ct to the current time in epoch milliseconds. messageId stays
        // null, so MessageDao.hasKey reports no key until one is set.
        this.chatId = chatId;
        this.chatType = chatType;
        this.from = "doc";
        this.ct = System.currentTimeMillis();
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMsgIndex() {
        return msgIndex;
    }

    public void setMsgIndex(int msgIndex) {
        this.msgIndex = msgIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getIllness() {
        return illness;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public long getCt() {
        return ct;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public String getExtParamStr() {
        return extParamStr;
    }

    public void setExtParamStr(String extParamStr) {
        this.extParamStr = extParamStr;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public Map<String, Object> getExtParam() {
        return extParam;
    }

    /**
     * Creates the map on first use, and a repeated key replaces its earlier value. Once the map
     * exists, it takes precedence over extParamStr in getExtJson.
     */
    public void setExtParam(String key, String value) {
        if (extParam == null) {
            extParam = new HashMap<>();
        }
        extParam.put(key, value);
    }

    public void setExtParamUrl(String url) {
        // Shorthand for setting the "url" entry.
        setExtParam("url", url);
    }

    public ChatExtParam getExtParamFromStr() {
        // Parses the same JSON as getIllnessDes, but into ChatExtParam. What comes back when the
        // JSON is missing or does not parse depends on JsonParseUtils.parseObjectOrDefault.
        return JsonParseUtils.parseObjectOrDefault(getExtJson(), ChatExtParam.class);
    }

    public IllnessDes getIllnessDes() {
        return JsonParseUtils.parseObjectOrDefault(getExtJson(), IllnessDes.class);
    }

    private String getExtJson() {
        // Once any extra parameter has been set, the map is serialised and extParamStr is ignored,
        // even if it holds other keys. With no map, the stored string is returned unchanged, which
        // may be null.
        return extParam != null ? JsonParseUtils.toJson(extParam) : extParamStr;
    }

    /** Voice uploads as 2, everything else as 1. */
    public int getUploadType() {
        // Only type 3 maps to 2; for example, type 1 or type 2 gives 1.
        return type == 3 ? 2 : 1;
    }

    public int getVoiceLen() {
        // Returns the same len field as getLen.
        return len;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isGuideCall() {
        return guideCall;
    }

    public void setGuideCall(boolean guideCall) {
        this.guideCall = guideCall;
    }

    public boolean isLastPatientReply() {
        return lastPatientReply;
    }

    public void setLastPatientReply(boolean lastPatientReply) {
        this.lastPatientReply = lastPatientReply;
    }

    public int getChatCount() {
        return chatCount;
    }

    public void setChatCount(int chatCount) {
        this.chatCount = chatCount;
    }

    public int getIsFreeAppoint() {
        return isFreeAppoint;
    }

    public void setIsFreeAppoint(int isFreeAppoint) {
        this.isFreeAppoint = isFreeAppoint;
    }
}
