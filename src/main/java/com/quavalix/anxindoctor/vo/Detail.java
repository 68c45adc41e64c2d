/*
 * Simple text content with an optional top image URL. Constructors accept the content alone or
 * both values.
 */
package com.quavalix.anxindoctor.vo;

public class Detail {
    private String content;
    private String topImageUrl;  //取消订单时用于顶部图片

    public Detail() {
    }

    public String getContent() {
        return content;
    }

    public String getTopImageUrl() {
        return topImageUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTopImageUrl(String topImageUrl) {
        this.topImageUrl = topImageUrl;
    }

    /**
     * Wraps both values in single quotes. Null fields print as null.
     */
    @Override
    public String toString() {
        return "Detail{" +
                "content='" + content + '\'' +
                ", topImageUrl='" + topImageUrl + '\'' +
                '}';
    }

    public Detail(String content) {
        this.content = content;
    }

    public Detail(String content, String topImageUrl) {
        this.content = content;
        this.topImageUrl = topImageUrl;
    }
}
