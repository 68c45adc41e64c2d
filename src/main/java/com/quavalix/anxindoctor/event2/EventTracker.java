/*
 * Builds analytics events and hands them to the event SDK singleton. Each public method creates an
 * EventModel with a fixed event name, fills its custom-content map first with the shared doctor
 * fields from addCommonParams and then with event-specific fields, and passes the model to
 * EventManager.track. Chat and SpeedChat variants share event names; the SpeedChat ones put the
 * speed chat id under "chatId" and, except trackSpeedChatHandle, a fixed chatType of 3. Page-view
 * events read PageTracker.previousPageName as the source page, so their "f" value depends on
 * PageTracker having recorded a paused activity earlier. Only trackPageJump filters, sending just
 * the from/to pairs the SDK has a mapping for.
 */
package com.quavalix.anxindoctor.event2;

import android.content.Context;

import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.biz.speed.SpeedChatActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.vo.SpeedChat;
import com.quavalix.eventsdk.EventManager;
import com.quavalix.eventsdk.model.EventModel;

import java.util.Map;

/**
 * @函数说明: 计数事件辅助工具
 */
public class EventTracker {
    private static final String TAG = "CountEventHelper";


    /**
     * 闪聊列表页面 view_speed_chat_list_page
     *
     * @param listType 列表类型
     */
    public static void trackSpeedChatListPage(int listType, String from, BaseActivity baseActivity) {
        EventModel eventModel = new EventModel("view_speed_chat_list_page");
        Map<String, Object> custom = eventModel.getCustomContent();
        // Common doctor fields go in before the event fields; none of their keys ("title", "dept",
        // "docId") collide with the keys put afterwards.
        addCommonParams(custom);
        custom.put("listType", listType);
        custom.put("f", from);
        custom.put("t", baseActivity.TAG);
        EventManager.getInstance().track(eventModel);
    }

    /**
     * 点击会话列表中接诊弹窗上的按钮
     *
     * @param chat        会话
     * @param callType    接诊类型
     * @param handleChat  true 上报 1，否则 2
     */
    public static void trackChatCallDialogClick(Chat chat, int callType, boolean handleChat) {
        // A null chat sends nothing, so callers may pass a chat that has not loaded yet.
        if (null == chat) {
            return;
        }
        EventModel eventModel = new EventModel("click_chat_call_dialog");
        Map<String, Object> custom = eventModel.getCustomContent();
        addCommonParams(custom);
        custom.put("chatId", chat.getChatId());
        custom.put("pid", chat.getPid());
        custom.put("callType", callType);
        // Encodes the button as 1 when handleChat is true and 2 otherwise, e.g. accepting reports
        // 1.
        custom.put("handleType", handleChat ? 1 : 2);
        EventManager.getInstance().track(eventModel);
    }

    /**
     * 点击 闪聊 列表中接诊弹窗上的按钮
     *
     * @param chat        会话
     * @param callType    接诊类型
     * @param handleChat  true 上报 1，否则 2
     */
    public static void trackSpeedChatCallDialogClick(SpeedChat chat, int callType, boolean handleChat) {
        if (null == chat) {
            return;
        }
        EventModel eventModel = new EventModel("click_chat_call_dialog");
        Map<String, Object> custom = eventModel.getCustomContent();
        addCommonParams(custom);
        // A SpeedChat has its own id getter, but the value still goes under "chatId" so both chat
        // kinds report into the same field.
        custom.put("chatId", chat.getSpeedChatId());
        custom.put("pid", chat.getPid());
        custom.put("callType", callType);
        custom.put("chatType", 3);
        custom.put("handleType", handleChat ? 1 : 2);
        EventManager.getInstance().track(eventModel);
    }

    /**
     * 会话详情消息列表点击电话
     */
    public static void trackChatMessageCall(Chat chat) {
        if (null == chat) {
            return;
        }
        EventModel eventModel = new EventModel("click_chat_message_call");
        Map<String, Object> custom = eventModel.getCustomContent();
        addCommonParams(custom);
        custom.put("chatId", chat.getChatId());
        custom.put("pid", chat.getPid());
        custom.put("chatType", chat.getType());
        EventManager.getInstance().track(eventModel);
    }

