/*
 * A page contract that adds a map of string parameters to the page name it inherits.
 */
package com.quavalix.eventsdk.page;

import java.util.Map;

/**
 * 页面名之外再提供页面参数
 */
public interface PageInfoProvider extends PageNameProvider {
    Map<String, String> getParameter();
}
