/*
 * Read-only tip settings: a title, a service URL and a goodsTitleFormat String, which is kept as
 * given with no formatting applied here.
 */
package com.quavalix.anxindoctor.vo;

public class TipConfig {
    private String title;
    private String serviceUrl;
    private String goodsTitleFormat;

    public String getTitle() {
        return title;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getGoodsTitleFormat() {
        return goodsTitleFormat;
    }
}
