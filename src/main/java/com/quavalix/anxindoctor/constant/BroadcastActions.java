package com.quavalix.anxindoctor.constant;

/** Local broadcast actions, and the words highlighted in the call-guide text. */
public class BroadcastActions {
    public static final String ACTION_FOLLOW_STARTED = "com.quavalix.anxindoctor.FOLLOW_STARTED";
    public static final String MEDICAL_RECORD_UPDATE = "com.quavalix.anxindoctor.MEDICAL_RECORD_UPDATE";
    public static final String illnessCaseUpdated = BusConfig.ILLNESS_UPDATE;
    public static final String CALL_KEYWORD = "电话";
    public static final String LINK_TAG = "电话";
}
