/*
 * Carries one resource url, public and also reachable through getUrl and setUrl. The no-arg
 * constructor leaves it null.
 */
package com.quavalix.anxindoctor.event;

public class FinishRouteEvent {

    /**
     * 资源地址
     */
    public String url;

    public FinishRouteEvent() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public FinishRouteEvent(String url) {
        this.url = url;
    }
}
