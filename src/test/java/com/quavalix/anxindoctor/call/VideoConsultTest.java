/*
 * Takes a video consult from the list through acceptance in its detail and into the call screen,
 * checking the stored status 3 once joined. A second test builds the call screen on its own. It
 * answers its permission request as cancelled, with empty arrays, and expects the screen to close.
 */
package com.quavalix.anxindoctor.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.video.VideoChatActivity;
import com.quavalix.anxindoctor.biz.video.VideoDetailActivity;
import com.quavalix.anxindoctor.biz.video.VideoListActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.video.VideoService;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Video consult — list, accept in the detail, join the call on the RTC stand-in, leave it. */
public class VideoConsultTest extends CallTestBase {
    @Test
    public void acceptAndJoinCall() throws Exception {
        login();
        VideoService videos = RouterManager.getInstance().getService(VideoService.class);
        videos.startMain();
        VideoListActivity list = next(VideoListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // The adapter's count is two more than the number of videos, so a count of 4 means two
        // videos.
        waitFor("2 videos", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() - 2 == 2);

        videos.startDetail("v001");
        VideoDetailActivity detail = next(VideoDetailActivity.class);
        waitText(detail, R.id.tv_status, "待确认");
        assertEquals("陈小红", text(detail, R.id.tv_name));
        assertEquals("¥ 50.00", text(detail, R.id.tv_price));
        detail.findViewById(R.id.handlerEnter).performClick();
        // Accepting asks for confirmation, and btn_right confirms.
        dialogWith(R.id.btn_right).findViewById(R.id.btn_right).performClick();
        waitText(detail, R.id.tv_status, "待视频");
        assertTrue(shown(detail.findViewById(R.id.ll_call)));

        // Camera, audio and storage permissions are granted just before the call is started.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.tv_call).performClick();
        VideoChatActivity chat = next(VideoChatActivity.class);
        // Joining the call shows up as stored status 3 on v001.
        waitFor("joined", () -> server.find("videos", "videoId", "v001").get("status").getAsInt() == 3);
        chat.findViewById(R.id.ll_bottom).performClick(); // no remote stream yet: the screen just closes
        // One second of main-looper time lets the close run.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void cancelledPermissionRequestClosesTheCall() throws Exception {
        login();
        // setup takes the activity through create, start and resume; no permissions are granted
        // here, so a request is made.
        VideoChatActivity chat = Robolectric.buildActivity(VideoChatActivity.class).setup().get();
        // a cancelled request is answered with empty arrays
        chat.onRequestPermissionsResult(shadowOf(chat).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertTrue(chat.isFinishing());
    }
}
