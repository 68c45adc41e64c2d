/*
 * Checks the Me tab after a login: the statistics counters, the doctor card, the label of the
 * third business entry, and the money visibility toggle. The toggle's state is kept in
 * CommonModule's stored boolean "isShowMoney", which the test reads after each tap.
 */
package com.quavalix.anxindoctor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.common.service.CommonModule;
import org.junit.Test;

public class MeTabTest extends LoggedInTest {
    @Test
    public void meTabShowsDoctorCardStatisticsAndMoneyToggle() throws Exception {
        login();
        home.findViewById(R.id.tab_mine).performClick();
        TextView consult = home.findViewById(R.id.consultCount_tv);
        // Only the first counter is waited on; the other three are read right after it without
        // polling.
        waitFor("statistics", () -> "2".equals(consult.getText().toString()));
        assertEquals("1", ((TextView) home.findViewById(R.id.saomaCount_tv)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.registerCount_tv)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.payCount_tv)).getText().toString());
        assertEquals("张明", ((TextView) home.findViewById(R.id.tv_doctor_name)).getText().toString());
        assertEquals("主任医师，心血管内科", ((TextView) home.findViewById(R.id.tv_doctor_dept)).getText().toString());
        assertEquals("北京协和医院", ((TextView) home.findViewById(R.id.tv_hospital)).getText().toString());
        // The label of this third entry depends on a configuration; with drug suggestions turned
        // on it reads 用药建议.
        TextView rx = home.findViewById(R.id.ll_biz_3).findViewById(R.id.tv_biz_name);
        waitFor("entry follows the config (drug suggestions on)", () -> "用药建议".equals(rx.getText().toString()));

        TextView money = home.findViewById(R.id.tv_money);
        CommonModule common = RouterManager.getInstance().getService(CommonModule.class);
        // Two taps make a round trip. The first turns the stored flag on, and the second turns it
        // off and masks the amount as six asterisks; both the view and the flag are checked.
        home.findViewById(R.id.iv_money_show).performClick();
        assertTrue(common.getBizTimeDaoService().findBooleanById("isShowMoney"));
        home.findViewById(R.id.iv_money_show).performClick();
        assertEquals("******", money.getText().toString());
        assertTrue(!common.getBizTimeDaoService().findBooleanById("isShowMoney"));
    }
}
