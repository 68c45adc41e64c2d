package com.quavalix.anxindoctor.db.entity;

import java.io.Serializable;
import java.util.List;

public class Card implements Serializable {

    private static final long serialVersionUID = 1L;

    private String _id;
    private String bank;
    private String cardno;
    private String city;
    private String province;
    private String name;
    private String shortName;
    private String doctorId;
    /** The owner's id as the server sends it; stored as doctorId. */
    private String doctor;
    /** Province list for the city picker, read once per screen. */
    public static List<Province> provinces;

    public Card() {
    }

    public Card(String _id, String bank, String cardno, String city, String province, String name, String shortName, String doctorId) {
        this._id = _id;
        this.bank = bank;
        this.cardno = cardno;
        this.city = city;
        this.province = province;
        this.name = name;
        this.shortName = shortName;
        this.doctorId = doctorId;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }
}
