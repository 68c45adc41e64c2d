package com.quavalix.eventsdk.model;

import java.util.HashMap;

/**
 * 公共属性：每条事件上报时都带上的键值
 */
public class EventContent extends HashMap<String, Object> {
}
