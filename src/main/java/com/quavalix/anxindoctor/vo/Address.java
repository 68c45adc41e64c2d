/*
 * Serializable postal address split into province, city, county and a detail line, with an id and
 * an isUse value that has only a getter. The public checked field holds selection state; it is not
 * transient, so it is serialized along with the address data.
 */
package com.quavalix.anxindoctor.vo;

import java.io.Serializable;

public class Address implements Serializable {
    private String addressId;
    private String province;
    private String city;
    private String county;
    private String address;
    private int isUse;
    public boolean checked;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsUse() {
        return isUse;
    }
}
