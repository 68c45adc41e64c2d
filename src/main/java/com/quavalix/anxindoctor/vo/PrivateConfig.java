/*
 * Carries a private-service configuration. It holds on/set flags, several per-service "checked"
 * flags, a unit value, a tip string and a list of selectable ProductItem entries. Every flag is an
 * int rather than a boolean, and no setter limits the range, so any value stored is kept and
 * returned as is.
 */
package com.quavalix.anxindoctor.vo;

import java.util.List;

public class PrivateConfig {
    private int freeChatChecked;
    private int isOn;
    private int isSetted;
    private int oneClinicChecked;
    private int oneInHospitalChecked;
    private int oneSurgeryChecked;
    /**
     * Has no default and is not lazily created, so the getter returns null until a list is set.
     */
    private List<ProductItem> selectList;
    /**
     * Printed by toString under the label "tips", not "stip".
     */
    private String stip;
    private int twoCallChecked;
    /**
     * An int with no range check; zero until set.
     */
    private int unitValue;

    public int getFreeChatChecked() {
        return this.freeChatChecked;
    }

    public int getIsOn() {
        return this.isOn;
    }

    public int getIsSetted() {
        return this.isSetted;
    }

    public int getOneClinicChecked() {
        return this.oneClinicChecked;
    }

    public int getOneInHospitalChecked() {
        return this.oneInHospitalChecked;
    }

    public int getOneSurgeryChecked() {
        return this.oneSurgeryChecked;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<ProductItem> getSelectList() {
        return this.selectList;
    }

    public String getStip() {
        return this.stip;
    }

    public int getTwoCallChecked() {
        return this.twoCallChecked;
    }

    public int getUnitValue() {
        return this.unitValue;
    }

    public void setFreeChatChecked(int freeChatChecked) {
        this.freeChatChecked = freeChatChecked;
    }

    public void setIsOn(int isOn) {
        this.isOn = isOn;
    }

    public void setIsSetted(int isSetted) {
        this.isSetted = isSetted;
    }

    public void setOneClinicChecked(int oneClinicChecked) {
        this.oneClinicChecked = oneClinicChecked;
    }

    public void setOneInHospitalChecked(int oneInHospitalChecked) {
        this.oneInHospitalChecked = oneInHospitalChecked;
    }

    public void setOneSurgeryChecked(int oneSurgeryChecked) {
        this.oneSurgeryChecked = oneSurgeryChecked;
    }

    public void setSelectList(List<ProductItem> selectList) {
        this.selectList = selectList;
    }

    public void setStip(String stip) {
        this.stip = stip;
    }

    public void setTwoCallChecked(int twoCallChecked) {
        this.twoCallChecked = twoCallChecked;
    }

    public void setUnitValue(int unitValue) {
        this.unitValue = unitValue;
    }

    @Override
    public String toString() {
        // Lists every field, and selectList prints each element through ProductItem.toString.
        return "PrivateConfig{isOn=" + this.isOn + ", tips=" + this.stip + ", isSetted=" + this.isSetted + ", freeChatChecked=" + this.freeChatChecked + ", twoCallChecked=" + this.twoCallChecked + ", oneClinicChecked=" + this.oneClinicChecked + ", oneSurgeryChecked=" + this.oneSurgeryChecked + ", oneInHospitalChecked=" + this.oneInHospitalChecked + ", unitValue=" + this.unitValue + ", selectList=" + this.selectList + '}';
    }
}
