/*
 * Shows the device's photo folders in a grid and returns the choice to AlbumActivity. Picking a
 * folder returns its image paths and name with RESULT_OK. The title bar's right action returns
 * RESULT_CANCEL_ALBUM, which sends the caller back to all photos.
 */
package com.quavalix.anxindoctor.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表
 */
public class PhotoAlbumActivity extends BaseActivity implements TitleBar.TitleActionListener {
    private GridView gridView;
    private List<AlbumFolder> folders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_photoalbum);
        titleBar.setHeader("", "选择相册", "全部", R.drawable.back_icon, 0, 0);
        titleBar.setTitleActionListener(this);
        gridView = (GridView) findViewById(R.id.gridView);
        // Kept in a field because the click listener indexes it by grid position.
        folders = AlbumUtils.getAlbums(this);
        gridView.setAdapter(new AlbumAdapter(folders, this));
        gridView.setOnItemClickListener(itemClickListener);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AlbumFolder album = folders.get(position);
            Intent data = new Intent();
            data.putStringArrayListExtra("dataList", collectImagePaths(album));
            // AlbumActivity reads this name back under title_bar and shows it as its title.
            data.putExtra("title_bar", album.getName());
            setResult(RESULT_OK, data);
            finish();
        }
    };

    private ArrayList<String> collectImagePaths(AlbumFolder album) {
        ArrayList<String> images = new ArrayList<>();
        // An empty folder yields an empty list, which is still returned with RESULT_OK.
        if (folders != null && album.getBitList().size() > 0) {
            for (PhotoItem bit : album.getBitList()) {
                images.add(bit.getPath());
            }
        }

        return images;
    }


    @Override
    public void doTitleAction(View v, TitleBar.TitleAction ta) {
        switch (ta) {
            case RIGHT:
                // Sent without data, because AlbumActivity needs only the result code to restore
                // the full photo list.
                setResult(AlbumActivity.RESULT_CANCEL_ALBUM);
                finish();
                break;
        }

    }
}