    /**
     * 闪聊详情消息列表点击电话
     */
    public static void trackSpeedChatMessageCall(SpeedChat chat) {
        if (null == chat) {
            return;
        }
        EventModel eventModel = new EventModel("click_chat_message_call");
        Map<String, Object> custom = eventModel.getCustomContent();
        addCommonParams(custom);
        custom.put("chatId", chat.getSpeedChatId());
        custom.put("pid", chat.getPid());
        custom.put("chatType", 3);
        EventManager.getInstance().track(eventModel);
    }

    /**
     * 打开会话底部Bar时的事件
     */
    public static void trackChatOpenMoreBiz(Chat chat, String bizType) {
        if (null == chat) {
            return;
        }
        EventModel eventModel = new EventModel("click_chat_open_more_biz");
        Map<String, Object> custom = eventModel.getCustomContent();
        addCommonParams(custom);
        custom.put("chatId", chat.getChatId());
        custom.put("pid", chat.getPid());
        custom.put("chatType", chat.getType());
        custom.put("bizType", bizType);
        EventManager.getInstance().track(eventModel);
    }

    /**
     * 打开 闪聊 底部Bar时的事件
     */
    public static void trackSpeedChatOpenMoreBiz(SpeedChat chat, String bizType) {
        if (null == chat) {
            return;
        }
        EventModel eventModel = new EventModel("click_chat_open_more_biz");
        Map<String, Object> custom = eventModel.getCustomContent();
        addCommonParams(custom);
        custom.put("chatId", chat.getSpeedChatId());
        custom.put("pid", chat.getPid());
        custom.put("chatType", 3);
        custom.put("bizType", bizType);
        EventManager.getInstance().track(eventModel);
    }

    /**
     * 打开会话底部Bar时的事件
     *
     * @param chat       会话
     * @param handleChat true 上报 1，否则 2
     */
    public static void trackChatOpenMore(Chat chat, boolean handleChat) {
        if (null == chat) {
            return;
        }
        EventModel eventModel = new EventModel("click_chat_open_more");
        Map<String, Object> custom = eventModel.getCustomContent();
        addCommonParams(custom);
        custom.put("chatId", chat.getChatId());
        custom.put("pid", chat.getPid());
        custom.put("chatType", chat.getType());
        custom.put("handleType", handleChat ? 1 : 2);
        EventManager.getInstance().track(eventModel);
    }

    /**
     * 打开 闪聊 底部Bar时的事件
     *
     * @param chat       会话
     * @param handleChat true 上报 1，否则 2
     */
    public static void trackSpeedChatOpenMore(SpeedChat chat, boolean handleChat) {
        if (null == chat) {
            return;
        }
        EventModel eventModel = new EventModel("click_chat_open_more");
        Map<String, Object> custom = eventModel.getCustomContent();
        addCommonParams(custom);
        custom.put("chatId", chat.getSpeedChatId());
        custom.put("pid", chat.getPid());
        custom.put("chatType", 3);
        custom.put("handleType", handleChat ? 1 : 2);
        EventManager.getInstance().track(eventModel);
    }

    /**
     * 进入会话页面时的埋点事件
     *
     * @param chat 会话
     */
    public static void trackChatPageView(Chat chat, BaseActivity baseActivity) {
        EventModel eventModel = new EventModel("view_chat_page");
        Map<String, Object> custom = eventModel.getCustomContent();
        addCommonParams(custom);
        custom.put("chatId", chat.getChatId());
        custom.put("pid", chat.getPid());
        custom.put("chatType", chat.getType());
        custom.put("chatStatus", chat.getStatus());
        // Source page is whatever PageTracker stored on the last activity pause, or null if no
        // activity has paused yet.
        custom.put("f", PageTracker.previousPageName);
        custom.put("t", baseActivity.TAG);
        EventManager.getInstance().track(eventModel);
    }

    /**
     * 进入 闪聊 会话页面时的埋点事件
     *
     * @param chat 闪聊的会话
     */
    public static void trackSpeedChatPageView(SpeedChat chat) {
        EventModel eventModel = new EventModel("view_chat_page");
        Map<String, Object> custom = eventModel.getCustomContent();
        addCommonParams(custom);
        custom.put("chatId", chat.getSpeedChatId());
        custom.put("pid", chat.getPid());
        custom.put("chatType", 3);
        custom.put("chatStatus", chat.getStatus());
        custom.put("f", PageTracker.previousPageName);
        custom.put("t", SpeedChatActivity.class.getSimpleName());
        EventManager.getInstance().track(eventModel);
    }

