package com.quavalix.anxindoctor.db.entity;

public class TipBean {

    private Long type;
    private String tip;

    public TipBean() {
    }

    public TipBean(Long type, String tip) {
        this.type = type;
        this.tip = tip;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
