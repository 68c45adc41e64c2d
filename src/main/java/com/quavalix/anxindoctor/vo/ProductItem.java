/*
 * Describes one purchasable option: a date tag and its display name, a discount tag, name and
 * float value, an int money amount and a unit count. Only getters and setters act on it, and
 * nothing checks or derives any value.
 */
package com.quavalix.anxindoctor.vo;

public class ProductItem {
    private String dateTag;
    private String dateTagName;
    private String discountName;
    private String discountTag;
    /**
     * Stored as a float, so fractional values are kept with float precision.
     */
    private float discountValue;
    /**
     * Stored as an int; no unit or range is enforced here.
     */
    private int money;
    /**
     * Defaults to zero when never set.
     */
    private int unitCount;

    public String getDateTag() {
        return this.dateTag;
    }

    public String getDateTagName() {
        return this.dateTagName;
    }

    public String getDiscountName() {
        return this.discountName;
    }

    public String getDiscountTag() {
        return this.discountTag;
    }

    public float getDiscountValue() {
        return this.discountValue;
    }

    public int getMoney() {
        return this.money;
    }

    public int getUnitCount() {
        return this.unitCount;
    }

    public void setDateTag(String dateTag) {
        this.dateTag = dateTag;
    }

    public void setDateTagName(String dateTagName) {
        this.dateTagName = dateTagName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public void setDiscountTag(String discountTag) {
        this.discountTag = discountTag;
    }

    public void setDiscountValue(float discountValue) {
        this.discountValue = discountValue;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setUnitCount(int unitCount) {
        this.unitCount = unitCount;
    }

    @Override
    public String toString() {
        // The money field is not included, so logged items do not show the amount.
        return "ProductItem{dateTag='" + this.dateTag + '\'' + ", dateTagName='" + this.dateTagName + '\'' + ", unitCount=" + this.unitCount + ", discountTag='" + this.discountTag + '\'' + ", discountName='" + this.discountName + '\'' + ", discountValue=" + this.discountValue + '}';
    }
}
