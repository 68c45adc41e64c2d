/*
 * A function header made of an id, a title, a URL, an int ct and a type, together with the list of
 * Guide entries under it; every field has only a getter.
 */
package com.quavalix.anxindoctor.vo;

import java.util.List;

public class GuideList {
    private String funcId;
    private String funcTitle;
    private String funcUrl;
    private int funcCt;
    private int type;
    private List<Guide> list;

    public String getFuncId() {
        return funcId;
    }

    public String getFuncTitle() {
        return funcTitle;
    }

    public String getFuncUrl() {
        return funcUrl;
    }

    public int getFuncCt() {
        return funcCt;
    }

    public int getType() {
        return type;
    }

    public List<Guide> getList() {
        return list;
    }
}
