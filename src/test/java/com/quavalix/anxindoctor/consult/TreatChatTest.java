package com.quavalix.anxindoctor.consult;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import com.google.gson.JsonArray;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.recipe.MyPrescribeDetailActivity;
import com.quavalix.anxindoctor.biz.treat.TreatChatActivity;
import com.quavalix.anxindoctor.biz.treat.TreatListActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The online-treat list shows 刘大伟's order; the doctor opens its chat, replies, writes a prescription and opens its card, gives a follow-up coupon and ends the treat. */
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

        // a prescription made from the treat shows in its chat, and then the treat can be ended
        send(openPrescription(chat));
        seeInList(chat, R.id.recycleView, "电子处方");
        waitFor("card sent", () -> log.size() == 5 && log.get(4).getAsJsonObject().get("type").getAsInt() == 5);
        // its card (handing the treat's id) opens 处方详情 with the prescription's picture
        tap(chat, "电子处方");
        waitFor("detail", () -> shadowOf(app()).peekNextStartedActivity() != null);
        MyPrescribeDetailActivity detail = next(MyPrescribeDetailActivity.class);
        waitFor("picture", () -> ((ImageView) detail.findViewById(R.id.iv_prescribe_detail)).getDrawable() != null);
        waitFor("诊断/建议 done", () -> !chat.findViewById(R.id.ll_diagnose).isShown());
        // the follow-up coupon card's 赠送 reaches the stand-in
        seeInList(chat, R.id.recycleView, "赠送半价复诊");
        ArrayList<View> found = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(found, "赠送", View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v.isShown() && v.getId() == R.id.tv_coupon_enter) v.performClick();
        waitFor("coupon given", () -> server.find("treats", "treatId", "t001").has("couponId"));
        chat.endInquiry();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        waitFor("ended", () -> server.find("treats", "treatId", "t001").get("status").getAsInt() == 3);
    }

    @Test
    public void treatListPagesByPageNo() throws Exception {
        login();
        java.util.Map<Integer, java.util.List<com.quavalix.anxindoctor.db.entity.TreatChat>> pages = new java.util.HashMap<>();
        com.quavalix.anxindoctor.router.module.treat.service.TreatCmdService cmd = RouterManager.getInstance().getService(com.quavalix.anxindoctor.router.module.treat.service.TreatCmdService.class);
        for (int p = 1; p <= 2; p++) {
            int page = p;
            cmd.getTreatList(0, page, (e, list) -> pages.put(page, list));
        }
        waitFor("both pages", () -> pages.size() == 2);
        assertEquals("t001", pages.get(1).get(0).getTreatId()); // the one seeded treat fills page 1
        assertEquals(0, pages.get(2).size());
    }
}
