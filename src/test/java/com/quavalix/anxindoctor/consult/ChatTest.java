package com.quavalix.anxindoctor.consult;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.consult.ChatActivity;
import com.quavalix.anxindoctor.biz.consult.InquiryRecordActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;
import org.junit.Test;

/** Job 25: from the inbox the doctor opens 陈小红's consult, sees its messages and replies; the reply is kept and comes back in the next inbox list. */
public class ChatTest extends ConsultTestBase {
    static final String REPLY = "请每天早晚各测一次血压";

    @Test
    public void repliesToAPatient() throws Exception {
        login();
        RouterManager.getInstance().getService(ConsultModule.class).getConsultService().startMain();
        InquiryRecordActivity inbox = next(InquiryRecordActivity.class);
        see(inbox, "陈小红");
        settle(1000);
        ListView list = inbox.findViewById(R.id.inquiry_record_lv);
        list.getOnItemClickListener().onItemClick(list, null, InquiryRecordTest.position(list, "陈小红"), 0);

        ChatActivity chat = next(ChatActivity.class);
        see(chat, "医生您好，我最近血压有点高。");
        ((EditText) chat.findViewById(R.id.msg_et)).setText(REPLY);
        chat.findViewById(R.id.send_btn).performClick();
        waitFor("sent", () -> sent(REPLY) != null);
        assertEquals("doc", sent(REPLY).get("from").getAsString());
        see(chat, REPLY);

        RouterManager.getInstance().getService(ConsultModule.class).getConsultService().startMain();
        InquiryRecordActivity again = next(InquiryRecordActivity.class);
        waitFor("reply in the list", () -> shows(again, REPLY));
    }

    static JsonObject sent(String body) {
        for (JsonElement e : server.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("body") && body.equals(m.get("body").getAsString())) return m;
        }
        return null;
    }
}
