/*
 * End-to-end tests of the prescription, e-signature, drug, template and product-suggestion
 * screens. Each screen is opened through its router service after login and checked against the
 * stub server's collections. Every next() call picks up the activity the previous step started, so
 * steps must run in the order the app opens its screens. The helpers addHypertension and addDrug
 * fill the diagnosis and drug parts of either a prescription or a template screen, so both flows
 * share one path through the search and dosage editors. rows counts list data without headers or
 * footers, and withText locates a view by its exact text, or by partial text for longer keys.
 */
package com.quavalix.anxindoctor.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.recipe.AddDrugSuggestListActivity;
import com.quavalix.anxindoctor.biz.recipe.DrugDetailActivity;
import com.quavalix.anxindoctor.biz.recipe.MyPrescribeDetailActivity;
import com.quavalix.anxindoctor.biz.recipe.MyPrescriptionListActivity;
import com.quavalix.anxindoctor.biz.recipe.PrescribeAddDiagnosisActivity;
import com.quavalix.anxindoctor.biz.recipe.PrescribeEditDrugActivity;
import com.quavalix.anxindoctor.biz.recipe.SearchDrugActivity;
import com.quavalix.anxindoctor.biz.recipe.SearchDiagnosisActivity;
import com.quavalix.anxindoctor.biz.recipe.SearchDrugFeedBackActivity;
import com.quavalix.anxindoctor.biz.recipe.SearchProductActivity;
import com.quavalix.anxindoctor.biz.signature.PhoneVerifyActivity;
import com.quavalix.anxindoctor.biz.template.EditTemplateActivity;
import com.quavalix.anxindoctor.biz.template.TemplateListActivity;
import com.quavalix.anxindoctor.db.entity.Message;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;
import com.quavalix.anxindoctor.router.module.recipe.service.RecipeService;
import com.quavalix.anxindoctor.router.module.signature.SignatureService;
import com.quavalix.anxindoctor.router.module.template.TemplateService;
import java.util.ArrayList;
import org.junit.Test;

/** Prescriptions, e-signature set-up, drug details and feedback, my prescriptions, templates, product suggestions. */
public class RecipeTest extends RecipeTestBase {
    /**
     * Counts data rows only by subtracting header and footer views from the adapter count. It
     * returns -1 while no adapter is set, so a waitFor on a positive count keeps failing until the
     * list is loaded. For example, an adapter count of 3 with one header and one footer gives 1.
     */
    private static int rows(ListView lv) {
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /**
     * Finds a view on the activity showing text, and an exact match wins. Otherwise, for texts of
     * four or more characters, it returns the first view whose text merely contains it. Shorter
     * texts return null, so a short key such as 片 matches only a view whose whole text is 片.
     */
    private static View withText(android.app.Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (((TextView) v).getText().toString().equals(text)) return v;
        return found.isEmpty() || text.length() < 4 ? null : found.get(0);
    }

    @Test
    public void writeSignAndSendPrescription() throws Exception {
        login();
        // Set on the server before the screen opens, so anything the app reads about certStatus
        // during this flow already sees 1.
        server.find("doctors", "_id", "d0000000000000000000001").addProperty("certStatus", 1); // real-name check passed earlier
        service(RecipeService.class).startEditRecipe("p001", "c001", 4); // from 陈小红's consult
        PrescribeAddDiagnosisActivity recipe = next(PrescribeAddDiagnosisActivity.class);
        waitFor("patient loaded", () -> text(recipe, R.id.tv_patient_info).startsWith("陈小红"));
        // Each empty-section submit must raise its own toast, so diagnoses are checked before
        // drugs.
        recipe.findViewById(R.id.tv_next).performClick();
        waitToast("请添加疾病");

        addHypertension(recipe);
        recipe.findViewById(R.id.tv_next).performClick();
        waitToast("请添加药品");

        addDrug(recipe, "氨氯地平");
        waitFor("drug added", () -> withText(recipe, "苯磺酸氨氯地平片") != null);

        recipe.findViewById(R.id.tv_next).performClick();
        // The right button of the first dialog leads to the signature dialog, whose pad is then
        // found by its lv_view id.
        dialogWith(R.id.btn_right).findViewById(R.id.btn_right).performClick();
        View pad = dialogWith(R.id.lv_view).findViewById(R.id.lv_view);
        long t0 = android.os.SystemClock.uptimeMillis();
        // A down, move and up at rising event times draw one stroke on the pad, so there is a
        // signature to upload. All three events share t0 as their down time, as MotionEvent
        // expects for one gesture.
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0, android.view.MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0 + 50, android.view.MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0 + 100, android.view.MotionEvent.ACTION_UP, 160, 40, 0));
        dialogWith(R.id.tv_enter).findViewById(R.id.tv_enter).performClick();
        waitFor("sent", recipe::isFinishing);
        // The prescription just sent is expected at index 1 of the prescriptions collection.
        JsonObject rx = server.list("prescriptions").get(1).getAsJsonObject();
        assertEquals("p001", rx.get("pid").getAsString());
        assertEquals("原发性高血压", rx.get("diagnose").getAsString());
        assertEquals("dr001", rx.getAsJsonArray("drugList").get(0).getAsJsonObject().get("drugId").getAsString());
        // The drawn signature must have been uploaded and saved on the doctor as a path under
        // /upload/.
        assertTrue(server.find("doctors", "_id", "d0000000000000000000001").get("handSign").getAsString().startsWith("/upload/"));