    /**
     * 会话页面：点击处方浮标 click_chat_float_prescription_btn
     */
    public static void trackChatFloatPrescriptionClick(String chatId, String patientId) {
        EventModel eventModel = new EventModel("click_chat_float_prescription_btn");
        Map<String, Object> custom = eventModel.getCustomContent();
        addCommonParams(custom);
        custom.put("chatId", chatId);
        custom.put("pid", patientId);
        EventManager.getInstance().track(eventModel);
    }

    /**
     * 点击处方菜单 click_chat_float_prescription_menu
     */
    public static void trackChatFloatPrescriptionMenu(Chat chat, int menuType) {
        EventModel eventModel = new EventModel("click_chat_float_prescription_menu");
        Map<String, Object> custom = eventModel.getCustomContent();
        addCommonParams(custom);
        custom.put("chatId", chat.getChatId());
        custom.put("pid", chat.getPid());
        custom.put("chatType", chat.getType());
        custom.put("menuType", menuType);
        EventManager.getInstance().track(eventModel);
    }

    /**
     * 点击 闪聊 处方菜单 click_chat_float_prescription_menu
     */
    public static void trackSpeedChatFloatPrescriptionMenu(SpeedChat chat, int menuType) {
        EventModel eventModel = new EventModel("click_chat_float_prescription_menu");
        Map<String, Object> custom = eventModel.getCustomContent();
        addCommonParams(custom);
        custom.put("chatId", chat.getSpeedChatId());
        custom.put("pid", chat.getPid());
        custom.put("chatType", 3);
        custom.put("menuType", menuType);
        EventManager.getInstance().track(eventModel);
    }

    /**
     * 会话页面点击提示语
     */
    public static void trackChatWindowTipsClick(Chat chat, String promtUrl) {
        EventModel eventModel = new EventModel("chat_window_tips_click");
        Map<String, Object> custom = eventModel.getCustomContent();
        addCommonParams(custom);
        custom.put("chatId", chat.getChatId());
        custom.put("pid", chat.getPid());
        custom.put("chatType", chat.getType());
        custom.put("tipsUrl", promtUrl);
        EventManager.getInstance().track(eventModel);
    }

    /**
     * 闪聊会话页面点击提示语
     */
    public static void trackSpeedChatWindowTipsClick(SpeedChat chat, String promtUrl) {
        EventModel eventModel = new EventModel("chat_window_tips_click");
        Map<String, Object> custom = eventModel.getCustomContent();
        addCommonParams(custom);
        custom.put("chatId", chat.getSpeedChatId());
        custom.put("pid", chat.getPid());
        custom.put("chatType", 3);
        custom.put("tipsUrl", promtUrl);
        EventManager.getInstance().track(eventModel);
    }

    /**
     * 分享 doctor_qrcode_share
     */
    public static void trackDoctorQrcodeShare(String shareChannel) {
        EventModel eventModel = new EventModel("doctor_qrcode_share");
        Map<String, Object> custom = eventModel.getCustomContent();
        addCommonParams(custom);
        custom.put("share_channel", shareChannel);
        EventManager.getInstance().track(eventModel);
    }


    /**
     * 点击闪聊处理按钮时触发 click_speed_chat_handle
     */
    public static void trackSpeedChatHandle(SpeedChat speedChat, int handleType) {
        EventModel eventModel = new EventModel("click_speed_chat_handle");
        Map<String, Object> custom = eventModel.getCustomContent();
        addCommonParams(custom);
        custom.put("chatId", speedChat.getSpeedChatId());
        custom.put("pid", speedChat.getPid());
        custom.put("handlerType", handleType);
        EventManager.getInstance().track(eventModel);
    }

    /**
     * 触发点击会话结束按钮 click_end_chat
     */
    public static void trackChatEndClick(Chat chat) {
        if (null == chat) {
            return;
        }
        EventModel eventModel = new EventModel("click_end_chat");
        Map<String, Object> custom = eventModel.getCustomContent();
        addCommonParams(custom);
        custom.put("chatId", chat.getChatId());
        custom.put("pid", chat.getPid());
        custom.put("chatType", chat.getType());
        EventManager.getInstance().track(eventModel);
    }


