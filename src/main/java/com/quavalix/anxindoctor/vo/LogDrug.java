/*
 * Read-only pair of a drug name and an int count.
 */
package com.quavalix.anxindoctor.vo;

public class LogDrug {
    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
