package com.quavalix.anxindoctor.consult;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import com.google.gson.JsonArray;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.treat.TreatChatActivity;
import com.quavalix.anxindoctor.biz.treat.TreatListActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import org.junit.Test;

/** Job 28: the online-treat list shows 刘大伟's order; the doctor opens its chat and replies. */
public class TreatChatTest extends ConsultTestBase {
    @Test
    public void opensAnOrderAndReplies() throws Exception {
        login();
        RouterManager.getInstance().getService(TreatService.class).startTreatList();
        TreatListActivity list = next(TreatListActivity.class);
        see(list, "刘大伟", "饭后胃胀、反酸两周");
        tap(list, "刘大伟");

        TreatChatActivity chat = next(TreatChatActivity.class);
        seeInList(chat, R.id.recycleView, "医生您好，我饭后胃胀、反酸两周了。");
        // the illness card heading the chat: its fields filled (not "null"), the age in years from the seeded birth 1980-01-01
        seeInList(chat, R.id.recycleView, "过敏史: 无…");
        seeInList(chat, R.id.recycleView, "刘大伟 男 " + (System.currentTimeMillis() - 315532800000L) / (365L * 24 * 3600 * 1000) + "岁");
        ((EditText) chat.findViewById(R.id.msg_et)).setText("饭后有没有胸骨后烧灼感？");
        chat.findViewById(R.id.send_btn).performClick();
        JsonArray log = server.find("treats", "treatId", "t001").getAsJsonArray("log");
        waitFor("sent", () -> log.size() == 4);
        assertEquals("饭后有没有胸骨后烧灼感？", log.get(3).getAsJsonObject().get("content").getAsString());
        seeInList(chat, R.id.recycleView, "饭后有没有胸骨后烧灼感？");
    }
}
