/*
 * Tests the profile form that a newly registered doctor fills before review. It uses Robolectric
 * shadows to send back each picker's and image screen's result instead of running those screens.
 * fillProfile logs in, answers the hospital, department and title pickers with fixed extras and
 * types a name. One test then supplies a photo through the album and crop results and submits. The
 * other checks that without a photo, submit stays disabled.
 */
package com.quavalix.anxindoctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.album.AlbumActivity;
import com.quavalix.anxindoctor.biz.login.EditUserInfoActivity;
import com.quavalix.anxindoctor.biz.login.VerifyActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** A newly registered doctor completes the profile (photo, name, hospital, department, title) and goes to review. */
public class EditProfileTest extends AccountTestBase {
    static final String MOBILE = "13800000003";

    /**
     * No photo is set here, which is what photoIsRequired relies on.
     */
    private EditUserInfoActivity fillProfile() throws Exception {
        login(MOBILE, "abc123");
        EditUserInfoActivity e = nextScreen(EditUserInfoActivity.class);
        pick(e, R.id.hospital_name_ll, 102, "hospitalId", "h001", "hospitalName", "北京协和医院");
        pick(e, R.id.department_name_ll, 104, "departmentId", "dp101", "departmentName", "心血管内科");
        pick(e, R.id.other_name_ll, 106, "titleId", "t01", "titleName", "主任医师");
        type(e, R.id.user_name_ll, "周明");
        return e;
    }

    /** Taps a picker row and answers as the picker screen does. */
    private static void pick(EditUserInfoActivity e, int row, int resultCode, String... extras) {
        e.findViewById(row).findViewById(R.id.select_ll).performClick();
        Intent picker = shadowOf(e).getNextStartedActivityForResult().intent;
        // The same start is also recorded on the application, so it is taken off here and does not
        // turn up in a later read of the next started activity.
        shadowOf(app()).getNextStartedActivity();
        Intent data = new Intent();
        // extras must come as key, value pairs because i steps by two; for example, "hospitalId",
        // "h001" becomes one string extra.
        for (int i = 0; i < extras.length; i += 2) data.putExtra(extras[i], extras[i + 1]);
        shadowOf(e).receiveResult(picker, resultCode, data);
    }

    /**
     * Creates the parent folders first, then writes the bytes decoded from the embedded Base64
     * text to f and returns f so callers can chain getPath.
     */
    private static File png(File f) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4//8/AAX+Av4N70a4AAAAAElFTkSuQmCC"));
        return f;
    }

    @Test
    public void completesProfileAndGoesToReview() throws Exception {
        EditUserInfoActivity e = fillProfile();
        // a photo picked from the album goes to the crop screen as a content:// address; the crop writes the square crop where it was asked to
        e.findViewById(R.id.user_icon_iv).performClick();
        // Item 1 of the photo-source dialog is the album choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册选择
        Intent album = shadowOf(e).getNextStartedActivityForResult().intent;
        shadowOf(app()).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png(new File(app().getCacheDir(), "photo.png")).getPath());
        // The album answers with RESULT_CLEAR_ALL and the picked paths under dataList; that answer
        // is what sends the screen on to cropping.
        shadowOf(e).receiveResult(album, AlbumActivity.RESULT_CLEAR_ALL, new Intent().putStringArrayListExtra("dataList", picked));
        Intent crop = shadowOf(e).getNextStartedActivityForResult().intent;
        shadowOf(app()).getNextStartedActivity();
        // The image handed to the crop screen must be a content address, not a plain file path.
        assertEquals("content", crop.getData().getScheme());
        // Writes an image at the output address the crop screen was given, so a file is there when
        // the OK result arrives.
        png(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(e).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(e.findViewById(R.id.submit_btn).isEnabled());
        e.findViewById(R.id.submit_btn).performClick();
        // Submitting a complete profile starts the review screen.
        assertEquals(VerifyActivity.class.getName(), screen(started()));
        assertEquals("周明", stored(MOBILE, "name"));
        assertEquals("h001", stored(MOBILE, "hospitalId"));
        // The icon is saved as an address on the local stub server, which shows that the image was
        // uploaded there.
        assertTrue(stored(MOBILE, "icon").startsWith("http://127.0.0.1"));
        // After submission, config holds audit status 0.
        assertEquals(0, config().getAuditStatus());
    }

    @Test
    public void photoIsRequired() throws Exception {
        EditUserInfoActivity e = fillProfile();
        // With every other field filled but no photo, the hint shows input_icon_not and submit
        // stays disabled.
        assertEquals(e.getString(R.string.input_icon_not), ((TextView) e.findViewById(R.id.icon_hint_tv)).getText().toString());
        assertFalse(e.findViewById(R.id.submit_btn).isEnabled());
    }
}
