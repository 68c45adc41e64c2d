/*
 * Implements the consult module's service, reachable at the "/consult/service" route. It opens
 * chat, illness-case, suggestion and main pages by packing arguments into a Bundle and handing a
 * route path to toPageByPath, which delegates to RouterManager. The chat DAO is injected in the
 * constructor and read by startLastChat, which falls back to fetching chats with MoreChatCmd when
 * no local chat exists for the patient. The startFollow variants show the activity's progress bar,
 * run StartFollowCmd and close the bar on completion, then either open the new chat or pass the
 * result to a callback.
 */
package com.quavalix.anxindoctor.biz.consult.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.consult.ChatActivity;
import com.quavalix.anxindoctor.biz.consult.cmd.MoreChatCmd;
import com.quavalix.anxindoctor.biz.consult.cmd.StartFollowCmd;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.BroadcastActions;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.event2.EventTracker;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultDaoService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultService;
import com.quavalix.anxindoctor.util.ToastUtils;

import java.util.List;

@Route(path = "/consult/service")
public class ConsultServiceImpl implements ConsultService {
    @Autowired(name = "/consult/dao/chat")
    ConsultDaoService consultDaoService;

    /**
     * Injection runs in the constructor, so consultDaoService is set before any method such as
     * startLastChat reads it.
     */
    public ConsultServiceImpl() {
        RouterManager.getInstance().inject(this);
    }

    /**
     * Compares simple class names, so the follow-started broadcast goes out only when the caller's
     * class is not named ChatActivity; the broadcast stays inside the app process.
     */
    private void sendBroadcast(BaseActivity activity) {
        if (!activity.getClass().getSimpleName().equals(ChatActivity.class.getSimpleName())) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(BroadcastActions.ACTION_FOLLOW_STARTED));
        }
    }

    @Override
    public void init(Context context) {

    }

    /**
     * The "chatId" and "chat" keys are what the "/consult/view/chat" page receives; the page view
     * is tracked after navigation is requested.
     */
    @Override
    public void startChat(final String chatId, final Chat chat, final BaseActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("chatId", chatId);
        bundle.putParcelable("chat",chat);
        toPageByPath("/consult/view/chat", bundle);
        EventTracker.trackChatPageView(chat, activity);
    }

    @Override
    public void startFollow(final String patientId, final BaseActivity activity, int chatType, String phone) {
        startFollow(patientId, activity, chatType, phone, false);
    }

    @Override
    public void startIllnessCase(String bizId, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("bizId", bizId);
        bundle.putString("id", id);
        toPageByPath("/consult/view/addIllnessCase", bundle);
    }

    @Override
    public void startIllnessCase(String bizId) {
        startIllnessCase(bizId, "");
    }

    @Override
    public void startIllnessDetail(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        toPageByPath("/consult/view/illnessCaseDetail", bundle);
    }

    /**
     * Uses the locally stored chat when one exists. Otherwise it shows progress and fetches chats
     * with MoreChatCmd; on success with a non-empty list it looks the patient up in the DAO again
     * instead of using the returned list. An empty list shows a toast, and an error only closes
     * the progress bar.
     */
    @Override
    public void startLastChat(final String patientId, final BaseActivity activity) {
        Chat chat = consultDaoService.findByPatientId(patientId);
        if (chat != null) {
            startChat(chat.getChatId(), chat, activity);
        } else {
            activity.startProgressBar();
            MoreChatCmd cmd = new MoreChatCmd(activity, 1577808000L, patientId);
            cmd.exe(new Request2.ResultHandler<List<Chat>>() {
                @Override
                public void onComplete(Throwable e, List<Chat> chats) {
                    activity.closeProgressBar();
                    if (e == null) {
                        if (chats != null && chats.size() > 0) {
                            Chat chat = consultDaoService.findByPatientId(patientId);
                            startChat(chat.getChatId(), chat, activity);
                        } else {
                            ToastUtils.showResourceToast(R.string.paint_chat_empty);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void startMain() {
        toPageByPath("/consult/view/main", null);
    }

    @Override
    public void startSuggestDetail(String chatId, String sendId) {
        // If either id is null or empty, nothing is opened and no feedback is shown.
        if (TextUtils.isEmpty(chatId) || TextUtils.isEmpty(sendId)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("chatId", chatId);
        bundle.putString("bizId", sendId);
        toPageByPath("/consult/dao/suggestDetail", bundle);
    }

    /**
     * Every page opened by this class goes through here; startMain passes a null bundle.
     */
    @Override
    public void toPageByPath(String path, Bundle bundle) {
        RouterManager.getInstance().navigate(path, bundle);
    }

    /**
     * On success it broadcasts the follow start and opens the chat. When second is true, it then
     * finishes the calling activity. On error only the progress bar is closed. The four-argument
     * overload calls this with second set to false.
     */
    @Override
    public void startFollow(String patientId, BaseActivity activity, int chatType, String phone, boolean second) {
        activity.startProgressBar();
        StartFollowCmd followCmd = new StartFollowCmd(activity, patientId, chatType, phone);
        followCmd.exe(new Request2.ResultHandler<Chat>() {
            @Override
            public void onComplete(Throwable e, final Chat chat) {
                activity.closeProgressBar();
                if (e == null) {
                    sendBroadcast(activity);
                    startChat(chat.getChatId(), chat, activity);
                    if (second) {
                        activity.finish();
                    }
                }
            }
        });
    }

    /**
     * Unlike the other overloads, success does not open a chat: the error and the chat both go to
     * cb.onError. The command is built with the constant 1 and no phone argument.
     */
    @Override
    public void startFollow(String patientId, BaseActivity activity, ErrorCallback<Chat> cb) {
        activity.startProgressBar();
        StartFollowCmd followCmd = new StartFollowCmd(activity, patientId, 1);
        followCmd.exe(new Request2.ResultHandler<Chat>() {
            @Override
            public void onComplete(Throwable e, Chat chat) {
                activity.closeProgressBar();
                cb.onError(e, chat);
            }
        });
    }


}
