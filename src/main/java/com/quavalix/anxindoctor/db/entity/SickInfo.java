/*
 * Serializable holder for a sick record: its id, name, type, disease id and two timestamps, one of
 * them for local updates. It only stores and returns the values it is given.
 */
package com.quavalix.anxindoctor.db.entity;

import java.io.Serializable;

public class SickInfo implements Serializable {
	/**
	 * A fixed stream version makes serialization compare this constant instead of a hash computed
	 * from the class shape. Adding or removing fields therefore does not by itself stop earlier
	 * serialized instances from being read back.
	 */
	static final long serialVersionUID = -1;
	private String sickId;
	private String sickName;
	private Long updateTime;
	private Long localUpdateTime;
	private Integer type;
	private String diseaseId;

	public SickInfo() {
	}

	public SickInfo(String sickId) {
		this.sickId = sickId;
	}

	public SickInfo(String sickId, String sickName, Long updateTime, Long localUpdateTime, Integer type, String diseaseId) {
		this.sickId = sickId;
		this.sickName = sickName;
		this.updateTime = updateTime;
		this.localUpdateTime = localUpdateTime;
		this.type = type;
		this.diseaseId = diseaseId;
	}

	public String getDiseaseId() {
		return this.diseaseId;
	}

	public Long getLocalUpdateTime() {
		return this.localUpdateTime;
	}

	public String getSickId() {
		return this.sickId;
	}

	public String getSickName() {
		return this.sickName;
	}

	public Integer getType() {
		return this.type;
	}

	public Long getUpdateTime() {
		return this.updateTime;
	}

	public void setDiseaseId(String diseaseId) {
		this.diseaseId = diseaseId;
	}

	public void setLocalUpdateTime(Long localUpdateTime) {
		this.localUpdateTime = localUpdateTime;
	}

	public void setSickId(String sickId) {
		this.sickId = sickId;
	}

	public void setSickName(String sickName) {
		this.sickName = sickName;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}
}
