package com.quavalix.anxindoctor.vo;

import java.io.Serializable;

/**
 * Serializable record of one reward: the sender (pid, uname, icon), the goods icon, name and type,
 * lwords, a URL, a status and two long times. Only _id and status have setters.
 */
public class Reward implements Serializable {
    private String _id;
    private String pid;
    private String uname;
    private String icon;
    private String goodsIcon;
    private String goodsname;
    private int goodsType;
    private String lwords;
    private String url;
    private int status;
    private long time;
    private long rt;
    /**
     * A public int with no getter, so any holder of the object reads and writes it directly; it
     * defaults to 0.
     */
    public int isRead;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getPid() {
        return pid;
    }

    public String getUname() {
        return uname;
    }

    public String getIcon() {
        return icon;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getLwords() {
        return lwords;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changes the object in place, so every holder of this instance sees the new status.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public long getRt() {
        return rt;
    }
}
