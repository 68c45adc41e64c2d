/*
 * Opens the suggestion detail screen through TreatService with a suggestion id, the number 6 and a
 * treat id. A known suggestion must show all its fields. An unknown id must raise the error toast
 * while the advice text stays off the screen.
 */
package com.quavalix.anxindoctor.consult;

import static org.junit.Assert.assertFalse;

import com.quavalix.anxindoctor.biz.treat.SuggestDetailActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A medical-advice suggestion opens with its text, diagnosis, department and the patient's summary; an unknown one shows the stand-in's message. */
public class SuggestDetailTest extends ConsultTestBase {
    @Test
    public void showsAdvice() throws Exception {
        login();
        RouterManager.getInstance().getService(TreatService.class).startSuggestDetail("sg001", 6, "t001");
        SuggestDetailActivity a = next(SuggestDetailActivity.class);
        see(a, "清淡饮食，少食多餐", "慢性胃炎", "心血管内科", "刘大伟");
    }

    @Test
    public void unknownAdvice() throws Exception {
        login();
        RouterManager.getInstance().getService(TreatService.class).startSuggestDetail("nope", 6, "t001");
        SuggestDetailActivity a = next(SuggestDetailActivity.class);
        // Waits on the toast text, not on the screen, because an unknown suggestion fills no
        // content.
        waitFor("message", () -> "建议不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shows(a, "清淡饮食"));
    }
}