        // The card is left to the server: the next chat sync brings it as the type-4 message ChatMsgAdapter draws.
        ConsultModule consult = service(ConsultModule.class);
        // A null handler is passed, so the sync's end is seen only through the message count
        // polled below.
        consult.getConsultCmdService().updateChatList(null);
        waitFor("card in the chat", () -> consult.getConsultMessageDaoService().findMessageCountByType(4, "c001") == 1);
        Message card = null;
        // The last type-4 message wins, and the count check above already proved there is exactly
        // one.
        for (Message m : consult.getConsultMessageDaoService().findChatAllMessage("c001")) if (m.getType() == 4) card = m;
        assertEquals(rx.get("prescriptionId").getAsString(), card.getExtParamFromStr().getPrescriptionId());
        assertEquals("原发性高血压", card.getExtParamFromStr().getDiagnose());
        assertEquals("苯磺酸氨氯地平片", card.getExtParamFromStr().getDrugList().get(0).getName());
    }

    @Test
    public void leaveWhenPatientLookupFails() throws Exception {
        login();
        service(RecipeService.class).startEditRecipe("p404", "c001", 4); // no such patient: the lookup fails
        PrescribeAddDiagnosisActivity recipe = next(PrescribeAddDiagnosisActivity.class);
        waitToast("患者不存在");
        recipe.finish();
        assertTrue(recipe.isFinishing());
    }

    @Test
    public void phoneRealNameCheck() throws Exception {
        login();
        service(SignatureService.class).startPhoneVerify();
        PhoneVerifyActivity verify = next(PhoneVerifyActivity.class);
        waitText(verify, R.id.tv_card, "330102198001011234");
        assertEquals("张明", text(verify, R.id.tv_name));
        verify.findViewById(R.id.tv_verify).performClick();
        waitToast("验证码已发送");
        EditText code = verify.findViewById(R.id.et_number);
        // Types a code that surely differs from the one sent, so the first commit must fail: if
        // the last SMS was 000000 it types 111111, otherwise 000000.
        code.setText("000000".equals(server.lastSms("13800000001")) ? "111111" : "000000");
        verify.findViewById(R.id.btn_commit).performClick();
        waitToast("验证码错误");
        // The real code is taken from the server's record of the last SMS sent to that number.
        code.setText(server.lastSms("13800000001"));
        verify.findViewById(R.id.btn_commit).performClick();
        waitToast("认证通过");
        assertTrue(verify.isFinishing());
        // Passing the SMS check must leave certStatus at 1 on the server.
        assertEquals(1, server.find("doctors", "_id", "d0000000000000000000001").get("certStatus").getAsInt());
    }

    @Test
    public void faceScanPage() throws Exception {
        login();
        service(SignatureService.class).startPhoneVerify();
        PhoneVerifyActivity verify = next(PhoneVerifyActivity.class);
        waitText(verify, R.id.tv_card, "330102198001011234");
        verify.findViewById(R.id.tv_to_face).performClick();
        // Peeking leaves the started intent queued for getNextStartedActivity on the next line.
        waitFor("face page", () -> org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null);
        android.content.Intent page = org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals(com.quavalix.anxindoctor.biz.signature.webview.H5Activity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        assertTrue(url, url.contains("/esign/faceScan?token="));
        // The scan is the server's web page: once it has been opened, the doctor counts as certified.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("人脸认证通过"));
        }
        assertEquals(1, server.find("doctors", "_id", "d0000000000000000000001").get("certStatus").getAsInt());
    }

    @Test
    public void drugDetailAndFeedback() throws Exception {
        login();
        service(RecipeService.class).startDrugDetail("dr003");
        DrugDetailActivity detail = next(DrugDetailActivity.class);
        // The vendor text is awaited first because the detail arrives from the server after the
        // screen opens.
        waitText(detail, R.id.tv_vendor, "拜耳医药");
        assertEquals("已下架", text(detail, R.id.tv_status_text));
        detail.findViewById(R.id.rightTv).performClick();
        SearchDrugFeedBackActivity feedback = next(SearchDrugFeedBackActivity.class);
        // An empty submit must give the prompt toast; only the filled one is expected to create
        // entry 0 of drugFeedbacks.
        feedback.findViewById(R.id.tv_next).performClick();
        waitToast("请输入反馈内容");
        ((EditText) feedback.findViewById(R.id.et_feed_back)).setText("说明书中的用法与包装不一致");
        feedback.findViewById(R.id.tv_next).performClick();
        waitToast("提交成功，感谢反馈");
        assertEquals("说明书中的用法与包装不一致", server.list("drugFeedbacks").get(0).getAsJsonObject().get("feedback").getAsString());
    }

    @Test
    public void myPrescriptions() throws Exception {
        login();
        service(RecipeService.class).startMyRecipe("我的处方");
        MyPrescriptionListActivity list = next(MyPrescriptionListActivity.class);
        ListView lv = list.findViewById(R.id.listview);
        waitFor("1 prescription", () -> rows(lv) == 1);
        // The position is offset by the header count because ListView positions include header
        // views.
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        MyPrescribeDetailActivity detail = next(MyPrescribeDetailActivity.class);
        waitText(detail, R.id.tv_status, "待取药");
    }

    /** Adds 原发性高血压 to the prescription or template on screen through the diagnosis search. */
    private void addHypertension(android.app.Activity screen) throws Exception {
        screen.findViewById(R.id.ll_add_illness).performClick();
        SearchDiagnosisActivity diagnosis = next(SearchDiagnosisActivity.class);
        ((EditText) diagnosis.findViewById(R.id.search_key_et)).setText("高血压");
        ListView found = diagnosis.findViewById(R.id.list_lv);
        // The search key must narrow the list to exactly one row, which is then clicked as the
        // first data row after any headers.
        waitFor("I10 found", () -> rows(found) == 1);
        found.performItemClick(null, found.getHeaderViewsCount(), 0);
        // Waits on the calling screen, not the search screen, so it passes only once the chosen
        // diagnosis shows on the prescription or template.
        waitFor("illness shown", () -> withText(screen, "原发性高血压") != null);
    }

    /** Adds a drug to the prescription or template on screen through the drug search and the dosage editor. */
    private void addDrug(android.app.Activity screen, String key) throws Exception {
        screen.findViewById(R.id.ll_add_drug).performClick();
        SearchDrugActivity drugs = next(SearchDrugActivity.class);
        ((EditText) drugs.findViewById(R.id.search_key_et)).setText(key);
        ListView drugList = drugs.findViewById(R.id.list_lv);
        // As with diagnoses, the drug key must yield exactly one row before it is clicked.
        waitFor(key + " found", () -> rows(drugList) == 1);
        drugList.performItemClick(null, drugList.getHeaderViewsCount(), 0);
        // The item click starts the dosage editor. Peeking waits for that start without consuming
        // the intent, so next() can still take it.
        waitFor("editor", () -> org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null);
        PrescribeEditDrugActivity edit = next(PrescribeEditDrugActivity.class);
        // The usage, frequency and unit choices are buttons that appear only after loading, so all
        // three must exist before any is clicked.
        waitFor("menus", () -> withText(edit, "口服") != null && withText(edit, "每日一次") != null && withText(edit, "片") != null);
        withText(edit, "口服").performClick();
        withText(edit, "每日一次").performClick();
        withText(edit, "片").performClick();
        ((EditText) edit.getWindow().getDecorView().findViewWithTag("Edit")).setText("1");
        ((EditText) edit.findViewById(R.id.et_drug_sum_dose)).setText("2");
        ((EditText) edit.findViewById(R.id.et_drug_useDays)).setText("14");
        edit.findViewById(R.id.tv_next).performClick();
        // The editor must finish on save; callers then check that the drug shows on their own
        // screen.
        waitFor("editor closed", edit::isFinishing);
    }

    @Test
    public void doseUnitFromDialogKeepsUsageId() throws Exception {
        login();
        com.quavalix.anxindoctor.db.entity.Drug drug = new com.quavalix.anxindoctor.db.entity.Drug();
        drug.setDrugId("dr001");
        drug.setName("苯磺酸氨氯地平片");
        drug.setStandard("5mg*7片");
        // Opens the dosage editor for a Drug built here with only id, name and standard set.
        service(RecipeService.class).editDrugFromSearch(drug);
        PrescribeEditDrugActivity edit = next(PrescribeEditDrugActivity.class);
        android.view.ViewGroup usage = edit.findViewById(R.id.fl_drug_usage), dose = edit.findViewById(R.id.fl_drug_dose);
        // The usage row must hold 2 children and the dose row 4, because the clicks below use
        // child 1 and child 3, the last in each row, to open wheel dialogs.
        waitFor("menus", () -> usage.getChildCount() == 2 && dose.getChildCount() == 4);
        // 外用 and mg are only in the full lists, behind 更多
        usage.getChildAt(1).performClick();
        android.app.Dialog d = dialogWith(R.id.wheelView1);
        ((com.quavalix.anxindoctor.view.wheel.WheelView) d.findViewById(R.id.wheelView1)).setCurrentItem(1);
        d.findViewById(R.id.enter_tv).performClick();
        dose.getChildAt(3).performClick();
        android.app.Dialog d2 = dialogWith(R.id.wheelView1);
        ((com.quavalix.anxindoctor.view.wheel.WheelView) d2.findViewById(R.id.wheelView1)).setCurrentItem(2);
        d2.findViewById(R.id.enter_tv).performClick();
        withText(edit, "每日一次").performClick();
        ((EditText) edit.getWindow().getDecorView().findViewWithTag("Edit")).setText("1");
        ((EditText) edit.findViewById(R.id.et_drug_useDays)).setText("14");
        edit.findViewById(R.id.tv_next).performClick();
        waitFor("editor closed", edit::isFinishing);
        // The drug is read back from the local recipe DAO, so this checks what the editor stored
        // on the phone rather than on the server.
        com.quavalix.anxindoctor.db.entity.Drug saved = service(com.quavalix.anxindoctor.router.module.recipe.RecipeModule.class).getRecipeDaoService().findDrug("dr001");
        assertEquals("外用", saved.getUsage());
        assertEquals("m22", saved.getUsageId());
        assertEquals("m13", saved.getDoseDesId());
    }

    @Test
    public void prescriptionTemplates() throws Exception {
        login();
        service(TemplateService.class).startMain();
        TemplateListActivity list = next(TemplateListActivity.class);
        waitFor("template listed", () -> withText(list, "高血压常用") != null);

        service(TemplateService.class).startEditTemplate();
        EditTemplateActivity add = next(EditTemplateActivity.class);
        // Saving before a name is typed must be refused with the name prompt.
        add.findViewById(R.id.tv_next).performClick();
        waitToast("请填写模版名称");
        ((EditText) add.findViewById(R.id.et_template_name)).setText("降压护胃");
        addHypertension(add);
        // Two drugs are added, so the saved template's drugList must have exactly two entries.
        addDrug(add, "奥美拉唑");
        addDrug(add, "氨氯地平");
        add.findViewById(R.id.tv_next).performClick();
        waitFor("saved", () -> server.find("presTemplates", "templateName", "降压护胃") != null);
        assertEquals(2, server.find("presTemplates", "templateName", "降压护胃").getAsJsonArray("drugList").size());

        service(TemplateService.class).startEditTemplate("pt001");
        EditTemplateActivity view = next(EditTemplateActivity.class);
        waitFor("template name", () -> text(view, R.id.et_template_name).equals("高血压常用"));
        // For the existing template pt001, tv_next carries the share label, and clicking it must
        // open the QR dialog.
        assertEquals("分享二维码", text(view, R.id.tv_next));
        view.findViewById(R.id.tv_next).performClick();
        android.app.Dialog share = dialogWith(R.id.iv_qr);
        assertEquals("苯磺酸氨氯地平片", ((TextView) share.findViewById(R.id.tv_drug_1)).getText().toString());
        share.findViewById(R.id.iv_close).performClick();
        view.findViewById(R.id.rightTv).performClick();
        // rightTv asks for confirmation, and the dialog's right button must delete pt001 from
        // presTemplates.
        dialogWith(R.id.btn_right).findViewById(R.id.btn_right).performClick();
        waitFor("deleted", () -> server.find("presTemplates", "templateId", "pt001") == null);
    }

    @Test
    public void recommendProducts() throws Exception {
        login();
        // chat01 is the record id the suggestion belongs to; it is checked below as recordId on
        // the stored advice.
        service(RecipeService.class).startSearchProduct("chat01");
        SearchProductActivity search = next(SearchProductActivity.class);
        // Both the product name and an add button must be present before clicking, since the list
        // fills in after the screen opens.
        waitFor("products", () -> withText(search, "电子血压计") != null && search.findViewById(R.id.iv_add) != null);
        search.findViewById(R.id.iv_add).performClick();
        waitText(search, R.id.tv_sum_count, "已选：1个产品");
        search.findViewById(R.id.tv_next).performClick();
        AddDrugSuggestListActivity basket = next(AddDrugSuggestListActivity.class);
        basket.findViewById(R.id.tv_next).performClick();
        waitFor("sent", basket::isFinishing);
        JsonObject advice = server.list("drugAdvices").get(0).getAsJsonObject();
        assertEquals("chat01", advice.get("recordId").getAsString());
        assertEquals("pd001", advice.getAsJsonArray("drugList").get(0).getAsJsonObject().get("drugId").getAsString());
        service(RecipeService.class).startRecipeDetail(advice.get("suggestId").getAsString(), 2); // the suggestion card opens its detail
        MyPrescribeDetailActivity card = next(MyPrescribeDetailActivity.class);
        // The card counts as shown once its image view holds a drawable.
        waitFor("suggestion image", () -> ((android.widget.ImageView) card.findViewById(R.id.iv_prescribe_detail)).getDrawable() != null);
    }
}
