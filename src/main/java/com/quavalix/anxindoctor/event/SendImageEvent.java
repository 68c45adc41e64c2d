package com.quavalix.anxindoctor.event;

/**
 * 发送更新首页回顾标题的事件
 */

public class SendImageEvent {

    /**
     * 就诊
     */
    public static final int TYPE_ONE = 1;
    /**
     * 随访
     */
    public static final int TYPE_TWO = 2;


    public String label = "";
    /**
     * The constructor always overwrites "" and -1, so a null label stays null.
     */
    public int priority = -1;

    public SendImageEvent(String label, int priority) {
        this.label = label;
        this.priority = priority;
    }
}
