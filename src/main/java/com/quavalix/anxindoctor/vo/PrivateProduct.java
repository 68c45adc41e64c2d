/*
 * Pairs a list of UnitPrice entries with a list of ProductItem entries, both supplied at
 * construction and replaceable through setters.
 */
package com.quavalix.anxindoctor.vo;

import java.util.List;

public class PrivateProduct {
    private List<ProductItem> itemList;
    private List<UnitPrice> unitList;

    /**
     * The unit list comes first and the item list second, the reverse of the field order.
     */
    public PrivateProduct(List<UnitPrice> unitList, List<ProductItem> itemList) {
        this.unitList = unitList;
        this.itemList = itemList;
    }

    /**
     * Spelled "Itemlist", so tools that infer properties from getter and setter names see a
     * property named itemlist.
     */
    public List<ProductItem> getItemlist() {
        return this.itemList;
    }

    public List<UnitPrice> getUnitList() {
        return this.unitList;
    }

    public void setItemlist(List<ProductItem> itemList) {
        this.itemList = itemList;
    }

    public void setUnitList(List<UnitPrice> unitList) {
        this.unitList = unitList;
    }

    @Override
    public String toString() {
        return "PrivateProduct{unitList=" + this.unitList + ", itemList=" + this.itemList + '}';
    }
}
