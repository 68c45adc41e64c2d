/*
 * Income tests that run against the server. Each one signs in and opens screens through
 * RouterManager services or by clicking, then asserts on shown text and on the server's stored
 * records. The withdrawal test takes the longest path: refusal without a card, adding and editing
 * a card, and refusal while uncertified. It goes on to SMS checks with a wrong and then the right
 * code, and ends with the balances afterwards. The others cover the month list and its type
 * filter, income details, returning a reward, and a private-doctor order.
 */
package com.quavalix.anxindoctor.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.income.AddBankCardActivity;
import com.quavalix.anxindoctor.biz.income.FetchMoneyActivity;
import com.quavalix.anxindoctor.biz.income.IncomeDetailActivity;
import com.quavalix.anxindoctor.biz.income.IncomeListActivity;
import com.quavalix.anxindoctor.biz.income.IncomeRecordListActivity;
import com.quavalix.anxindoctor.biz.income.WorkIncomeActivity;
import com.quavalix.anxindoctor.biz.me.PrivateDoctorOrderDetailActivity;
import com.quavalix.anxindoctor.biz.reward.RewardDetailActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.dialog.GlobalDialog;
import com.quavalix.anxindoctor.router.module.income.service.IncomeService;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.router.module.reward.service.RewardService;
import java.lang.reflect.Field;
import org.junit.Test;

/** Income overview/list/detail, withdrawal with bank card, rewards, private-doctor orders. */
public class IncomeTest extends AreaTestBase {

