/*
 * Gathers the SDK's shared constants: server addresses, JSON and payload keys, the event status
 * codes stored in the event table, event names and fixed app identifiers. The status codes are the
 * values EventDbDao writes to the status column and filters on when picking events to upload.
 * SERVER_URL is picked from the two addresses once, when this class is first initialized.
 */
package com.quavalix.eventsdk.g;

import com.quavalix.eventsdk.EventManager;

public class SdkConstants {
    // 测试环境
    public static String TEST_URL = "https://ubdtest.service.example/doc/analysis/android.htm";
    // 正式环境
    public static String RELEASE_URL = "https://ubd.service.example/doc/analysis/android.htm";

    /**
     * Key names for the identity fields; KEY_DEVICE_ID carries a leading underscore like KEY_NET.
     */
    public static final String KEY_DISTINCT_ID = "distinct_id";
    public static final String KEY_DISTINCT_TYPE = "distinct_type";
    public static final String KEY_DEVICE_ID = "_device_id";

    public static final String KEY_DOC_ID = "docId";
    public final static String KEY_TIME = "time";
    public final static String KEY_EVENT = "event";
    public final static String KEY_NET = "_net";
    public final static String KEY_DEVICE = "device";

    // 事件待上传
    public static final int STATUS_WAITING = 0x01;
    // 事件正在上传中
    public static final int STATUS_UPLOADING = 0x02;
    // 事件已经上传成功
    public static final int STATUS_UPLOADED = 0x03;
    // 事件上传失败
    public static final int STATUS_FAILED = 0x04;

    // json 时间 缩短 key
    public static final String SHORT_KEY_T = "t";
    // json distinctId 缩短 key
    public static final String SHORT_KEY_F = "f";

    public static final String KEY_EVENT_ID = "EVENT_ID";

    // 页面跳转
    public static final String EVENT_PAGE_JUMP = "page_jump";
    // 发送消息
    public static final String EVENT_CLICK_SEND_MSG = "click_send_msg";
    // 进入在线咨询页面
    public static final String EVENT_VIEW_CHAT_PAGE = "view_chat_page";
    // 分享二维码
    public static final String EVENT_DOCTOR_QRCODE_SHARE = "doctor_qrcode_share";
    // 点击输入结束出现抽屉的结束在线咨询
    public static final String EVENT_CLICK_END_CHAT = "click_end_chat";
    // 提交是否安装APP选项
    public static final String EVENT_COMMIT_APP_IS_INSTALL = "commit_app_is_install";
    // 处方按钮的下拉菜单  GroupId = 1 ==> 查看处方, GroupId = 2 ==> 开处方卡片内, GroupId = 3 ==> 开电子处方
    public static final String EVENT_CLICK_CHAT_FLOAT_PRESCRIPTION_MENU = "click_chat_float_prescription_menu";
    // 处方按钮正常点击 非下拉模式 照旧
    public static final String EVENT_CLICK_CHAT_FLOAT_PRESCRIPTION_BTN = "click_chat_float_prescription_btn";
    // 点击推送的窗口弹窗
    public static final String EVENT_CHAT_WINDOW_TIPS_CLICK = "chat_window_tips_click";
    // 发起通话-呼叫弹出框
    public static final String EVENT_CLICK_CHAT_CALL_DIALOG = "click_chat_call_dialog";

    // 发起通话-呼叫 - 通过消息列表咨询项
    public static final String EVENT_CLICK_CHAT_MESSAGE_CALL = "click_chat_message_call";

    // 发起通话-呼叫 - 聊天界面
    public static final String EVENT_CLICK_CHAT_OPEN_MORE = "click_chat_open_more";

    // 聊天界面-工作功能区域-呼叫
    public static final String EVENT_CLICK_CHAT_OPEN_MORE_BIZ = "click_chat_open_more_biz";
    // 进入患者转接页面
    public static final String EVENT_VIEW_SPEED_CHAT_LIST_PAGE = "view_speed_chat_list_page";
    // 点击转接页面的处理按钮
    public static final String EVENT_CLICK_SPEED_CHAT_HANDLE = "click_speed_chat_handle";

    public static final String SDK_VERSION = "1.0.1";

    public static final String APP_ID = "app_doctor";

    public static final String ACTION_TYPE = "doctor_action";

    /**
     * Evaluated once at class initialization, after TEST_URL and RELEASE_URL above are set;
     * changing EventManager.enabled or either address later leaves this value as it was unless it
     * is reassigned.
     */
    public static String SERVER_URL = EventManager.enabled ? TEST_URL : RELEASE_URL;

    /**
     * Lower-case spelling, distinct from KEY_DOC_ID ("docId"); map and JSON key lookups are
     * case-sensitive, so the two keys never match each other.
     */
    public static final String KEY_DOCID = "docid";
}
