/*
 * Drives the patient-question screens through the app's router, then checks the toasts and the
 * question records the server stores. The first test ignores one of two waiting questions with the
 * first reason offered. It then answers the other, first with text too short to be accepted and
 * then with a full answer. The second test makes the ignore-reasons request fail and checks that
 * the list still loads. The third test records a voice answer. waitingQuestions opens the list and
 * returns its ListView once two rows are bound, and rows counts only data rows.
 */
package com.quavalix.anxindoctor.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.WaitAnswerAdapter;
import com.quavalix.anxindoctor.biz.ask.AddAnswerActivity;
import com.quavalix.anxindoctor.biz.ask.AnsweredDetailActivity;
import com.quavalix.anxindoctor.biz.ask.AskAnswerListActivity;
import com.quavalix.anxindoctor.biz.ask.fragment.WaitAnswerFragment;
import com.quavalix.anxindoctor.call.CallTestBase;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.ask.service.AskService;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

/** Patient questions — ignore one with a reason, answer another (too short first, then by text). */
public class AskAnswerTest extends CallTestBase {
    @Test
    public void ignoreAndAnswer() throws Exception {
        login();
        ListView list = waitingQuestions();
        // The ListView wraps its adapter in a HeaderViewListAdapter because it has header or
        // footer views, so the app's adapter is unwrapped to build rows directly.
        WaitAnswerAdapter adapter = (WaitAnswerAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();

        // getView builds a fresh row for position 1, the second question, with its listeners
        // bound, so the ignore button can be clicked without the row being on screen.
        adapter.getView(1, null, list).findViewById(R.id.tv_ignore).performClick();
        Dialog reasons = dialogWith(R.id.llayout_content);
        ((ViewGroup) reasons.findViewById(R.id.llayout_content)).getChildAt(0).performClick();
        reasons.findViewById(R.id.btn_ok).performClick();
        waitToast("问题已忽略");
        // Two questions minus the ignored one leaves one, so the answer below goes to position 0.
        waitFor("1 question left", () -> rows(list) == 1);

        adapter.getView(0, null, list).findViewById(R.id.tv_answer).performClick();
        // The answer screen opens only after a server reply, so this waits for a started activity
        // before bringing it up.
        AddAnswerActivity add = nextAfterAnswer(AddAnswerActivity.class);
        waitFor("question shown", () -> text(add, R.id.ask_tv).contains("降压药"));
        EditText et = add.findViewById(R.id.answer_content_et);
        et.setText("多喝水");
        add.findViewById(R.id.rightTv).performClick();
        // The first text is shorter than the limit named in the toast, so the submit is refused on
        // the device.
        waitToast("请输入15字以上");
        et.setText("晨起头晕可能与夜间血压控制不佳有关，建议监测睡前和晨起血压后复诊调整用药。");
        add.findViewById(R.id.rightTv).performClick();
        // Sending asks for confirmation first, and btn_right is the confirm button.
        dialogWith(R.id.btn_right).findViewById(R.id.btn_right).performClick();
        waitToast("发送成功");
        assertEquals(AnsweredDetailActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // The check reads the stored question, so status 3 must be what the server kept for qa001
        // after the answer.
        assertEquals(3, server.find("questions", "questionId", "qa001").get("status").getAsInt());
    }

    /** The questions load even when the ignore reasons can't be had. */
    @Test
    public void listLoadsWhenIgnoreReasonsFail() throws Exception {
        login();
        // Every ignore-reasons request now fails with HTTP 400, and waitingQuestions still needs
        // two rows, so the list must load without that request.
        server.route("/home/question/getIgnores", r -> { throw new com.quavalix.anxindoctor.stubserver.StubServer.Fail(400, "服务器繁忙"); });
        waitingQuestions();
    }

    /** Opens 患者提问 and waits for its two waiting questions. */
    private ListView waitingQuestions() throws Exception {
        RouterManager.getInstance().getService(AskService.class).startMain();
        AskAnswerListActivity main = next(AskAnswerListActivity.class);
        ListView lv = null;
        // If no fragment is a WaitAnswerFragment, lv stays null and the wait below cannot pass.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof WaitAnswerFragment) lv = f.getView().findViewById(R.id.list_all);
        // The lambda below needs an effectively final variable, and lv is assigned inside the
        // loop.
        final ListView list = lv;
        waitFor("2 questions", () -> rows(list) == 2);
        return list;
    }

    /** A question answered by voice; the recorded clip is uploaded and sent as a type-2 answer. */
    @Test
    public void answersByVoice() throws Exception {
        // The recorder needs audio and storage permissions and mounted external storage, so both
        // are set before the screen is used.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        login();
        RouterManager.getInstance().getService(AskService.class).startCreate("qa001");
        AddAnswerActivity add = next(AddAnswerActivity.class);
        waitFor("question shown", () -> text(add, R.id.ask_tv).contains("降压药"));
        // audio_button_iv is clicked twice, six seconds of main-looper time apart, to start and
        // then stop a recording.
        add.findViewById(R.id.select_image_iv).performClick();
        add.findViewById(R.id.audio_button_iv).performClick();
        // idleFor moves the main looper clock forward six seconds and runs the tasks due on the
        // way, so the clip gets a length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        add.findViewById(R.id.audio_button_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The send button must be enabled once the stopped clip has been handled.
        assertTrue(add.findViewById(R.id.rightTv).isEnabled());
        add.findViewById(R.id.rightTv).performClick();
        dialogWith(R.id.btn_right).findViewById(R.id.btn_right).performClick();
        waitToast("发送成功");
        assertEquals(2, server.find("questions", "questionId", "qa001").get("answerType").getAsInt());
    }

    /**
     * It returns -1 while no adapter is set, so a wait for a count cannot pass early; otherwise,
     * for example, a count of 3 with one header and no footer gives 2.
     */
    static int rows(ListView lv) {
        return lv.getAdapter() == null ? -1 : lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }
}
