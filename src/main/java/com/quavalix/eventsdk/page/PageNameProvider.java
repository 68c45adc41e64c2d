/*
 * A contract through which a page supplies its own name for event tracking.
 */
package com.quavalix.eventsdk.page;

/**
 * 页面自己提供埋点用的页面名
 */
public interface PageNameProvider {
    String getPageName();
}
