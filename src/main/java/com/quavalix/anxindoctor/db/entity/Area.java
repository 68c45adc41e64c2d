package com.quavalix.anxindoctor.db.entity;

import java.io.Serializable;

public class Area implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    private String pid;

    public Area() {
    }

    public Area(String code, String name, String pid) {
        this.code = code;
        this.name = name;
        this.pid = pid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
