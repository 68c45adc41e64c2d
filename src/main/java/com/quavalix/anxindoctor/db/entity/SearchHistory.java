/*
 * Holds one saved search entry: its text, a numeric type and a time, keyed by _id, which
 * SearchHistoryDao stores in SEARCH_HISTORY. The two factory methods mark group searches as type 1
 * and patient searches as type 2.
 */
package com.quavalix.anxindoctor.db.entity;

public class SearchHistory {
	public static SearchHistory getGroupHistory(String history) {
		return new SearchHistory(1, history);
	}

	public static SearchHistory getPatientHistory(String history) {
		return new SearchHistory(2, history);
	}

	private String _id;
	private Integer type;
	private String history;
	private Long time;

	public SearchHistory() {
	}

	public SearchHistory(String _id) {
		this._id = _id;
	}

	/**
	 * The search text doubles as the key, so saving the same text as both a group and a patient
	 * entry targets the same primary key. time stays null here.
	 */
	public SearchHistory(int type, String content) {
		this();
		this.type = type;
		this.history = content;
		this._id = content;
	}

	public SearchHistory(String _id, Integer type, String history, Long time) {
		this._id = _id;
		this.type = type;
		this.history = history;
		this.time = time;
	}

	public String getHistory() {
		return this.history;
	}

	public void setHistory(String history) {
		this.history = history;
	}

	public Long getTime() {
		return this.time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public Integer getType() {
		return this.type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}
}
