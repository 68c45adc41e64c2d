/*
 * Pairs the string oftenDes with the int often; the two-argument constructor takes them in that
 * order, and often stays 0 after the empty constructor.
 */
package com.quavalix.anxindoctor.db.entity;

public class DrugOften {

    private String oftenDes;
    private int often;

    public DrugOften() {
    }

    public DrugOften(String oftenDes, int often) {
        this.oftenDes = oftenDes;
        this.often = often;
    }

    public String getOftenDes() {
        return oftenDes;
    }

    public void setOftenDes(String oftenDes) {
        this.oftenDes = oftenDes;
    }

    public int getOften() {
        return often;
    }

    public void setOften(int often) {
        this.often = often;
    }
}
