/*
 * Tests the hospital, city and title pickers, each started for a result from a plain host
 * activity. Robolectric does not launch started activities by itself, so each picker is built from
 * the intent that the caller recorded. The city result is handed back to the hospital picker with
 * receiveResult. The private click helper waits for a list row showing some text and taps it.
 */
package com.quavalix.anxindoctor.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.common.SelectCityActivity;
import com.quavalix.anxindoctor.biz.common.SelectHospitalActivity;
import com.quavalix.anxindoctor.biz.common.SelectTitleActivity;
import com.quavalix.anxindoctor.patient.PatientTestBase;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The hospital picker lists the first province's hospitals, narrows to a chosen province and returns one; the title picker returns a title. */
public class PickersTest extends PatientTestBase {
    @Test
    public void picksRegionHospitalAndTitle() throws Exception {
        login();
        // A bare activity serves as the caller so that the started-for-result intents can be read
        // from its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommonService common = ARouter.getInstance().navigation(CommonService.class);
        common.startSelectHospital(caller, 1);
        SelectHospitalActivity h = Robolectric.buildActivity(SelectHospitalActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        waitShows(h, "北京协和医院", "北京大学第一医院");
        h.findViewById(R.id.city_ll).performClick();
        Intent toCity = shadowOf(h).getNextStartedActivityForResult().intent;
        SelectCityActivity c = Robolectric.buildActivity(SelectCityActivity.class, toCity).setup().get();
        click(c.findViewById(R.id.city_lv), "广东省");
        // Feeds the city picker's result code and intent to the hospital picker, as if the city
        // screen had returned.
        shadowOf(h).receiveResult(toCity, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        waitShows(h, "广东省人民医院", "深圳市人民医院");
        // After narrowing, the first province's hospitals must be gone, not just joined by the new
        // ones.
        assertFalse(shows(h, "北京协和医院"));
        click(h.findViewById(R.id.hospital_lv), "深圳市人民医院");
        // Choosing a hospital sets the result on the picker at once, so it is read from the shadow
        // without waiting for the picker to finish.
        assertEquals(102, shadowOf(h).getResultCode());
        assertEquals("h004", shadowOf(h).getResultIntent().getStringExtra("hospitalId"));

        common.startSelectTitle(caller, 2);
        SelectTitleActivity t = Robolectric.buildActivity(SelectTitleActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        waitShows(t, "主任医师", "主治医师");
        click(t.findViewById(R.id.title_lv), "主治医师");
        assertEquals("t03", shadowOf(t).getResultIntent().getStringExtra("titleId"));
    }

    /**
     * Waits until some descendant of the list shows the text, then clicks the first laid-out row
     * containing it and stops. Rows outside the visible range are never reached, and if no
     * laid-out row matches after the wait, the method returns without clicking.
     */
    private static void click(ListView list, String text) throws Exception {
        waitFor(text, () -> find(list, text) != null);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                int pos = list.getFirstVisiblePosition() + i;
                // Passes the adapter's item id for that position, not the position itself, as the
                // click id.
                list.performItemClick(list.getChildAt(i), pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
    }
}
