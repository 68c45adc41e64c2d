/*
 * Builds each folder cell in code: a square image a third of the screen width on each side, with a
 * label below it. The image shows the folder's first item, which is its newest because
 * AlbumUtils.getAlbums builds the folders from a date-ordered query. The label gives the folder
 * name and its image count.
 */
package com.quavalix.anxindoctor.album;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalix.anxindoctor.image.ImageUtils;

import java.util.List;

/** Grid cells of the folder list: the folder's newest image, its name and image count. */
public class AlbumAdapter extends BaseAdapter {

    private final List<AlbumFolder> folders;
    private final Context context;

    public AlbumAdapter(List<AlbumFolder> folders, Context context) {
        this.folders = folders;
        this.context = context;
    }

    @Override
    public int getCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public AlbumFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it was built, so the child order (image at 0, label at 1)
        // must match the code below.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // Integer division: a screen 1080 px wide gives cells 360 px square.
            int size = context.getResources().getDisplayMetrics().widthPixels / 3;
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new LinearLayout.LayoutParams(size, size));
            cell.addView(new TextView(context));
        }
        AlbumFolder folder = getItem(position);
        List<PhotoItem> items = folder.getBitList();
        // Guards get(0). getAlbums only creates a folder when it adds an image to it.
        if (!items.isEmpty()) {
            ImageUtils.loadLocalPath(context, items.get(0).getPath(), (ImageView) cell.getChildAt(0));
        }
        ((TextView) cell.getChildAt(1)).setText(folder.getName() + "(" + items.size() + ")");
        return cell;
    }
}
