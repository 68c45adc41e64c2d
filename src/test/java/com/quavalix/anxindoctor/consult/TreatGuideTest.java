package com.quavalix.anxindoctor.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.bizsetting.TreatSettingActivity;
import com.quavalix.anxindoctor.biz.recipe.PrescribeAddDiagnosisActivity;
import com.quavalix.anxindoctor.biz.treat.guide.GuideWebViewActivity;
import com.quavalix.anxindoctor.biz.treat.guide.TreatGuideChatActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.GuideConstants;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import com.quavalix.anxindoctor.widgets.TitleBar;
import org.junit.Test;
import org.robolectric.Robolectric;

/** At guide step 1 the treat guide opens the rules page; reading on saves step 2 on the stand-in and opens the treat settings in guide mode; submitting a price opens the guide chat, which shows the demo patient's first message; its 开处方 knows the patient and the one sent shows in the chat. */
public class TreatGuideTest extends ConsultTestBase {
    @Test
    public void rulesThenSettings() throws Exception {
        login();
        GuideConstants.setGuideTreatStep(1);
        RouterManager.getInstance().getService(TreatService.class).toTreatGuide();
        GuideWebViewActivity a = next(GuideWebViewActivity.class);
        see(a, "我已阅读，下一步");
        a.findViewById(R.id.tv_next).performClick();
        waitFor("step saved", () -> server.find("doctors", "mobile", "13800000001").has("treatGuideProgress"));
        assertEquals(2, server.find("doctors", "mobile", "13800000001").get("treatGuideProgress").getAsInt());
        waitFor("settings", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent i = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.quavalix.anxindoctor.biz.bizsetting.TreatSettingActivity", i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("IS_GUIDE", false));
        assertEquals(2, GuideConstants.getGuideTreatStep());

        TreatSettingActivity set = Robolectric.buildActivity(TreatSettingActivity.class, i).setup().get();
        waitFor("prices", () -> ((ViewGroup) set.findViewById(R.id.ll_price_content)).getChildCount() > 1);
        ((ViewGroup) set.findViewById(R.id.ll_price_content)).getChildAt(1).performClick();
        set.doTitleAction(null, TitleBar.TitleAction.RIGHT);
        waitFor("guide chat", () -> shadowOf(app()).peekNextStartedActivity() != null);
        TreatGuideChatActivity chat = next(TreatGuideChatActivity.class);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_diagnose).getVisibility());
        assertEquals(3, GuideConstants.getGuideTreatStep());
        seeInList(chat, R.id.recycleView, "医生您好，我咳嗽三天了，还有点发热，该怎么办？");

        // 开处方 knows the demo patient; going back keeps the draft; the one sent shows in the guide chat
        PrescribeAddDiagnosisActivity rx = openPrescription(chat);
        assertTrue(((TextView) rx.findViewById(R.id.tv_patient_info)).getText().toString().startsWith("小安"));
        rx.finish();
        send(openPrescription(chat));
        seeInList(chat, R.id.recycleView, "电子处方");
        seeInList(chat, R.id.recycleView, "恭喜您的在线看病业务已经开通");
    }
}
