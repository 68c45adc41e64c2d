/*
 * Tests the practice-settings hub and each editor it leads to against the stub server's doctor
 * record. A test signs in through AreaTestBase and opens a screen through BizSettingService or a
 * route. It then changes a value, checks the toast, and reads the same value back from the
 * server's settings entries and from a freshly opened screen. Some tests seed accountConfig or
 * isSendSms on the doctor first, so the app loads that state when it next reads it. item reads the
 * settings entry for a type key and falls back to an unset entry when the doctor has none.
 */
package com.quavalix.anxindoctor.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.bizsetting.AddFastReplyActivity;
import com.quavalix.anxindoctor.biz.bizsetting.AskSettingActivity;
import com.quavalix.anxindoctor.biz.bizsetting.CallConsultSetActivity;
import com.quavalix.anxindoctor.biz.bizsetting.ClinicSettingActivity;
import com.quavalix.anxindoctor.biz.bizsetting.ConsultSettingActivity;
import com.quavalix.anxindoctor.biz.bizsetting.CustomPriceSettingActivity;
import com.quavalix.anxindoctor.biz.bizsetting.DoctorNoticeActivity;
import com.quavalix.anxindoctor.biz.bizsetting.FastReplyActivity;
import com.quavalix.anxindoctor.biz.bizsetting.PrivateDoctorGuideActivity;
import com.quavalix.anxindoctor.biz.bizsetting.PrivateDoctorSettingActivity;
import com.quavalix.anxindoctor.biz.bizsetting.PushSettingActivity;
import com.quavalix.anxindoctor.biz.bizsetting.VisitSettingActivity;
import com.quavalix.anxindoctor.income.AreaTestBase;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.bizsetting.service.BizSettingService;
import com.quavalix.anxindoctor.router.module.common.service.CommonModule;
import com.quavalix.anxindoctor.widgets.TitleBar;
import com.quavalix.anxindoctor.view.wheel.WheelView;
import org.junit.Test;

/** The practice settings hub and its editors; each saved setting is what the screen shows when opened again. */
public class SettingTest extends AreaTestBase {

    private static BizSettingService service() {
        return RouterManager.getInstance().getService(BizSettingService.class);
    }

    private static JsonObject doctor() {
        return server.find("doctors", "_id", "d0000000000000000000001");
    }

    /**
     * Returns the doctor's settings object for the type key, or a new object with isSet 0 and an
     * empty des. Callers can then read isSet and des without a null check.
     */
    private static JsonObject item(String type) {
        JsonObject own = doctor().getAsJsonObject("settings");
        return own.has(type) ? own.getAsJsonObject(type) : new com.google.gson.JsonParser().parse("{\"isSet\":0,\"des\":\"\"}").getAsJsonObject();
    }

    /**
     * Every settings row has its own item_switch, so the switch is looked up inside the given row.
     */
    private static CompoundButton switchIn(android.app.Activity a, int row) {
        return a.findViewById(row).findViewById(R.id.item_switch);
    }

    @Test
    public void hubShowsSettingsAndClinicScheduleIsSaved() throws Exception {
        JsonObject config = new JsonObject(); // the doctor offers the private-doctor service and sets his own price
        config.addProperty("isPrivateDoctor", 1);
        config.addProperty("isCustomPrice", 1);
        doctor().add("accountConfig", config);
        signIn(false);
        // The hub is opened only after the local BizTime store reports isCustomPrice as 1, which
        // shows the seeded config has been saved on the phone.
        waitFor("config after login", () -> RouterManager.getInstance().getService(CommonModule.class).getBizTimeDaoService().findTimeById("isCustomPrice") == 1);
        service().startSettingMain();
        ConsultSettingActivity hub = next(ConsultSettingActivity.class);
        waitShows(hub, "周一上午 周三下午");
        // Both sections must be visible because isPrivateDoctor and isCustomPrice were seeded as
        // 1.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.private_layout).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_custom_price).getVisibility());
        waitShows(hub, "20元/次");
        hub.findViewById(R.id.clinic_setting_ll).performClick();
        ClinicSettingActivity clinic = next(ClinicSettingActivity.class);
        waitFor("schedule", () -> clinic.findViewById(R.id.content_view).getVisibility() == View.VISIBLE);
        // Submit must be disabled while the schedule is unchanged.
        assertFalse(clinic.findViewById(R.id.submit_btn).isEnabled());
        clinic.findViewById(2).performClick(); // 星期二 上午
        clinic.findViewById(R.id.submit_btn).performClick();
        toastIs("门诊时间保存成功");
        // Type "1" holds the schedule text, and the new slot must be merged in weekday order
        // between Monday and Wednesday.
        assertEquals("周一上午 周二上午 周三下午", item("1").get("des").getAsString());
        service().startSettingMain();
        waitShows(next(ConsultSettingActivity.class), "周一上午 周二上午 周三下午");
    }

