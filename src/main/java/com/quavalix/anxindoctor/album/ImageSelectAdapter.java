/*
 * Supplies the grid of image tiles for the album picker, each a thumbnail with a check toggle. An
 * optional camera tile at index 0 is marked by the string cam. Check state comes from a
 * selected-paths list held by reference. The toggle itself is disabled, so taps on the image flip
 * it through ItemClickListener, which reports the new state to the SelectListener, and the
 * listener may undo it.
 */
package com.quavalix.anxindoctor.album;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.adapter.MyBaseAdapter;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.LayoutUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片选择
 */
public class ImageSelectAdapter extends MyBaseAdapter<String> {

    /**
     * 选择监听接口
     */
    public interface SelectListener {
        /**
         * v is the tile's toggle, already flipped, and src is the entry at position, which is cam
         * for the camera tile.
         */
        public void onSelectChanged(ToggleButton v, int position, String src, boolean isChecked);
    }

    private SelectListener selectListener;
    /**
     * Held by reference from the owning screen and scanned on each bind, so it must be set through
     * the two-argument constructor before any rows are drawn.
     */
    private ArrayList<String> selectedPaths;
    /**
     * Tells getView whether a cam entry is the camera tile.
     */
    private boolean showCamera;

    public ImageSelectAdapter(Context context) {
        super(context);
    }

    public ImageSelectAdapter(Context context, ArrayList<String> selectedPaths) {
        this(context);
        this.selectedPaths = selectedPaths;
    }

    private boolean isSelected(String data) {
        // A linear scan, so each bind costs time in proportion to the number of selected paths.
        for (int i = 0; i < selectedPaths.size(); i++) {
            if (selectedPaths.get(i).equals(data)) {
                return true;
            }
        }
        return false;
    }


    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setImages(List<String> images, boolean isShowCamera) {
        this.showCamera = isShowCamera;
        // The camera entry is inserted after updateData, so it sits at index 0 and every image
        // moves up one place; with 10 images, the list holds 11 entries.
        updateData(images);
        if (isShowCamera) {
            mData.add(0, "cam");
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageItemHolder holder;
        if (convertView == null) {
            holder = new ImageItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.album_select_imageview, null);
            // The grid cell height is set once, when the view is inflated, and not on reuse.
            LayoutUtils.setGridItemHeight(convertView.findViewById(R.id.image_item), mContext);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
            // The toggle only shows state. Disabling it leaves taps to the image view's listener.
            holder.toggleButton.setEnabled(false);
            convertView.setTag(holder);
        } else {
            holder = (ImageItemHolder) convertView.getTag();
        }
        // Resets to the loading drawable before each load, so a recycled cell never shows its
        // previous picture.
        holder.imageView.setImageResource(R.drawable.image_load);
        // Only a cam entry while showCamera is on is drawn as the camera tile; any other non-empty
        // entry is loaded as an image path at 240 by 240.
        String item = getItem(position);
        //相机
        if ("cam".equals(item) && showCamera) {
            ImageUtils.loadResOnly(mContext, R.drawable.cam, holder.imageView);
            holder.toggleButton.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        } else if (!TextUtils.isEmpty(item)) {
            holder.toggleButton.setBackgroundResource(R.drawable.pic_choose_selector);
            ImageUtils.loadUrlSizedWithPlaceholder(mContext, item, holder.imageView, 240, 240, R.drawable.album_default_image);
        }
        // The position stored as the toggle's tag is what the click listener reports, so it stays
        // correct after recycling.
        holder.toggleButton.setTag(position);
        ItemClickListener clickListener = new ItemClickListener(holder);
        holder.toggleButton.setClickable(false);
        holder.imageView.setOnClickListener(clickListener);
        // Re-read on every bind so check marks follow the shared list, including entries the
        // screen removed.
        if (isSelected(item)) {
            holder.toggleButton.setChecked(true);
        } else {
            holder.toggleButton.setChecked(false);
        }
        return convertView;
    }

    public class ItemClickListener implements View.OnClickListener {
        private ImageItemHolder holder;

        public ItemClickListener(ImageItemHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            ToggleButton togglebutton = holder.toggleButton;
            boolean checked = togglebutton.isChecked();
            // Flips the toggle first, then passes its new state; the listener may set it back, as
            // it does for the camera tile or at the selection limit.
            togglebutton.setChecked(!checked);
            int position = (Integer) togglebutton.getTag();
            // Positions past the end of the current data, as after setImages shrank the list, are
            // ignored.
            if (mData != null && selectListener != null && position < mData.size()) {
                selectListener.onSelectChanged(
                        togglebutton, position, mData.get(position), togglebutton.isChecked());
            }
        }
    }

    private class ImageItemHolder {
        public ImageView imageView;
        public ToggleButton toggleButton;
    }
}
