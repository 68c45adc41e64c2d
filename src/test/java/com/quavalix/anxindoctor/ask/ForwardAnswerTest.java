/*
 * Opens an answered question's detail by route and forwards it through a picker answered with a
 * faked result, then checks the forward record list and the stored relay title. The picker is
 * started for a result with request code 90. If the relay button does not start it directly, a
 * confirm dialog is clicked first and the search is repeated.
 */
package com.quavalix.anxindoctor.ask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.ask.AnsweredDetailActivity;
import com.quavalix.anxindoctor.biz.ask.ForwardRecordActivity;
import com.quavalix.anxindoctor.call.CallTestBase;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.ask.service.AskService;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Forward an answered question to a patient group, then see the forward record. */
public class ForwardAnswerTest extends CallTestBase {
    @Test
    public void forwardToGroup() throws Exception {
        login();
        AskService ask = RouterManager.getInstance().getService(AskService.class);
        ask.startDetail("qa003");
        AnsweredDetailActivity detail = next(AnsweredDetailActivity.class);
        waitFor("answer shown", () -> text(detail, R.id.answer_content_tv).startsWith("建议先调整生活方式"));
        waitFor("转发 offered", () -> detail.findViewById(R.id.btn_ll).getVisibility() == android.view.View.VISIBLE);
        detail.findViewById(R.id.relay_btn).performClick();
        // picker drains the started-for-result intents until one has code 90, so null means none
        // with that code was started.
        ShadowActivity.IntentForResult pick = picker(detail, 90);
        if (pick == null) {
            dialogWith(R.id.btn_right).findViewById(R.id.btn_right).performClick();
            pick = picker(detail, 90);
        }
        // The intent's text serves as the failure message when the request code differs.
        assertEquals(pick.intent.toString(), 90, pick.requestCode);
        // RESULT_OK with type 2 and checkIds g001 is what the detail screen receives as the
        // picker's choice.
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("type", 2).putExtra("checkIds", "g001"));
        waitToast("转发成功");

        detail.findViewById(R.id.rightBt).performClick();
        ForwardRecordActivity records = next(ForwardRecordActivity.class);
        ListView lv = records.findViewById(R.id.forward_lv);
        waitFor("1 record", () -> AskAnswerTest.rows(lv) == 1);
        // The title is read from the first stored relay, so this checks what the server kept, not
        // what the list shows.
        assertEquals("转发给2位患者", server.list("questionRelays").get(0).getAsJsonObject().get("title").getAsString());
    }
}