    @Test
    public void imageTextPrice() throws Exception {
        signIn(false);
        RouterManager.getInstance().navigate("/bizSetting/view/customPrice", null);
        CustomPriceSettingActivity price = next(CustomPriceSettingActivity.class);
        waitText(price, R.id.tv_item_hint_right, "20");
        price.findViewById(R.id.ll_custom_price).performClick();
        Dialog wheel = dialogWith(R.id.wheelView1);
        ((WheelView) wheel.findViewById(R.id.wheelView1)).setCurrentItem(2);
        wheel.findViewById(R.id.enter_tv).performClick();
        assertEquals("30", text(price, R.id.tv_item_hint_right));
        // Runs the title bar's right action directly, with a null view, instead of clicking a
        // view.
        price.doTitleAction(null, TitleBar.TitleAction.RIGHT);
        toastIs("提交成功");
        RouterManager.getInstance().navigate("/bizSetting/view/customPrice", null);
        waitText(next(CustomPriceSettingActivity.class), R.id.tv_item_hint_right, "30");
        // Type "5" holds the image-text price, stored with the 元/次 suffix.
        assertEquals("30元/次", item("5").get("des").getAsString());
    }

    @Test
    public void phoneConsultSwitchPriceAndPeriods() throws Exception {
        signIn(true);
        service().startCallSetting();
        CallConsultSetActivity call = next(CallConsultSetActivity.class);
        waitText(call, R.id.price_et, "100");
        // The switch is turned on first. Then 5 fails the 10–500 range check, and 80 passes it but
        // fails the check for a missing period, until am_ll supplies one.
        call.findViewById(R.id.item_switch).performClick();
        ((TextView) call.findViewById(R.id.price_et)).setText("5");
        call.findViewById(R.id.submit_btn).performClick();
        toastIs("请输入10-500以内金额");
        ((TextView) call.findViewById(R.id.price_et)).setText("80");
        call.findViewById(R.id.submit_btn).performClick();
        toastIs("请选择可接听时段");
        call.findViewById(R.id.am_ll).performClick();
        call.findViewById(R.id.submit_btn).performClick();
        toastIs("电话咨询配置保存成功");
        service().startCallSetting();
        CallConsultSetActivity again = next(CallConsultSetActivity.class);
        waitText(again, R.id.price_et, "80");
        // The reopened screen must show the switch on and the saved price of 80.
        assertTrue(((CompoundButton) again.findViewById(R.id.item_switch)).isChecked());
        // Type "10" holds the phone-consult price.
        assertEquals("80元/次", item("10").get("des").getAsString());
    }

    @Test
    public void phoneConsultSavedAtTheShownPrice() throws Exception {
        signIn(true);
        service().startCallSetting();
        CallConsultSetActivity call = next(CallConsultSetActivity.class);
        waitText(call, R.id.price_et, "100"); // no price stored yet: 100 is shown, the doctor leaves it
        call.findViewById(R.id.item_switch).performClick();
        call.findViewById(R.id.am_ll).performClick();
        call.findViewById(R.id.submit_btn).performClick();
        toastIs("电话咨询配置保存成功");
        // The untouched default shown on screen is saved as the price.
        assertEquals("100元/次", item("10").get("des").getAsString());
    }

    @Test
    public void askRevisitAndNotificationSwitches() throws Exception {
        signIn(false);
        service().startAskSetting();
        AskSettingActivity ask = next(AskSettingActivity.class);
        waitText(ask, R.id.item_hint_tv, "未开启");
        switchIn(ask, R.id.ask_switch_ll).performClick();
        // the app's answer (the switch enabled again) stores its copy; the next screen must read after it
        waitFor("ask on", () -> item("8").get("isSet").getAsInt() == 1 && switchIn(ask, R.id.ask_switch_ll).isEnabled());
        service().startAskSetting();
        AskSettingActivity again = next(AskSettingActivity.class);
        waitText(again, R.id.item_hint_tv, "已开启");
        assertTrue(switchIn(again, R.id.ask_switch_ll).isChecked());

        RouterManager.getInstance().navigate("/bizSetting/view/visitSetting", null);
        VisitSettingActivity visit = next(VisitSettingActivity.class);
        CompoundButton revisit = visit.findViewById(R.id.push_setting_switch);
        // The revisit switch starts off for the seeded doctor.
        assertFalse(revisit.isChecked());
        revisit.performClick();
        // The has check avoids reading a missing accountConfig before the save adds it, and the
        // enabled switch marks the app's answer.
        waitFor("revisit on", () -> doctor().has("accountConfig") && doctor().getAsJsonObject("accountConfig").get("isReVisitPreDoc").getAsInt() == 1 && revisit.isEnabled());
        RouterManager.getInstance().navigate("/bizSetting/view/visitSetting", null);
        assertTrue(((CompoundButton) next(VisitSettingActivity.class).findViewById(R.id.push_setting_switch)).isChecked());

        doctor().addProperty("isSendSms", 0); // SMS notices were turned off earlier
        service().startPushSetting();
        PushSettingActivity push = next(PushSettingActivity.class);
        CompoundButton sms = push.findViewById(R.id.sms_switch).findViewById(R.id.push_setting_switch);
        // Requiring enabled as well as unchecked shows the screen has applied the server's off
        // state, not just its initial layout.
        waitFor("sms off, as the server says", () -> !sms.isChecked() && sms.isEnabled());
        sms.performClick();
        waitFor("sms on on the server", () -> doctor().get("isSendSms").getAsInt() == 1);
        service().startPushSetting();
        PushSettingActivity pushAgain = next(PushSettingActivity.class);
        CompoundButton smsAgain = pushAgain.findViewById(R.id.sms_switch).findViewById(R.id.push_setting_switch);
        waitFor("sms shown on", () -> smsAgain.isChecked() && smsAgain.isEnabled());
    }

