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


    public String path = "";
    /**
     * The constructor always overwrites "" and -1, so a null path stays null.
     */
    public int chatType = -1;

    public SendImageEvent(String path, int chatType) {
        this.path = path;
        this.chatType = chatType;
    }
}
