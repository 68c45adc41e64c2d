/*
 * Holds one income entry; every field has a setter and none has a getter, so the values can be
 * read only through reflection, never through this class's own methods.
 */
package com.quavalix.anxindoctor.vo;

public class Income {
    private String _id;
    /**
     * price is a String, while ct and rt are longs; the class converts nothing between them.
     */
    private String price;
    private String user;
    private int type;
    private long ct;
    private int first;
    private long rt;

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setRt(long rt) {
        this.rt = rt;
    }
}