    /**
     * 触发点击 闪聊 会话结束按钮 click_end_chat
     */
    public static void trackSpeedChatEndClick(SpeedChat chat) {
        if (null == chat) {
            return;
        }
        EventModel eventModel = new EventModel("click_end_chat");
        Map<String, Object> custom = eventModel.getCustomContent();
        addCommonParams(custom);
        custom.put("chatId", chat.getSpeedChatId());
        custom.put("pid", chat.getPid());
        custom.put("chatType", 3);
        EventManager.getInstance().track(eventModel);
    }

    /**
     * 跳转页面 page_jump
     */
    public static void trackPageJumpFrom(Context context, Class<?> pageJumpTo) {
        String pageJumpFrom = context.getClass().getSimpleName();
        trackPageJump(pageJumpFrom, pageJumpTo.getSimpleName());
    }

    /**
     * 页面跳转，仅上报 EventManager 中有映射的跳转
     */
    public static void trackPageJump(String pageJumpFrom, String pageJumpTo) {
        EventModel eventModel = new EventModel("page_jump");
        Map<String, Object> custom = eventModel.getCustomContent();
        addCommonParams(custom);
        // Only from/to pairs the SDK has mapped are sent; when called from PageTracker before any
        // pause the source is null and the outcome rests on hasMappedKey.
        if (EventManager.getInstance().hasMappedKey(pageJumpFrom, pageJumpTo)) {
            custom.put("f", pageJumpFrom);
            custom.put("t", pageJumpTo);
            EventManager.getInstance().track(eventModel);
        }
    }

    /**
     * Adds doctor title, department and id only while logged in; logged-out events carry none of
     * these keys. When logged in, the doctor and its title and department must be present or a
     * NullPointerException is thrown.
     */
    private static void addCommonParams(Map<String, Object> custom) {
        if (RouterManager.getInstance().getService(LoginService.class).isLogin()) {
            // The module is looked up by its route path and cast, so that path must resolve to a
            // MeModule.
            MeModule meModule = (MeModule) RouterManager.getInstance().getByPath("/me/module");
            Doctor doctor = meModule.getMeDaoService().findDoctor();
            String title = doctor.getTitle().getName();
            String dept = doctor.getDept().getName();
            custom.put("title", title);
            custom.put("dept", dept);
            // docId comes from ConfigDao, not from the Doctor record read above.
            String docId = ConfigDao.getDoctorId();
            custom.put("docId", docId);
        }
    }

    /**
     * 点击发送消息按钮 click_send_msg
     */
    public static void trackSendMsg(Chat chat, int sendType) {
        EventModel eventModel = new EventModel("click_send_msg");
        addCommonParams(eventModel.getCustomContent());
        eventModel.putCustomData("chatId", chat.getChatId());
        eventModel.putCustomData("pid", chat.getPid());
        eventModel.putCustomData("chatType", chat.getType());
        eventModel.putCustomData("sendType", sendType);
        EventManager.getInstance().track(eventModel);
    }

    /**
     * 点击 闪聊 发送消息按钮 click_send_msg
     */
    public static void trackSpeedChatSendMsg(SpeedChat chat, int sendType) {
        EventModel eventModel = new EventModel("click_send_msg");
        addCommonParams(eventModel.getCustomContent());
        eventModel.putCustomData("chatId", chat.getSpeedChatId());
        eventModel.putCustomData("pid", chat.getPid());
        eventModel.putCustomData("chatType", 3);
        eventModel.putCustomData("sendType", sendType);
        EventManager.getInstance().track(eventModel);
    }

    /**
     * 上报医生id
     */
    public static void reportDoctorId(String docId) {
        EventManager.getInstance().setDistinctId(docId, "docid");
    }

    /**
     * Variant that uses PageTracker's last paused page as the source page.
     */
    public static void trackSpeedChatListPageDefault(int listType, BaseActivity baseActivity) {
        trackSpeedChatListPage(listType, PageTracker.previousPageName, baseActivity);
    }
}
