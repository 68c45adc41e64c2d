package com.quavalix.anxindoctor.db.entity;

public class SystemGroup {

    private String _id;
    private String groupId;
    private Integer type;
    private String iconUrl;
    private Integer count;
    private String title;

    public SystemGroup() {
    }

    public SystemGroup(String _id, String groupId, Integer type, String iconUrl, Integer count, String title) {
        this._id = _id;
        this.groupId = groupId;
        this.type = type;
        this.iconUrl = iconUrl;
        this.count = count;
        this.title = title;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
