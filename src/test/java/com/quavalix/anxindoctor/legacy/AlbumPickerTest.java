/*
 * Drives the album picker from a visit summary screen and wires each step by hand. Each
 * result-bound intent is taken from Robolectric's shadow, the target screen is built from it, and
 * its result is fed back with receiveResult. Media answers MediaStore queries with two images in
 * two folders, so the grids have known sizes: two photos, two folders, and one photo once the
 * second folder is chosen.
 */
package com.quavalix.anxindoctor.legacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.album.AlbumActivity;
import com.quavalix.anxindoctor.album.PhotoAlbumActivity;
import com.quavalix.anxindoctor.biz.patient.VisitTreatNoteActivity;
import com.quavalix.anxindoctor.patient.PatientTestBase;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The photo album picker, opened from a visit summary: folders, multi-select, and the picked photos back on the summary. */
public class AlbumPickerTest extends PatientTestBase {
    /**
     * Registered under MediaStore.AUTHORITY, so the album's image queries reach it. It ignores
     * selection and order, and each row gives values for exactly two requested columns. A query
     * naming any other number of columns makes addRow throw.
     */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(cols);
            c.addRow(new Object[]{"/sdcard/DCIM/Camera/a.jpg", "Camera"});
            c.addRow(new Object[]{"/sdcard/Pictures/Shots/b.jpg", "Shots"});
            return c;
        }
        /**
         * Writes do nothing: insert returns null, and delete and update report zero rows.
         */
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void picksPhotosFromTheAlbum() throws Exception {
        // Must run before the screens are built, so their first media query reaches Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        login();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent i = new Intent(app(), VisitTreatNoteActivity.class).putExtra("patientId", "p001");
        VisitTreatNoteActivity note = Robolectric.buildActivity(VisitTreatNoteActivity.class, i).setup().get();
        GridView noteGrid = note.findViewById(R.id.imageGrid);
        // Clicking the grid's last cell opens the album, whose intent is taken next.
        noteGrid.performItemClick(null, noteGrid.getCount() - 1, 0);
        Intent toAlbum = shadowOf(note).getNextStartedActivityForResult().intent;

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, toAlbum).setup().get();
        GridView grid = album.findViewById(R.id.myGrid);
        assertEquals(2, grid.getAdapter().getCount());
        album.findViewById(R.id.album_tv).performClick();
        Intent toFolders = shadowOf(album).getNextStartedActivityForResult().intent;
        PhotoAlbumActivity folders = Robolectric.buildActivity(PhotoAlbumActivity.class, toFolders).setup().get();
        GridView folderGrid = folders.findViewById(R.id.gridView);
        assertEquals(2, folderGrid.getAdapter().getCount());
        // Position 1 is the second folder, Shots. The album's title becomes its name, and its grid
        // drops to that folder's one photo.
        folderGrid.performItemClick(null, 1, 0);
        shadowOf(album).receiveResult(toFolders, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
        assertEquals("Shots", album.getTitleBar().getTitleText());
        assertEquals(1, grid.getAdapter().getCount());

        // Builds the first cell straight from the adapter and clicks its image, selecting the one
        // photo, so the counter reads 1.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_view).performClick();
        assertEquals("1", ((TextView) album.findViewById(R.id.count_tv)).getText().toString());
        album.findViewById(R.id.ok_button).performClick();
        assertEquals(AlbumActivity.RESULT_CLEAR_ALL, shadowOf(album).getResultCode());
        ArrayList<String> picked = shadowOf(album).getResultIntent().getStringArrayListExtra("dataList");
        assertEquals("/sdcard/Pictures/Shots/b.jpg", picked.get(0));
        // Back on the summary the grid holds two cells: the picked photo and the cell clicked
        // earlier to open the album.
        shadowOf(note).receiveResult(toAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals(2, noteGrid.getAdapter().getCount());
    }
}
