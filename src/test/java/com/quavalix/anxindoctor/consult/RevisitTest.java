package com.quavalix.anxindoctor.consult;

import static org.robolectric.Shadows.shadowOf;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.recipe.PrescribeAddDiagnosisActivity;
import com.quavalix.anxindoctor.biz.revisit.RevisitChatActivity;
import com.quavalix.anxindoctor.biz.revisit.RevisitListActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.revisit.RevisitService;
import org.junit.Test;

/** The revisit list shows 陈小红's request; the doctor opens it and accepts it, and the open chat shows it accepted; a prescription made from it shows there. */
public class RevisitTest extends ConsultTestBase {
    @Test
    public void acceptsARevisit() throws Exception {
        login();
        RouterManager.getInstance().getService(RevisitService.class).startMain();
        RevisitListActivity list = next(RevisitListActivity.class);
        see(list, "陈小红  待处理", "申请复诊");
        tap(list, "陈小红");

        RevisitChatActivity chat = next(RevisitChatActivity.class);
        seeInList(chat, R.id.recycleView, "苯磺酸氨氯地平片快吃完了");
        see(chat, "接诊");
        tap(chat, "接诊");
        waitFor("accepted", () -> server.find("speedChats", "speedChatId", "v001").get("status").getAsInt() == 2);
        waitFor("buttons gone", () -> !shows(chat, "接诊")); // the open chat shows the new state

        // a prescription made from the revisit shows in its chat
        chat.findViewById(R.id.tv_btn_recipe).performClick();
        waitFor("editor", () -> shadowOf(app()).peekNextStartedActivity() != null);
        PrescribeAddDiagnosisActivity rx = next(PrescribeAddDiagnosisActivity.class);
        waitFor("patient", () -> rx.findViewById(R.id.ll_content).isShown());
        send(rx);
        seeInList(chat, R.id.recycleView, "处方笺");
    }
}
