/*
 * Holds three strings, for a buy-drugs QR, a poster QR and a URL. None is checked, and any of them
 * may be null.
 */
package com.quavalix.anxindoctor.vo;

public class QRCode {
    private String buyDrugsQr;
    private String posterQr;
    private String url;

    public String getBuyDrugsQr() {
        return this.buyDrugsQr;
    }

    public String getPosterQr() {
        return this.posterQr;
    }

    public String getUrl() {
        return this.url;
    }

    public void setBuyDrugsQr(String buyDrugsQr) {
        this.buyDrugsQr = buyDrugsQr;
    }

    public void setPosterQr(String posterQr) {
        this.posterQr = posterQr;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
