/*
 * Opens an ended consult's chat and follows its add-record button into the medical-record form.
 * The test fills the text fields and checks that saving without a diagnosis is refused. It then
 * supplies a diagnosis by posting an event and saves, which opens the record's detail page. The
 * page content the WebView loaded is fetched and checked, then the record is sent and the stored
 * case's diagnosis id and sent flag are checked.
 */
package com.quavalix.anxindoctor.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.consult.AddIllnessCaseActivity;
import com.quavalix.anxindoctor.biz.consult.ChatActivity;
import com.quavalix.anxindoctor.biz.consult.IllnessDetailActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.Diagnosisillness;
import com.quavalix.anxindoctor.event.IllnessSelectedEvent;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** An ended consult asks for a medical record; write it (first without a diagnosis), save it, see its page, send it to the patient. */
public class MedicalRecordTest extends CallTestBase {
    @Test
    public void writeAndSend() throws Exception {
        login();
        boolean[] listed = {false};
        // The chat list is requested and awaited before the chat is opened.
        RouterManager.getInstance().getService(ConsultModule.class).getConsultCmdService().updateChatList((e, list) -> listed[0] = true); // the inbox's list
        waitFor("chats", () -> listed[0]);
        Bundle b = new Bundle();
        b.putString("chatId", "c002");
        RouterManager.getInstance().navigate("/consult/view/chat", b); // 刘大伟's ended consult asks for a record
        ChatActivity chat = next(ChatActivity.class);
        ArrayList<View> btn = new ArrayList<>();
        // The decor view is searched for the button by its text, and the list is cleared on each
        // poll so earlier matches do not pile up.
        waitFor("添加病历", () -> {
            btn.clear();
            chat.getWindow().getDecorView().findViewsWithText(btn, "添加病历", View.FIND_VIEWS_WITH_TEXT);
            return !btn.isEmpty() && btn.get(0).isShown();
        });
        btn.get(0).performClick();
        AddIllnessCaseActivity add = nextAfterAnswer(AddIllnessCaseActivity.class);
        waitText(add, R.id.tv_name, "刘大伟");
        set(add, R.id.et_chiefComplaint, "头晕一周");
        set(add, R.id.et_presentHistory, "晨起头晕，血压150/95");
        set(add, R.id.et_pastHistory, "无");
        set(add, R.id.et_assistantCheck, "心电图正常");
        set(add, R.id.et_docOpinions, "低盐饮食，规律服药");
        // No diagnosis has been chosen yet, so saving is refused with a toast.
        add.findViewById(R.id.tv_next).performClick();
        waitToast("请添加诊断");

        // The diagnosis is chosen by posting the event the form reacts to, rather than by opening
        // a picker.
        EventBus.getDefault().post(new IllnessSelectedEvent(new Diagnosisillness("I10", "原发性高血压", "I10.x00", 0)));
        add.findViewById(R.id.tv_next).performClick();
        waitToast("保存成功");
        // A successful save opens the record's detail screen.
        IllnessDetailActivity detail = next(IllnessDetailActivity.class);
        waitFor("send button", () -> shown(detail.findViewById(R.id.ll_bottom)));
        // the saved record's page, as the WebView loads it
        String page = new String(new URL(shadowOf((WebView) detail.findViewById(R.id.patient_webView)).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The page itself is the failure message, so a miss shows what was loaded.
        assertTrue(page, page.contains("头晕一周") && page.contains("晨起头晕，血压150/95") && page.contains("原发性高血压"));
        detail.findViewById(R.id.tv_next).performClick();
        waitToast("发送成功");
        JsonObject saved = null;
        // The stored case is found by its chief complaint, with cases lacking that field compared
        // as an empty string; if none matches, saved stays null.
        for (JsonElement e : server.list("illnessCases")) if ("头晕一周".equals(e.getAsJsonObject().has("chiefComplaint") ? e.getAsJsonObject().get("chiefComplaint").getAsString() : "")) saved = e.getAsJsonObject();
        assertEquals("I10", saved.get("illnessIds").getAsString());
        assertEquals(1, saved.get("isSend").getAsInt());
    }

    private static void set(android.app.Activity a, int id, String v) {
        ((EditText) a.findViewById(id)).setText(v);
    }
}
