/*
 * Fills the event SDK's shared page-name map, turning an activity's simple class name, or a fixed
 * string key, into the page name that events report. Each entry is a plain put into
 * EventManager.customMapping. registerPages therefore only has to run once before those names are
 * looked up, and running it again writes the same values back.
 */
package com.quavalix.anxindoctor.event2;

import com.quavalix.anxindoctor.biz.appoint.ExpertDiagnosisDetailActivity;
import com.quavalix.anxindoctor.biz.appoint.ExpertDiagnosisListActivity;
import com.quavalix.anxindoctor.biz.article.ArticleDetailActivity;
import com.quavalix.anxindoctor.biz.article.ArticleListActivity;
import com.quavalix.anxindoctor.biz.article.EditArticleActivity;
import com.quavalix.anxindoctor.biz.article.PreViewArticleActivity;
import com.quavalix.anxindoctor.biz.ask.AddAnswerActivity;
import com.quavalix.anxindoctor.biz.ask.AnsweredDetailActivity;
import com.quavalix.anxindoctor.biz.ask.AskAnswerListActivity;
import com.quavalix.anxindoctor.biz.bizsetting.ConsultSettingActivity;
import com.quavalix.anxindoctor.station.CallConsultDetailActivity;
import com.quavalix.anxindoctor.biz.call.CallConsultListActivity;
import com.quavalix.anxindoctor.biz.common.web.WebViewActivity;
import com.quavalix.anxindoctor.biz.consult.AddSickActivity;
import com.quavalix.anxindoctor.biz.consult.ChatActivity;
import com.quavalix.anxindoctor.biz.consult.InquiryRecordActivity;
import com.quavalix.anxindoctor.biz.income.WorkIncomeActivity;
import com.quavalix.anxindoctor.biz.me.InviteDoctorActivity;
import com.quavalix.anxindoctor.biz.me.MyHomepageActivity;
import com.quavalix.anxindoctor.biz.me.MyQrCodeActivity;
import com.quavalix.anxindoctor.biz.me.SettingActivity;
import com.quavalix.anxindoctor.biz.message.MessageListActivity;
import com.quavalix.anxindoctor.biz.message.MessageTextDetailActivity;
import com.quavalix.anxindoctor.biz.notice.SendNoticeAddActivity;
import com.quavalix.anxindoctor.biz.notice.SendNoticeDetailActivity;
import com.quavalix.anxindoctor.biz.notice.SendNoticeListActivity;
import com.quavalix.anxindoctor.biz.patient.AllPatientsActivity;
import com.quavalix.anxindoctor.biz.patient.GroupActivity;
import com.quavalix.anxindoctor.biz.patient.PatientDetailActivity;
import com.quavalix.anxindoctor.biz.plan.FlupManageActivity;
import com.quavalix.anxindoctor.biz.plan.FlupPlanActivity;
import com.quavalix.anxindoctor.biz.plan.FollowDetailActivity;
import com.quavalix.anxindoctor.biz.recipe.MyPrescribeDetailActivity;
import com.quavalix.anxindoctor.biz.recipe.MyPrescriptionListActivity;
import com.quavalix.anxindoctor.biz.reward.RewardDetailActivity;
import com.quavalix.anxindoctor.biz.reward.RewardListActivity;
import com.quavalix.anxindoctor.biz.speed.ChatSpeedListActivity;
import com.quavalix.anxindoctor.biz.speed.SpeedChatActivity;
import com.quavalix.anxindoctor.biz.treat.TreatChatActivity;
import com.quavalix.anxindoctor.biz.treat.TreatListActivity;
import com.quavalix.eventsdk.EventManager;

import java.util.Map;

public class PageNameRegistry {

