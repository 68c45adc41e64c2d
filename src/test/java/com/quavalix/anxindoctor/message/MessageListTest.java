/*
 * Opens the system message list by its router path and taps the row whose text matches one title.
 * It then checks both the detail screen that opens and the read mark recorded on the test server.
 */
package com.quavalix.anxindoctor.message;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonPrimitive;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.message.MessageListActivity;
import com.quavalix.anxindoctor.biz.message.MessageTextDetailActivity;
import com.quavalix.anxindoctor.patient.PatientTestBase;
import org.junit.Test;

/** The system message list shows this doctor's messages; tapping one opens its text and marks it read on the stand-in. */
public class MessageListTest extends PatientTestBase {
    @Test
    public void readsAMessage() throws Exception {
        login();
        ARouter.getInstance().build("/message/view/main").navigation();
        MessageListActivity a = next(MessageListActivity.class);
        waitShows(a, "系统升级通知", "医生使用指南", "认证审核通过");
        ListView list = a.findViewById(R.id.message_lv);
        // Only rows currently laid out are scanned; if the target were scrolled out of view, no
        // click would happen and no detail screen would start.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), "认证审核通过") != null) {
                // The child index counts from the first visible row, so the adapter position adds
                // getFirstVisiblePosition; the same position is passed as the id.
                int pos = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), pos, pos);
            }
        }
        MessageTextDetailActivity d = next(MessageTextDetailActivity.class);
        waitShows(d, "认证审核通过", "您的执业认证已审核通过。");
        // The read mark is written asynchronously, so the test waits for the readBy field before
        // checking that it holds this doctor.
        waitFor("read", () -> server.find("notices", "msgId", "n003").has("readBy"));
        assertTrue(server.find("notices", "msgId", "n003").getAsJsonArray("readBy").contains(new JsonPrimitive("d0000000000000000000001")));
    }
}
