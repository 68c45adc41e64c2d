/*
 * Read-only wrapper around a single int unitValue, with no setter.
 */
package com.quavalix.anxindoctor.vo;

public class UnitPrice {
    private int unitValue;

    public int getUnitValue() {
        return unitValue;
    }
}