    public static void registerPages() {
        // The map is owned by EventManager and shared; this method only adds to it and never
        // clears entries set elsewhere.
        Map<String, String> customMapping = EventManager.customMapping;
        // Keys come from getSimpleName, so renaming a class moves its key with it while the
        // reported page name stays the same. The package is not part of the key, so two activities
        // sharing a simple name would share one entry, with the later put winning.
        customMapping.put(ChatActivity.class.getSimpleName(), "chat_detail");
        customMapping.put(WebViewActivity.class.getSimpleName(), "web_view");
        customMapping.put(PatientDetailActivity.class.getSimpleName(), "patient_detail");
        // AddSickActivity is reported as patient_add_progress_note, a name unrelated to its class.
        customMapping.put(AddSickActivity.class.getSimpleName(), "patient_add_progress_note");
        customMapping.put(ExpertDiagnosisListActivity.class.getSimpleName(), "appoint_list");
        customMapping.put(ExpertDiagnosisDetailActivity.class.getSimpleName(), "appoint_detail");
        // These keys are literal strings rather than getSimpleName results, so renaming the class
        // they resemble does not update them. They only match a lookup that builds exactly the
        // same text, such as HomeActivity followed by 0, 1 or 2.
        customMapping.put("HomeActivity0", "work_station");
        customMapping.put("HomeActivity1", "patient_main");
        customMapping.put(AllPatientsActivity.class.getSimpleName(), "patient_all");
        customMapping.put(GroupActivity.class.getSimpleName(), "patient_group");
        // The two SystemGroupActivity keys work the same way: literal text with a numeric suffix,
        // each mapped to its own page name.
        customMapping.put("SystemGroupActivity11", "patient_sys_pay");
        customMapping.put("SystemGroupActivity10", "patient_sys_not_registered");
        customMapping.put("HomeActivity2", "doctor_mine");
        customMapping.put(MyHomepageActivity.class.getSimpleName(), "me_info");
        customMapping.put(WorkIncomeActivity.class.getSimpleName(), "work_income");
        customMapping.put(RewardListActivity.class.getSimpleName(), "reward_list");
        customMapping.put(MyPrescriptionListActivity.class.getSimpleName(), "recipe_send_list");
        customMapping.put(MyPrescribeDetailActivity.class.getSimpleName(), "recipe_send_detail");
        customMapping.put(InviteDoctorActivity.class.getSimpleName(), "invite_doctor");
        customMapping.put(ConsultSettingActivity.class.getSimpleName(), "consult_setting");
        customMapping.put(SettingActivity.class.getSimpleName(), "app_setting");
        customMapping.put(MyQrCodeActivity.class.getSimpleName(), "my_qr_code");
        // Values do not always echo the class name: InquiryRecordActivity reports as chat_list,
        // and below TreatChatActivity reports as treat_detail and FlupManageActivity as
        // plan_main_list, so match event data by value rather than by class.
        customMapping.put(InquiryRecordActivity.class.getSimpleName(), "chat_list");
        customMapping.put(RewardDetailActivity.class.getSimpleName(), "reward_detail");
        customMapping.put(FollowDetailActivity.class.getSimpleName(), "flup_detail");
        // FlupPlanActivity reports as flup_template_list, sharing the flup prefix with
        // FollowDetailActivity's flup_detail above.
        customMapping.put(FlupPlanActivity.class.getSimpleName(), "flup_template_list");
        customMapping.put(ArticleListActivity.class.getSimpleName(), "article_list");
        customMapping.put(ArticleDetailActivity.class.getSimpleName(), "article_detail");
        customMapping.put(EditArticleActivity.class.getSimpleName(), "article_edit");
        customMapping.put(PreViewArticleActivity.class.getSimpleName(), "article_preview");
        customMapping.put(AskAnswerListActivity.class.getSimpleName(), "qa_list");
        customMapping.put(AnsweredDetailActivity.class.getSimpleName(), "qa_detail");
        customMapping.put(AddAnswerActivity.class.getSimpleName(), "qa_answer");
        customMapping.put(SendNoticeListActivity.class.getSimpleName(), "notice_list");
        customMapping.put(SendNoticeDetailActivity.class.getSimpleName(), "notice_detail");
        customMapping.put(SendNoticeAddActivity.class.getSimpleName(), "notice_create");
        customMapping.put(TreatListActivity.class.getSimpleName(), "treat_list");
        customMapping.put(TreatChatActivity.class.getSimpleName(), "treat_detail");
        customMapping.put(CallConsultListActivity.class.getSimpleName(), "call_list");
        // CallConsultDetailActivity comes from the station package while its list page sits under
        // biz.call; only the simple name matters here.
        customMapping.put(CallConsultDetailActivity.class.getSimpleName(), "call_detail");
        customMapping.put(FlupManageActivity.class.getSimpleName(), "plan_main_list");
        customMapping.put(MessageListActivity.class.getSimpleName(), "message_list");
        customMapping.put(MessageTextDetailActivity.class.getSimpleName(), "message_detail");
        customMapping.put(ChatSpeedListActivity.class.getSimpleName(), "speed_chat_list");
        // All 45 keys and all 45 values here are distinct, so no put in this method overwrites
        // another and each page name maps back to one key.
        customMapping.put(SpeedChatActivity.class.getSimpleName(), "speed_chat_detail");
    }
}
