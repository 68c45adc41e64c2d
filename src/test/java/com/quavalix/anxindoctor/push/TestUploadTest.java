/*
 * Checks the test screen's two buttons against the stub server. One button has no matching file
 * "c", so it sends nothing and leaves the label unchanged. The other uploads a file written to the
 * storage root and must drive the progress label to completion. The server's private files map is
 * read by reflection, with its size taken before any click as the baseline, to count and compare
 * what arrived.
 */
package com.quavalix.anxindoctor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.main.TestActivity;
import com.quavalix.anxindoctor.home.LoggedInTest;
import com.quavalix.anxindoctor.stubserver.StubServer;
import com.quavalix.anxindoctor.util.StorageUtils;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import org.junit.Test;

/** The test screen (route /home/view/test) uploads a file from the storage root and shows the progress. */
public class TestUploadTest extends LoggedInTest {

    /**
     * Reads StubServer's private files field from the shared server instance; the unchecked cast
     * expects names mapped to raw bytes.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, byte[]> stored() throws Exception {
        Field f = StubServer.class.getDeclaredField("files");
        f.setAccessible(true);
        return (Map<String, byte[]>) f.get(server);
    }

    @Test
    public void uploadsWithProgress() throws Exception {
        login();
        ARouter.getInstance().build("/home/view/test").navigation();
        TestActivity test = next(TestActivity.class);
        TextView progress = test.findViewById(R.id.test_pro);
        int before = stored().size();

        test.findViewById(R.id.test_b).performClick(); // no file "c": nothing is sent
        assertEquals("测试", progress.getText().toString());
        // Runs every queued main-looper task, so any work posted by the first click has finished
        // before the second file is written.
        shadowOf(Looper.getMainLooper()).idle();

        byte[] data = "检查报告 2026-12".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(StorageUtils.getRootDir(), "d").toPath(), data);
        test.findViewById(R.id.test_a).performClick();
        waitFor("upload done", () -> progress.getText().toString().equals("进度: 1.000000"));
        // Counting against before rather than a fixed number keeps the check valid when earlier
        // setup already stored files.
        waitFor("file stored", () -> stored().size() == before + 1);
        boolean found = false;
        // Any stored entry whose bytes equal data counts, since the key the server gave the file
        // is not known here.
        for (byte[] b : stored().values()) found |= Arrays.equals(b, data);
        assertTrue(found);
    }
}