    @Test
    public void quickRepliesAddEditDelete() throws Exception {
        signIn(false);
        service().startFastReply();
        FastReplyActivity list = next(FastReplyActivity.class);
        ListView lv = list.findViewById(R.id.replay_lv);
        // Footers are subtracted from getCount; the seeded replies number 2.
        waitFor("2 replies", () -> lv.getCount() - lv.getFooterViewsCount() == 2);
        list.findViewById(R.id.btn_enter).performClick();
        AddFastReplyActivity add = next(AddFastReplyActivity.class);
        ((TextView) add.findViewById(R.id.et_text)).setText("   ");
        // Whitespace-only text must keep the confirm button disabled.
        assertFalse(add.findViewById(R.id.brn_enter).isEnabled());
        ((TextView) add.findViewById(R.id.et_text)).setText("多喝水，注意休息。");
        add.findViewById(R.id.brn_enter).performClick();
        waitFor("added", () -> add.isFinishing());
        assertEquals(3, server.list("fastReplies").size());

        service().startFastReply();
        FastReplyActivity list2 = next(FastReplyActivity.class);
        ListView lv2 = list2.findViewById(R.id.replay_lv);
        waitFor("3 replies", () -> lv2.getCount() - lv2.getFooterViewsCount() == 3);
        // Position 0 is the first reply, since no headers are subtracted here.
        lv2.performItemClick(null, 0, 0);
        AddFastReplyActivity edit = next(AddFastReplyActivity.class);
        String old = text(edit, R.id.et_text);
        ((TextView) edit.findViewById(R.id.et_text)).setText(old + "有问题随时联系。");
        edit.findViewById(R.id.brn_enter).performClick();
        waitFor("edited", () -> edit.isFinishing());
        // Counts occurrences of the appended sentence in the whole list's JSON. Splitting gives
        // one more part than there are matches, so one match gives 2 parts and 2 - 1 = 1.
        assertEquals(1, server.list("fastReplies").toString().split("有问题随时联系。").length - 1);

        // The row is built straight from lv2's adapter and is not attached to the list. Clicking
        // its del_item must still bring the server's count back to 2.
        View row = lv2.getAdapter().getView(0, null, lv2);
        row.findViewById(R.id.del_item).performClick();
        waitFor("deleted", () -> server.list("fastReplies").size() == 2);
    }

    @Test
    public void quickReplyEditedBeforeTheListIsStoredHere() throws Exception {
        signIn(false);
        service().startCreateFastReply("fr001"); // the list was never loaded on this phone
        AddFastReplyActivity edit = next(AddFastReplyActivity.class);
        ((TextView) edit.findViewById(R.id.et_text)).setText("请按时复诊。");
        edit.findViewById(R.id.brn_enter).performClick();
        waitFor("edited", edit::isFinishing);
        // The edit must reach server record fr001 even though no local copy of the list existed.
        assertEquals("请按时复诊。", server.find("fastReplies", "_id", "fr001").get("reply").getAsString());
    }

    @Test
    public void publishDoctorNotice() throws Exception {
        signIn(false);
        service().startSettingMain();
        ConsultSettingActivity hub = next(ConsultSettingActivity.class);
        waitShows(hub, "周一上午 周三下午");
        hub.findViewById(R.id.doctor_notice_ll).performClick();
        DoctorNoticeActivity notice = next(DoctorNoticeActivity.class);
        ((CompoundButton) notice.findViewById(R.id.public_Toggle_Button)).setChecked(true);
        notice.findViewById(R.id.enter_btn).performClick();
        toastIs("请输入公告内容");
        ((TextView) notice.findViewById(R.id.et_text)).setText("本周五下午停诊");
        notice.findViewById(R.id.enter_btn).performClick();
        waitFor("published", notice::isFinishing);
        service().startSettingMain();
        ConsultSettingActivity hub2 = next(ConsultSettingActivity.class);
        // The published text must appear on a newly opened hub.
        waitText(hub2, R.id.doctor_notice_tv, "本周五下午停诊");
    }

