/*
 * Holds one chat-style message for display: its id, type code, from value, timestamp, text or
 * path, and a JSON payload for business types. The four factory methods build locally created
 * messages from "doc" with status 1, while the no-arg and full constructors serve messages filled
 * in from elsewhere. Typed views such as recipe, suggestion, image, voice and illness description
 * are parsed on demand from extParamStr. Most of these accessors first copy a set extParam
 * JSONObject into extParamStr, so the object form wins, but getSuggest does so only when the
 * string is empty.
 */
package com.quavalix.anxindoctor.db.entity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.DrugRecipe;
import com.quavalix.anxindoctor.vo.IllnessDes;
import com.quavalix.anxindoctor.vo.ImageLog;
import com.quavalix.anxindoctor.vo.Suggest;
import com.quavalix.anxindoctor.vo.VoiceLog;

import org.json.JSONObject;

/*
 * 用来单独的展示消息，主要用来展示消息。
 */
public class DrugLog {
	private String msgId;// 消息Id
	private int type;// 1表示文本、2图片、3表示语音、4表示建议、5表示处方、6表示病情描述

	/**
	 * Stays 3 for messages built through the no-arg or full constructor; the factory methods set
	 * it to 1.
	 */
	private int status = 3;
	private String content;
	private int len;
	private long ct;
	private String logDes;
	private String from;
	private String path;
	private String note;
	private Bitmap bitmap;
	private JSONObject extParam;
	private String extParamStr;
	private String recordId;
	private ImageLog imageLog;
	private DocSuggest docSuggest;
	private boolean isLocalCreate;
	private VoiceLog voiceLog;
	private IllnessDes illnessDes;
	private boolean isExpand;
	private String logTypeDes;

	public DrugLog(String msgId, long ct, String recordId, String from, int type, String logTypeDes, String logDes, String content, int len, String extParamStr, boolean isLocalCreate, String note, String path) {
		this.msgId = msgId;
		this.ct = ct;
		this.recordId = recordId;
		this.from = from;
		this.type = type;
		this.logTypeDes = logTypeDes;
		this.logDes = logDes;
		this.content = content;
		this.len = len;
		this.extParamStr = extParamStr;
		this.isLocalCreate = isLocalCreate;
		this.note = note;
		this.path = path;
	}

	public DrugLog() {
	}

	/**
	 * Marks the message as created on this device and stamps ct in seconds, so that 1700000000123
	 * ms becomes 1700000000.
	 */
	public DrugLog(int type) {
		this.type = type;
		isLocalCreate = true;
		ct = System.currentTimeMillis() / 1000;
	}

	public DrugLog(String content, String from, int type, int status) {
		this(type);
		this.content = content;
		this.status = status;
		this.from = from;
	}

	/**
	 * 获取文本消息
	 * @param msg 消息内容
	 * @return 消息
	 */
	public static DrugLog getTextLog(String msg) {
		// A text message keeps its text in both content (set by the constructor) and path.
		DrugLog log = new DrugLog(msg, "doc", 1, 1);
		log.setPath(msg);
		return log;
	}


	/**
	 * 获取业务消息
	 * @param msg 消息内容
	 * @param type 消息类型
	 * @return 消息
	 */
	public static DrugLog getBizLog(String msg, int type) {
		// type is passed through unchanged, so any code can be built here; getLogDesByType labels
		// codes outside 1 to 6 as unknown.
		DrugLog log = new DrugLog(msg, "doc", type, 1);
		log.setContent(msg);
		return log;
	}


	/**
	 * 获取图片消息
	 * @param msg 消息内容
	 * @return 消息
	 */
	public static DrugLog getImageLog(String msg, Bitmap bitmap) {
		DrugLog log = new DrugLog(msg, "doc", 2, 1);
		log.setPath(msg);
		log.setBitmap(bitmap);
		// An empty JSON object gives getImageLog a non-empty string to parse before any payload is
		// attached.
		log.setExtParamStr("{}");
		return log;
	}