    @Test
    public void incomeOverviewMonthListAndDetail() throws Exception {
        signIn(false);
        RouterManager.getInstance().getService(IncomeService.class).startIncomeMain();
        WorkIncomeActivity main = next(WorkIncomeActivity.class);
        waitText(main, R.id.total_tv, "¥ 83.00"); // 85.00 earned, less the 2.00 bank charge
        main.findViewById(R.id.income_ll).performClick();
        IncomeListActivity list = next(IncomeListActivity.class);
        waitText(list, R.id.total_money_month_tv, "¥ 85.00");
        waitShows(list, "电话咨询-陈小红");
        // The center title action opens the type popup. A PopupWindow is not in the activity's
        // view tree, so its content is reached through the private field selectIncomeTypePop.
        list.doTitleAction(null, com.quavalix.anxindoctor.widgets.TitleBar.TitleAction.CENTER); // type filter
        withText(((android.widget.PopupWindow) field(list, "selectIncomeTypePop")).getContentView(), "电话咨询").performClick();
        // Filtering by 电话咨询 keeps only that record, so the month total falls from 85.00 to 50.00,
        // the amount in002 shows below.
        waitText(list, R.id.total_money_month_tv, "¥ 50.00");
        RouterManager.getInstance().getService(IncomeService.class).startIncomeDetail("in002");
        IncomeDetailActivity detail = next(IncomeDetailActivity.class);
        waitShows(detail, "¥ 50.00");
        waitShows(detail, "电话咨询15分钟");
        // Builds the expected time text: the server stores seconds, multiplied by 1000 for Date.
        // It is formatted in GMT+8 with two spaces between date and time.
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy/MM/dd  HH:mm");
        day.setTimeZone(java.util.TimeZone.getTimeZone("GMT+8"));
        waitShows(detail, day.format(new java.util.Date(server.find("incomes", "incomeId", "in002").get("time").getAsLong() * 1000)));
        RouterManager.getInstance().getService(IncomeService.class).startIncomeDetail("in001");
        IncomeDetailActivity online = next(IncomeDetailActivity.class);
        waitShows(online, "¥ 25.00");
        online.findViewById(R.id.layout_income_detail).performClick(); // the patient's last chat, fetched from the stand-in
        // The chat starts only after that lookup answers, so the test waits for a queued start
        // before calling next().
        waitFor("chat opened", () -> org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals("c001", next(com.quavalix.anxindoctor.biz.consult.ChatActivity.class).getIntent().getStringExtra("chatId"));
    }

    /** Signs in and opens the income records, waiting for the seeded phone consult. */
    private IncomeListActivity incomeList() throws Exception {
        signIn(false);
        RouterManager.getInstance().getService(IncomeService.class).startIncomeMain();
        next(WorkIncomeActivity.class).findViewById(R.id.income_ll).performClick();
        IncomeListActivity list = next(IncomeListActivity.class);
        waitShows(list, "电话咨询-陈小红");
        return list;
    }

    @Test
    public void typeFilterAfterAFailedMonthShowsNoOldRecords() throws Exception {
        IncomeListActivity list = incomeList();
        // From here on every month request fails with HTTP 400 and the message the test then
        // expects as a toast.
        server.route("/home/income/docMonthLists", r -> { throw new com.quavalix.anxindoctor.stubserver.StubServer.Fail(400, "服务器繁忙"); });
        list.findViewById(R.id.title_time_select_ll).performClick(); // the month before
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.add(java.util.Calendar.MONTH, -1);
        // The private callback of the date wheel dialog is called directly with last month,
        // skipping the wheel itself.
        Object pick = field(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "mCallBack");
        ((com.quavalix.anxindoctor.dialog.WheelDateDialog.IReceiveCallBack) pick).receive(month.getTime());
        toastIs("服务器繁忙");
        list.doTitleAction(null, com.quavalix.anxindoctor.widgets.TitleBar.TitleAction.CENTER);
        withText(((android.widget.PopupWindow) field(list, "selectIncomeTypePop")).getContentView(), "电话咨询").performClick();
        // After the failed load the filtered total must be zero, not the 50.00 that phone consults
        // came to in the month shown before.
        assertEquals("¥ 0.00", text(list, R.id.total_money_month_tv));
    }

    @Test
    public void typePopupOpensAgainAfterAPick() throws Exception {
        IncomeListActivity list = incomeList();
        list.doTitleAction(null, com.quavalix.anxindoctor.widgets.TitleBar.TitleAction.CENTER);
        android.widget.PopupWindow pop = (android.widget.PopupWindow) field(list, "selectIncomeTypePop");
        withText(pop.getContentView(), "电话咨询").performClick();
        // A pick closes the popup, and the next title action must be able to show it again.
        assertTrue(!pop.isShowing());
        list.doTitleAction(null, com.quavalix.anxindoctor.widgets.TitleBar.TitleAction.CENTER); // pick another type
        assertTrue(pop.isShowing());
    }

    @Test
    public void withdrawNeedsCardThenGoesToTheCard() throws Exception {
        signIn(false);
        home.findViewById(R.id.tab_mine).performClick();
        // Reveals the balance, which the Me tab otherwise shows masked.
        home.findViewById(R.id.iv_money_show).performClick();
        waitText(home, R.id.tv_money, "83.00");
        RouterManager.getInstance().getService(IncomeService.class).startFetchMoney(null);
        FetchMoneyActivity fetch = next(FetchMoneyActivity.class);
        waitText(fetch, R.id.income_tv, "83.00");
        fetch.findViewById(R.id.commit_bt).performClick();
        // Each GlobalDialog is found by a view it holds, btn_right here and verify_btn for the SMS
        // dialog below, because a loading dialog may be showing at the same time.
        GlobalDialog refused = (GlobalDialog) dialogWith(R.id.btn_right);
        waitFor("refusal", () -> "请先绑定银行卡".equals(refused.getTv_message().getText().toString()));
        clickInDialog("去绑定");
        AddBankCardActivity add = next(AddBankCardActivity.class);
        // City and area go straight into private fields rather than through a picker.
        setField(add, "cityName", "浙江省");
        setField(add, "areaName", "杭州市");
        Object bank = field(add, "belong_to_the_bank_ll"), no = field(add, "card_number_ll");
        // The bank and number rows are custom views reached by reflection and filled through their
        // own setText(String).
        bank.getClass().getMethod("setText", String.class).invoke(bank, "中国工商银行");
        // A six-character partial number must be refused with the toast checked next.
        no.getClass().getMethod("setText", String.class).invoke(no, "6222 02");
        add.findViewById(R.id.submitBtn).performClick();
        toastIs("银行卡号不正确");
        no.getClass().getMethod("setText", String.class).invoke(no, "6222021234567890123");
        add.findViewById(R.id.submitBtn).performClick();
        // Waits for either outcome, so another error toast fails the next assertion with its text
        // instead of timing out.
        waitFor("card added or toast", () -> add.isFinishing() || org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null && !"银行卡号不正确".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), add.isFinishing());
        // The fetch screen shows the card row only once a card exists.
        waitFor("card shown", () -> fetch.findViewById(R.id.cord_ll).getVisibility() == View.VISIBLE);
        waitShows(fetch, "中国工商银行");
        fetch.findViewById(R.id.change_ll).performClick(); // edit the card
        AddBankCardActivity edit = next(AddBankCardActivity.class);
        Object bank2 = field(edit, "belong_to_the_bank_ll");
        // The edit screen must be prefilled with the number saved by the first submit.
        assertEquals("6222021234567890123", field(edit, "card_number_ll").getClass().getMethod("getText").invoke(field(edit, "card_number_ll")));
        bank2.getClass().getMethod("setText", String.class).invoke(bank2, "招商银行");
        edit.findViewById(R.id.submitBtn).performClick();
        waitFor("card edited", () -> edit.isFinishing());
        // Index 0 still holds the first card, so the new bank there shows the edit changed that
        // card rather than adding one.
        assertEquals("招商银行", server.list("cards").get(0).getAsJsonObject().get("bank").getAsString());

        fetch.findViewById(R.id.commit_bt).performClick();
        GlobalDialog uncertified = (GlobalDialog) dialogWith(R.id.btn_right);
        waitFor("not certified", () -> "请先完成资格认证".equals(uncertified.getTv_message().getText().toString()));
        clickInDialog("取消");
        server.find("doctors", "_id", "d0000000000000000000001").addProperty("authority_status", 3); // certification passed
        fetch.findViewById(R.id.commit_bt).performClick();
        // Clicking commit again without a new dialog check would read the old one; dialogWith
        // looks for the verify button, which only the SMS dialog has.
        GlobalDialog verify = (GlobalDialog) dialogWith(R.id.verify_btn);
        verify.findViewById(R.id.verify_btn).performClick();
        waitFor("sms", () -> server.lastSms("13800000001") != null);
        EditText code = verify.findViewById(R.id.verify_et);
        String right = server.lastSms("13800000001");
        // Enters a code that cannot match: 111111 if the code sent is 000000, otherwise 000000.
        code.setText(right.equals("000000") ? "111111" : "000000");
        verify.getBtn_right().performClick();
        // A wrong code shows the hint and leaves the dialog usable, so the same right button is
        // pressed again with the real code.
        waitFor("wrong code hint", () -> verify.findViewById(R.id.hint_tv).getVisibility() == View.VISIBLE);
        code.setText(right);
        verify.getBtn_right().performClick();
        waitFor("withdrawal recorded", () -> server.list("withdrawals").size() == 1);
        // The pause and resume pair makes home read the balance again, which falls from 83.00 to
        // 0.00 because the whole amount was withdrawn.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home); // back on the Me tab
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        waitText(home, R.id.tv_money, "0.00");

        RouterManager.getInstance().getService(IncomeService.class).startIncomeMain();
        WorkIncomeActivity main = next(WorkIncomeActivity.class);
        waitText(main, R.id.total_tv, "¥ 0.00");
        main.findViewById(R.id.record_ll).performClick();
        IncomeRecordListActivity records = next(IncomeRecordListActivity.class);
        // The records screen still totals 85.00 while the overview shows 0.00, and lists the
        // withdrawal under the edited bank.
        waitText(records, R.id.total_tv, "¥ 85.00");
        waitShows(records, "提现到招商银行");
    }

