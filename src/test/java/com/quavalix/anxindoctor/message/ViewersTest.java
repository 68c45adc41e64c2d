/*
 * Uses the common service to open the text viewer and then the image viewer. The text viewer must
 * show the given string and finish after a short down-up touch pair. The image viewer is given a
 * server URL and polled until its zoom view holds a drawable.
 */
package com.quavalix.anxindoctor.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.common.ImageViewerActivity;
import com.quavalix.anxindoctor.biz.common.TextViewActivity;
import com.quavalix.anxindoctor.patient.PatientTestBase;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import org.junit.Test;

/** Long text opens full screen and a quick tap closes it; an image from the stand-in opens in the zoom viewer. */
public class ViewersTest extends PatientTestBase {
    @Test
    public void showsTextAndImage() throws Exception {
        login();
        CommonService common = ARouter.getInstance().navigation(CommonService.class);
        common.startZoomText("检查报告：血常规未见明显异常，血压 150/95 mmHg。");
        TextViewActivity t = next(TextViewActivity.class);
        TextView content = t.findViewById(R.id.contentTV);
        assertEquals("检查报告：血常规未见明显异常，血压 150/95 mmHg。", content.getText().toString());
        // Both events share the down time; the up comes 50 ms later, so the pair reads as a quick
        // tap at point (1,1).
        long now = SystemClock.uptimeMillis();
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // The touch events are dispatched synchronously, so the viewer is already finishing with
        // no wait.
        assertTrue(t.isFinishing());

        common.startZoomImage(server.baseUrl() + "/upload/start_banner.png");
        ImageViewerActivity v = next(ImageViewerActivity.class);
        // The image loads asynchronously from the server, so the test polls for a drawable rather
        // than asserting at once.
        waitFor("image", () -> ((ImageView) v.findViewById(R.id.zoomIv)).getDrawable() != null);
    }
}
