/*
 * Checks the consult inbox from start to end. After login it opens the inbox through the consult
 * module and waits for both consults and a message preview. It then deletes consults by
 * long-pressing a row and choosing the dialog's second option. Rows are found by the Chat name
 * behind the adapter, not by their order on screen.
 */
package com.quavalix.anxindoctor.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.ListView;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.consult.InquiryRecordActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The image-text consult inbox lists the doctor's consults from the stand-in; an ongoing one can't be deleted, an ended one can. */
public class InquiryRecordTest extends ConsultTestBase {
    @Test
    public void listsConsultsAndDeletesOnlyEndedOnes() throws Exception {
        login();
        RouterManager.getInstance().getService(ConsultModule.class).getConsultService().startMain();
        InquiryRecordActivity a = next(InquiryRecordActivity.class);
        ListView list = a.findViewById(R.id.inquiry_record_lv);
        see(a, "陈小红", "刘大伟", "请把最近一周的血压记录发给我。");
        // Gives later list updates time to arrive before row positions are read.
        settle(1000);

        int ongoing = position(list, "陈小红");
        // The long-press listener is called directly with a null view; only the list and position
        // are passed.
        list.getOnItemLongClickListener().onItemLongClick(list, null, ongoing, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.change_tv_2).performClick();
        // Deleting an ongoing consult only shows this toast.
        assertEquals(a.getString(R.string.consulting_not_delete), ShadowToast.getTextOfLatestToast());

        int ended = position(list, "刘大伟");
        list.getOnItemLongClickListener().onItemLongClick(list, null, ended, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.change_tv_2).performClick();
        waitFor("deleted", () -> !shows(a, "刘大伟"));
        // The server record for c002 must now have state 0, and that consult's message preview
        // must be gone from the screen.
        assertEquals(0, server.find("chats", "chatId", "c002").get("state").getAsInt());
        assertFalse(shows(a, "饭后胃痛两天了。"));
    }

    /**
     * Returns the adapter index of the first Chat whose name equals the given one exactly;
     * non-Chat items are skipped, and no match fails the test.
     */
    static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof com.quavalix.anxindoctor.db.entity.Chat && name.equals(((com.quavalix.anxindoctor.db.entity.Chat) o).getName())) return i;
        }
        throw new AssertionError("no row " + name);
    }
}