    @Test
    public void rewardRefusedGoesBackToThePatient() throws Exception {
        signIn(false);
        RouterManager.getInstance().getService(RewardService.class).startMain();
        waitShows(next(com.quavalix.anxindoctor.biz.reward.RewardListActivity.class), "鲜花");
        RouterManager.getInstance().getService(RewardService.class).startDetail(null, "rw001");
        RewardDetailActivity detail = next(RewardDetailActivity.class);
        waitText(detail, R.id.reward_name_tv, "鲜花");
        assertEquals("谢谢张医生的耐心解答", text(detail, R.id.user_word_tv));
        // Returning a reward asks for confirmation first. Afterwards the label changes and the
        // server's reward status becomes 2.
        detail.findViewById(R.id.drop_reward_tv).performClick();
        clickInDialog("确定");
        toastIs("心意已退还到患者账户中");
        assertEquals("已退还患者", text(detail, R.id.drop_reward_tv));
        assertEquals(2, server.find("rewards", "_id", "rw001").get("status").getAsInt());
    }

    @Test
    public void privateDoctorOrderDetail() throws Exception {
        signIn(false);
        // The order list is opened by route path, the detail through MeService.
        RouterManager.getInstance().navigate("/me/view/privateDoctorOrderList", null);
        waitShows(next(com.quavalix.anxindoctor.biz.me.PrivateDoctorOrderListActivity.class), "陈小红");
        RouterManager.getInstance().getService(MeService.class).startPrivateDoctorOrderDetail("po001");
        PrivateDoctorOrderDetailActivity detail = next(PrivateDoctorOrderDetailActivity.class);
        waitText(detail, R.id.text_patient_source, "患者购买");
        waitShows(detail, "服务期内请及时回复患者");
        // Service items are joined with newlines and numbered 1、 and 2、.
        assertEquals("1、免费图文咨询\n2、二次电话咨询", text(detail, R.id.tv_server_item));
    }
}
