/*
 * Drives the quick-consult flow through SpeedService and the list and chat screens, checking each
 * step on the server's speedChats record. That record must reach status 2 after accepting and 3
 * after ending, and its log must hold the sent reply. The second test makes the certification call
 * fail and checks that the chat's progress dialog closes. Once the record is marked ended, the
 * diagnose bar must hide.
 */
package com.quavalix.anxindoctor.consult;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.EditText;
import com.google.gson.JsonElement;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.speed.ChatSpeedListActivity;
import com.quavalix.anxindoctor.biz.speed.SpeedChatActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.dialog.GlobalDialog;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.router.module.speed.SpeedService;
import com.quavalix.anxindoctor.stubserver.StubServer;
import com.quavalix.anxindoctor.vo.AccountConfig;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The quick-consult list shows the waiting and ongoing consults; the doctor opens the waiting one, accepts it, replies and
 * ends it from the ＋ panel (on a small screen, where the bars shown after 接诊 must not be taken for a keyboard). */
public class SpeedChatTest extends ConsultTestBase {
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void acceptsAndReplies() throws Exception {
        login();
        RouterManager.getInstance().getService(SpeedService.class).startMain(new Bundle());
        ChatSpeedListActivity list = next(ChatSpeedListActivity.class);
        see(list, "陈小红  待接诊", "刘大伟  进行中", "痰是什么颜色？有没有发热？");
        tap(list, "陈小红");

        SpeedChatActivity chat = next(SpeedChatActivity.class);
        see(chat, "医生，我头痛三天了，晚上更厉害。", "接诊");
        tap(chat, "接诊");
        waitFor("accepted", () -> server.find("speedChats", "speedChatId", "s001").get("status").getAsInt() == 2);
        // The message input is waited for because it is only checked after the consult is
        // accepted.
        waitFor("input shown", () -> chat.findViewById(R.id.msg_et).isShown());
        ((EditText) chat.findViewById(R.id.msg_et)).setText("头痛时有没有恶心、呕吐？");
        chat.findViewById(R.id.send_btn).performClick();
        // Polls the newest log entry until its content equals the sent reply.
        waitFor("sent", () -> last().get("content").getAsString().equals("头痛时有没有恶心、呕吐？"));
        // The reply must be logged as coming from the doctor.
        assertEquals("doc", last().get("from").getAsString());
        see(chat, "头痛时有没有恶心、呕吐？");
        // The ＋ button opens the panel that holds the end-consult item.
        chat.findViewById(R.id.iv_plus_other).performClick();
        see(chat, "结束问诊");
        tap(chat, "结束问诊");
        ((GlobalDialog) ShadowDialog.getLatestDialog()).getBtn_right().performClick(); // 确认
        waitFor("ended", () -> server.find("speedChats", "speedChatId", "s001").get("status").getAsInt() == 3);
    }

    @Test
    public void closesTheProgressWhenTheCertificationCheckFails() throws Exception {
        login();
        // Saves an account config with morePracticeStatus 1 before the chat opens; the test relies
        // on this to send the prescribe tap through the certification call.
        RouterManager.getInstance().getService(MeService.class).saveAccountConfig(new com.google.gson.Gson().fromJson("{\"morePracticeStatus\":1}", AccountConfig.class));
        // Every request to this path now fails with code 1001.
        server.route("/api/esign/getCertState", r -> { throw new StubServer.Fail(1001, "认证服务繁忙"); });
        RouterManager.getInstance().getService(SpeedService.class).startMain(new Bundle());
        ChatSpeedListActivity list = next(ChatSpeedListActivity.class);
        see(list, "刘大伟  进行中");
        tap(list, "刘大伟");
        SpeedChatActivity chat = next(SpeedChatActivity.class);
        see(chat, "痰是什么颜色？有没有发热？");
        chat.findViewById(R.id.tv_btn_recipe).performClick();
        // The latest dialog is expected to be the progress dialog opened by the prescribe tap.
        waitFor("progress closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        server.find("speedChats", "speedChatId", "s002").addProperty("status", 3); // ended: the chat stops polling
        waitFor("polling stopped", () -> !chat.findViewById(R.id.ll_diagnose).isShown());
    }

    /**
     * Returns the newest entry of s001's log; an empty log would give index -1 and make get fail.
     */
    static com.google.gson.JsonObject last() {
        com.google.gson.JsonArray log = server.find("speedChats", "speedChatId", "s001").getAsJsonArray("log");
        JsonElement e = log.get(log.size() - 1);
        return e.getAsJsonObject();
    }
}
