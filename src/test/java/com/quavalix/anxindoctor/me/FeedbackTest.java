/*
 * Drives the feedback flow for a logged-in doctor through the me tab. The FAQ screen leads to the
 * feedback list. The list's title-bar action dials customer service, and its add row opens the
 * form whose submission lands in the test server's feedbacks collection. Each step takes, through
 * next(), the activity that the click before it started, so the clicks must run in this order.
 */
package com.quavalix.anxindoctor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.ListView;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.me.CreateFeedbackActivity;
import com.quavalix.anxindoctor.biz.me.FeedbackActivity;
import com.quavalix.anxindoctor.biz.me.FeedbackCommonActivity;
import com.quavalix.anxindoctor.home.LoggedInTest;
import org.junit.Test;

/** Customer service from the me tab: FAQ, my feedback, a new feedback. */
public class FeedbackTest extends LoggedInTest {
    @Test
    public void sendsFeedback() throws Exception {
        login();
        home.findViewById(R.id.tab_mine).performClick();
        home.findViewById(R.id.service_call).performClick();
        FeedbackCommonActivity faq = next(FeedbackCommonActivity.class);
        faq.findViewById(R.id.ll_feedback).performClick();
        FeedbackActivity mine = next(FeedbackActivity.class);
        ListView list = mine.findViewById(R.id.feedback_list);
        // The list fills asynchronously, so the test polls until the adapter exists and holds
        // exactly one seeded feedback row.
        waitFor("my feedback", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        mine.doTitleAction(null, com.quavalix.anxindoctor.widgets.TitleBar.TitleAction.RIGHT); // 联系客服: the base config's number
        assertEquals("tel:4000000000", org.robolectric.Shadows.shadowOf(mine).getNextStartedActivity().getDataString());

        mine.findViewById(R.id.add_feed_back_ll).performClick();
        CreateFeedbackActivity create = next(CreateFeedbackActivity.class);
        EditText text = create.findViewById(R.id.edit_text_et);
        // With no text typed, the send button starts disabled; the click below counts on the typed
        // text enabling it.
        assertFalse(create.findViewById(R.id.enter_btn).isEnabled());
        text.setText("希望增加夜间模式");
        create.findViewById(R.id.enter_btn).performClick();
        waitFor("submitted", create::isFinishing);
        // Index 1 is the new entry, so the server list must already hold the one seeded feedback
        // ahead of it, which matches the single row seen above.
        assertEquals("希望增加夜间模式", server.list("feedbacks").get(1).getAsJsonObject().get("question").getAsString());
    }
}
