/*
 * Holds one switchable setting, with biziType as its key, isSet as its on/off flag and des as its
 * text. SettingItemDao persists it in SETTING_ITEM.
 */
package com.quavalix.anxindoctor.db.entity;

public class SettingItem {
	// 设置项的key
	private Long biziType;
	// 设置项的状态，开或关
	private int isSet;
	// 设置项的描述
	private String des;

	public SettingItem() {
	}

	/**
	 * isSet is a primitive int, so it holds 0 until set. The DAO writes it on every insert or
	 * update.
	 */
	public SettingItem(Long biziType) {
		this.biziType = biziType;
	}

	public SettingItem(Long biziType, int isSet, String des) {
		this.biziType = biziType;
		this.isSet = isSet;
		this.des = des;
	}

	public Long getBiziType() {
		return this.biziType;
	}

	public void setBiziType(Long biziType) {
		this.biziType = biziType;
	}

	public int getIsSet() {
		return this.isSet;
	}

	public void setIsSet(int isSet) {
		this.isSet = isSet;
	}

	public String getDes() {
		return this.des;
	}

	public void setDes(String des) {
		this.des = des;
	}

}
