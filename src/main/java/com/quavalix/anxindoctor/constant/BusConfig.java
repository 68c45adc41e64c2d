package com.quavalix.anxindoctor.constant;

public class BusConfig {
    public static final String ILLNESS_UPDATE = "com.quavalix.anxindoctor.ILLNESS_UPDATE";
    public static final String CHAT_FINISH = "com.quavalix.anxindoctor.CHAT_FINISH";
}
