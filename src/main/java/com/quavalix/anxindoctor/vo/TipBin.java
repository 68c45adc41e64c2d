/*
 * Holds four strings: a title and content, plus a goods title and a goods link.
 */
package com.quavalix.anxindoctor.vo;

public class TipBin {
    private String content;
    private String goodsLink;
    private String goodsTitle;
    private String title;

    public String getContent() {
        return this.content;
    }

    public String getGoodsLink() {
        return this.goodsLink;
    }

    public String getGoodsTitle() {
        return this.goodsTitle;
    }

    public String getTitle() {
        return this.title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGoodsLink(String goodsLink) {
        this.goodsLink = goodsLink;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
