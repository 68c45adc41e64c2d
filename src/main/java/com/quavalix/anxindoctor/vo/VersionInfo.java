/*
 * Carries version-check data as plain fields with getters and setters, with no logic: a
 * new-version indicator, the latest version string, two memo texts, an update size and an update
 * URL.
 */
package com.quavalix.anxindoctor.vo;

public class VersionInfo {

	/**
	 * Kept as an int rather than a boolean, so callers must compare the number themselves.
	 */
	private int existNewVersion;
	private String guideMemo;
	private String latestVersion;
	private String memo;
	private int updateSize;
	private String updateUrl;
	
	public int getExistNewVersion() {
        return existNewVersion;
    }
	public String getGuideMemo() {
        return guideMemo;
    }
	public String getLatestVersion() {
        return latestVersion;
    }
	public String getMemo() {
        return memo;
    }
	public int getUpdateSize() {
        return updateSize;
    }
	public String getUpdateUrl() {
        return updateUrl;
    }

	public void setExistNewVersion(int existNewVersion) {
		this.existNewVersion = existNewVersion;
	}
	
	public void setGuideMemo(String guideMemo) {
        this.guideMemo = guideMemo;
    }
	public void setLatestVersion(String latestVersion) {
		this.latestVersion = latestVersion;
	}
	public void setMemo(String memo) {
        this.memo = memo;
    }

	public void setUpdateSize(int updateSize) {
        this.updateSize = updateSize;
    }
	public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