    @Test
    public void privateDoctorService() throws Exception {
        signIn(true);
        service().toPrivateDoctorSetting();
        PrivateDoctorGuideActivity guide = next(PrivateDoctorGuideActivity.class);
        guide.findViewById(R.id.btn_enter).performClick();
        // The guide's button starts the setting screen; peeking waits without consuming the intent
        // that next() takes.
        waitFor("setting opened", () -> org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null);
        PrivateDoctorSettingActivity set = next(PrivateDoctorSettingActivity.class);
        waitFor("config", () -> set.findViewById(R.id.sv_context).getVisibility() == View.VISIBLE);
        ((CompoundButton) set.findViewById(R.id.ll_switch).findViewById(R.id.item_switch)).setChecked(true);
        waitFor("content", () -> set.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        set.doTitleAction(null, TitleBar.TitleAction.RIGHT);
        // The first submit, before the rule box is checked, must be refused.
        toastIs("请确认并同意服务规则");
        ((CompoundButton) set.findViewById(R.id.cb_rule)).setChecked(true);
        ((CompoundButton) set.findViewById(R.id.ll_server_item_3).findViewById(R.id.cb_id_3)).setChecked(true);
        waitShows(set, "3个月");
        ViewGroup rv = set.findViewById(R.id.rv_server);
        // Child 1 of rv_server is a service row, and its cb_item_1 is clicked rather than set, so
        // its click handling runs.
        rv.getChildAt(1).findViewById(R.id.cb_item_1).performClick();
        CompoundButton clinic = set.findViewById(R.id.ll_server_item_3).findViewById(R.id.cb_id_3);
        // cb_id_3 is checked again after the row click, and the assert confirms that it and the
        // rule box are both still checked before submit.
        clinic.setChecked(true);
        assertTrue(clinic.isChecked() && ((CompoundButton) set.findViewById(R.id.cb_rule)).isChecked());
        set.doTitleAction(null, TitleBar.TitleAction.RIGHT);
        toastIs("提交成功");
        // The save is checked in two places: privateConfig.isOn and the type "12" settings entry.
        assertEquals(1, doctor().getAsJsonObject("privateConfig").get("isOn").getAsInt());
        assertEquals("已开启", item("12").get("des").getAsString());
        service().startPrivateDoctorSetting();
        PrivateDoctorSettingActivity again = next(PrivateDoctorSettingActivity.class);
        waitFor("shown on", () -> ((CompoundButton) again.findViewById(R.id.ll_switch).findViewById(R.id.item_switch)).isChecked());
    }

    @Test
    public void onlineTreatPrice() throws Exception {
        signIn(false);
        service().treatSetting(false);
        com.quavalix.anxindoctor.biz.bizsetting.TreatSettingActivity treat = next(com.quavalix.anxindoctor.biz.bizsetting.TreatSettingActivity.class);
        waitShows(treat, "20元 / 次");
        // Tip 2 must already be in the local TipBean store before the tip icon is clicked, so the
        // dialog has its text.
        waitFor("tips fetched at start", () -> RouterManager.getInstance().getService(CommonModule.class).getTipBeanDaoService().find(2L) != null);
        treat.findViewById(R.id.layout_price_header).findViewById(R.id.iv_tips_icon).performClick();
        assertTrue(((com.quavalix.anxindoctor.dialog.GlobalDialog) dialogWith(R.id.btn_right)).getTv_message().getText().toString().contains("定价建议参考"));
        clickInDialog("知道了");
        treat.doTitleAction(null, TitleBar.TitleAction.RIGHT);
        // Submitting before any price is picked must be refused.
        toastIs("请选择价格");
        ((ViewGroup) treat.findViewById(R.id.ll_price_content)).getChildAt(1).performClick();
        treat.doTitleAction(null, TitleBar.TitleAction.RIGHT);
        toastIs("提交成功");
        // Type "11" holds the online-treatment price.
        assertEquals("20元/次", item("11").get("des").getAsString());
        service().treatSetting(false);
        com.quavalix.anxindoctor.biz.bizsetting.TreatSettingActivity again = next(com.quavalix.anxindoctor.biz.bizsetting.TreatSettingActivity.class);
        waitShows(again, "20元 / 次");
        again.doTitleAction(null, TitleBar.TitleAction.RIGHT); // the saved price is chosen again: no "请选择价格"
        // Saving with no new pick must finish the screen, which shows the stored price counts as
        // chosen.
        waitFor("saved again", again::isFinishing);
    }
}
