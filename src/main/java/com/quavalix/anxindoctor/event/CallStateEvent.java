/*
 * Carries a phone call's state and number. Both fields are private with no getters, so only
 * toString, which labels itself CallStateChangedEvent, exposes them.
 */
package com.quavalix.anxindoctor.event;

/**
 * 信息: 状态
 */
public class CallStateEvent {
    /**
     * 电话的状态
     */
    private int state;


    /**
     * 电话号码
     */
    private String number;

    public CallStateEvent() {

    }

    @Override
    public String toString() {
        return "CallStateChangedEvent{" +
                "state=" + state +
                ", number='" + number + '\'' +
                '}';
    }

    public CallStateEvent(int state, String number) {
        this.state = state;
        this.number = number;
    }
}
