/*
 * Tests the consult chat through ChatActivity: a text reply, a voice message, the raw recording
 * bytes and an image message. The voice tests feed the audio recorder shadow from a Mic callback,
 * read every 20 ms. They press and release the talk view with touch events at chosen times. typed
 * and sent find stored messages on the server by type or by body, and openChat logs in and opens
 * the chat from the inbox list.
 */
package com.quavalix.anxindoctor.consult;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import com.quavalix.anxindoctor.util.record.RecordManager;
import java.io.File;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import android.widget.ListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.consult.ChatActivity;
import com.quavalix.anxindoctor.biz.consult.InquiryRecordActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;
import org.junit.Test;

/** From the inbox the doctor opens 陈小红's consult, sees its messages and replies; the reply is kept and comes back in the next inbox list. */
public class ChatTest extends ConsultTestBase {
    /**
     * The reply is looked for in three places: the server's messages, the chat screen and the
     * inbox list.
     */
    static final String REPLY = "请每天早晚各测一次血压";

    @Test
    public void repliesToAPatient() throws Exception {
        ChatActivity chat = openChat();
        see(chat, "本次咨询还剩19条消息");
        ((EditText) chat.findViewById(R.id.msg_et)).setText(REPLY);
        chat.findViewById(R.id.send_btn).performClick();
        // Sending is asynchronous, so the test waits until the server has the message.
        waitFor("sent", () -> sent(REPLY) != null);
        assertEquals("doc", sent(REPLY).get("from").getAsString());
        see(chat, REPLY);

        RouterManager.getInstance().getService(ConsultModule.class).getConsultService().startMain();
        InquiryRecordActivity again = next(InquiryRecordActivity.class);
        // Reopening the inbox must show the reply as the chat's latest text.
        waitFor("reply in the list", () -> shows(again, REPLY));
    }

    /** Voice goes through util/record (AacRecorder on the AacEncoder stand-in); the clip is uploaded, then sent as a type-3 message. */
    @Test
    public void sendsAVoiceMessage() throws Exception {
        // DOWN and UP share this base time, so the gap between their event times is how long the
        // talk view was held.
        long t = SystemClock.uptimeMillis();
        // Each read gives at most 640 bytes, every 20 ms.
        View talk = pressToTalk(t, (data, offset, size) -> {
            int n = Math.min(size, 640);
            for (int i = 0; i < n; i++) data[offset + i] = (byte) i;
            return n;
        });
        // The talk view stays pressed for 2500 ms of settling before release.
        settle(2500);
        String path = RecordManager.getInstance().getRecordPath();
        // The clip's duration is registered as 2500 ms for its path, and the len checked below for
        // this clip is 3.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2500");
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t + 2500, MotionEvent.ACTION_UP, 10, 10, 0));
        settle(1000);
        waitFor("voice sent", () -> typed(3) != null);
        JsonObject m = typed(3);
        assertEquals(3, m.get("len").getAsInt());
        // The clip is fetched back from the server's base URL plus the stored body, and its size
        // must equal the local file's.
        byte[] uploaded = new java.net.URL(server.baseUrl() + m.get("body").getAsString()).openStream().readAllBytes();
        assertTrue(uploaded.length > 0);
        assertEquals(new File(path).length(), uploaded.length);
    }

    /** The clip holds every byte the microphone gave, with no gap between reads. */
    @Test
    public void recordsTheWholeClip() throws Exception {
        int[] given = {0};
        long t = SystemClock.uptimeMillis();
        View talk = pressToTalk(t, (data, offset, size) -> {
            // The counter runs on across reads, so each byte holds its position modulo 256, and a
            // dropped or repeated read breaks the sequence.
            for (int i = 0; i < size; i++) data[offset + i] = (byte) given[0]++;
            return size;
        });
        settle(1000);
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        // The file is read right after release, before any more settling.
        byte[] clip = java.nio.file.Files.readAllBytes(new File(RecordManager.getInstance().getRecordPath()).toPath());
        settle(500);
        // More than 8192 bytes must have reached the file.
        assertTrue(clip.length > 8192);
        // The (byte) cast wraps at 256, the same way the mic's counter does, so byte i must equal
        // (byte) i.
        for (int i = 0; i < clip.length; i++) assertEquals("byte " + i, (byte) i, clip[i]);
    }

    /** A picked image is sent as a type-2 message and its row is drawn with the image. */
    @Test
    public void sendsAnImage() throws Exception {
        ChatActivity chat = openChat();

        // A real 80 by 40 PNG is written to the cache directory so the image can be decoded and
        // uploaded.
        File image = new File(app().getCacheDir(), "picked.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            android.graphics.Bitmap.createBitmap(80, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The activity's image callback is called directly instead of through a gallery pick.
        chat.getImageListSuccess(java.util.Collections.singletonList(image.getPath()));
        waitFor("image sent", () -> typed(2) != null);
        settle(500);
        waitFor("image row", () -> {
            ListView rows = chat.findViewById(R.id.chatListView);
            for (int i = 0; i < rows.getChildCount(); i++) {
                // A row showing chatToIv is the sent image being drawn.
                if (rows.getChildAt(i).findViewById(R.id.chatToIv).isShown()) return true;
            }
            return false;
        });
    }

    /**
     * Returns the first stored message with this type, or null when there is none.
     */
    static JsonObject typed(int type) {
        for (JsonElement e : server.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("type").getAsInt() == type) return m;
        }
        return null;
    }

    /**
     * Messages without a body field are skipped; the first one whose body matches is returned, or
     * null.
     */
    static JsonObject sent(String body) {
        for (JsonElement e : server.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("body") && body.equals(m.get("body").getAsString())) return m;
        }
        return null;
    }

    /**
     * fill writes into data from offset onward and returns how many bytes it wrote, at most size.
     */
    interface Mic {
        int fill(byte[] data, int offset, int size);
    }

    /** Opens the chat with mic as the microphone, read every 20 ms, and presses the talk button at time t. */
    private View pressToTalk(long t, Mic mic) throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatActivity chat = openChat();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // Each read waits 20 ms to pace the recorder; an interrupt makes it return 0
                    // bytes.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                return mic.fill(data, offset, size);
            }
        });
        // The input switches to voice mode so the talk view can be used.
        chat.findViewById(R.id.voice_msg_change_iv).performClick();
        View talk = chat.findViewById(R.id.voice_msg_tv);
        // ACTION_DOWN starts the recording; the caller later sends ACTION_UP on the returned view
        // to stop it.
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        return talk;
    }

    /** Logs in and opens 陈小红's consult from the inbox. */
    private ChatActivity openChat() throws Exception {
        login();
        RouterManager.getInstance().getService(ConsultModule.class).getConsultService().startMain();
        InquiryRecordActivity inbox = next(InquiryRecordActivity.class);
        see(inbox, "陈小红");
        // The list is given a second to settle before the row's position is looked up.
        settle(1000);
        ListView list = inbox.findViewById(R.id.inquiry_record_lv);
        // The item click listener is called directly with the row's position, using a null view
        // and id 0.
        list.getOnItemClickListener().onItemClick(list, null, InquiryRecordTest.position(list, "陈小红"), 0);
        ChatActivity chat = next(ChatActivity.class);
        see(chat, "医生您好，我最近血压有点高。");
        return chat;
    }
}