	/**
	 * 获取语音消息
	 * @param msg 消息内容
	 * @return 消息
	 */
	public static DrugLog getVoiceLog(String msg, int len) {
		DrugLog log = new DrugLog(msg, "doc", 3, 1);
		log.setPath(msg);
		log.setLen(len);
		return log;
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

	/**
	 * 二者都存在时，以 extParam 为准
	 */
	public DrugRecipe getDrugRecipe() {
		// extParamStr is refreshed from extParam on each call, so a JSONObject set later replaces
		// the stored string. With no payload, a new empty DrugRecipe is returned rather than null.
		if (extParam != null) {
			extParamStr = extParam.toString();
		}
		DrugRecipe recipe;
		if (!TextUtils.isEmpty(extParamStr)) {
			recipe = JsonParseUtils.parseObjectOrDefault(extParamStr, DrugRecipe.class);
		} else {
			recipe = new DrugRecipe();
		}
		return recipe;
	}

	/**
	 * 获取特殊业务的参数
	 * @return 类型为处方时返回DrugRecipe，否则返回null
	 */
	public Object getExtObject() {
		if (extParam != null) {
			extParamStr = extParam.toString();
		}
		// Only type 5 yields a DrugRecipe; every other type, or an empty payload, returns null.
		if (!TextUtils.isEmpty(extParamStr) && type == 5) {
			return JsonParseUtils.parseObjectOrDefault(extParamStr, DrugRecipe.class);
		}
		return null;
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
		// Parsed once and cached in illnessDes, so later changes to extParam or extParamStr are
		// not seen by this getter.
		if (illnessDes == null) {
			if (extParam != null) {
				extParamStr = extParam.toString();
			}
			illnessDes = JsonParseUtils.parseObjectOrDefault(extParamStr, IllnessDes.class);
		}
		return illnessDes;
	}

	public ImageLog getImageLog() {
		if (extParam != null) {
			extParamStr = extParam.toString();
		}
		ImageLog imageLog;
		if (!TextUtils.isEmpty(extParamStr)) {
			imageLog = JsonParseUtils.parseObjectOrDefault(extParamStr, ImageLog.class);
		} else {
			imageLog = new ImageLog();
		}
		return imageLog;
	}

	public boolean getIsLocalCreate() {
		return isLocalCreate;
	}

	public int getLen() {
		return len;
	}

	public String getLogDes() {
		return logDes;
	}

	public String getLogTypeDes() {
		// A null or empty stored label falls back to the fixed label for the type code.
		if(TextUtils.isEmpty(logTypeDes)){
			return getLogDesByType(type);
		}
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

	public String getRecordId() {
		return recordId;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}



	public Suggest getSuggest() {
		// Unlike the other accessors, this one keeps an existing extParamStr even when extParam is
		// set, and uses the object only when the string is empty.
		if (extParam != null && TextUtils.isEmpty(extParamStr)) {
			extParamStr = extParam.toString();
		}
		Suggest suggest;
		if (!TextUtils.isEmpty(extParamStr)) {
			suggest = JsonParseUtils.parseObjectOrDefault(extParamStr, Suggest.class);
		} else {
			suggest = new Suggest();
		}
		return suggest;
	}

	public int getType() {
		return type;
	}

	public int getUploadType() {
		// Voice messages (type 3) map to upload type 2, and every other type maps to 1.
		if (type == 3) {
			return 2;
		}
		return 1;
	}

	public VoiceLog getVoiceLog() {
		// Cached after the first parse, the same as getIllnessDes.
		if (voiceLog == null) {
			if (extParam != null) {
				extParamStr = extParam.toString();
			}
			voiceLog = JsonParseUtils.parseObjectOrDefault(extParamStr, VoiceLog.class);
		}
		return voiceLog;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public boolean isLocalCreate() {
		return isLocalCreate;
	}


	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * This int overload and setCt(long) at the end of the class both store the value unchanged
	 * into the long field.
	 */
	public void setCt(int ct) {
		this.ct = ct;
	}

	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}

	public void setExtParam(JSONObject extParam) {
		this.extParam = extParam;
	}

	public void setExtParamStr(String extParamStr) {
		this.extParamStr = extParamStr;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setIsLocalCreate(boolean isLocalCreate) {
		this.isLocalCreate = isLocalCreate;
	}

	public void setLen(int len) {
		this.len = len;
	}

	/**
	 * setIsLocalCreate and setLocalCreate write the same field.
	 */
	public void setLocalCreate(boolean isLocalCreate) {
		this.isLocalCreate = isLocalCreate;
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

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Maps type codes 1 to 6 to bracketed Chinese labels; any other code, including the 0 left by
	 * the no-arg constructor, gets the unknown-message label.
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
		}
		return "[未知消息]";
	}


	public void setCt(long ct) {
		this.ct = ct;
	}

}
